/*
 * Shows a pickup-and-drop summary: name, address and email from the intent, and an approximate
 * charge worked out from the distance. It keeps the service, bike and dealer values it received.
 * Agreeing opens ExpressServiceActivity with the bike and dealer details and the pickup-and-drop
 * service type, and closing just finishes.
 */
package quarivex.mybikes.honda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.math.BigDecimal;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.utility.Messages;

public class PickupAndDropDetailActivity extends AppCompatActivity {

    //ui
    TextView lbl_name_value, lbl_add_value, lbl_email_id_value, lbl_distance_approx_value;
    ImageButton img_close;

    // temp data bus from previous activity
    String SelectedServiceID = "";
    String SelectedServiceName = "";
    String SelectedBikeID = "";
    String SelectedBikeName = "";
    /**
     * Has no default, so it is null until onCreate reads the "DealerID" extra.
     */
    String SelectedDealerID;
    String SelectedDealerName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_and_drop_detail);
        initializeControls();

        Intent idata = getIntent();
        if (idata != null) {
            lbl_name_value.setText(idata.getStringExtra("Name"));
            lbl_add_value.setText(idata.getStringExtra("add"));
            lbl_email_id_value.setText(idata.getStringExtra("email"));
            // The charge is 15 per unit of distance, worked out exactly, e.g. "4.2" gives 63.0. A
            // missing extra throws here, and a value that is not a number throws
            // NumberFormatException.
            BigDecimal totalAmt = new BigDecimal(idata.getStringExtra("distance")).multiply(new BigDecimal(15));
            Messages.log("approx : " + totalAmt);
            lbl_distance_approx_value.setText("" + totalAmt);
            // for passing to next activity
            SelectedServiceName = idata.getStringExtra("Servicetype");
            SelectedServiceID = idata.getStringExtra("ServiceID");
            SelectedBikeName = idata.getStringExtra("Bike");
            SelectedBikeID = idata.getStringExtra("BikeRegistorNo");
            SelectedDealerID = idata.getStringExtra("DealerID");
            SelectedDealerName = idata.getStringExtra("BikeRegistorNo");
        }
    }

    private void initializeControls() {
        lbl_distance_approx_value = (TextView) findViewById(R.id.lbl_distance_approx_value);
        lbl_name_value = (TextView) findViewById(R.id.lbl_name_value);
        lbl_add_value = (TextView) findViewById(R.id.lbl_add_value);
        lbl_email_id_value = (TextView) findViewById(R.id.lbl_email_id_value);
    }

    public void callAgree(View view) {
        Intent icall = new Intent(PickupAndDropDetailActivity.this, ExpressServiceActivity.class);
        // Only the bike, dealer and service type are passed on; the service values read in
        // onCreate are not forwarded.
        icall.putExtra("BikeRegistorNo", SelectedBikeID);
        icall.putExtra("Bike", SelectedBikeName);
        icall.putExtra("DealerID", SelectedDealerID);
        // The dealer text is rebuilt from the name and address labels shown here, joined by a
        // newline.
        icall.putExtra("DelaerName", lbl_name_value.getText().toString() + "\n" + lbl_add_value.getText());
        // The service type is always the pickup-and-drop string, whatever "Servicetype" this
        // screen received.
        icall.putExtra("ServiceType", getResources().getString(R.string.pickupdrop));
        startActivity(icall);
    }

    public void onClickClose(View view) {
        finish();
    }
}
