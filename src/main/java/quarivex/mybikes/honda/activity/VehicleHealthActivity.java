/*
 * Screen that takes a current kilometre reading and a bike picked on BikeSelectionActivity, posts
 * both to the bike health endpoint, and shows the next service and next call date or a not-found
 * panel. onCreate binds the views and toolbar. onClickBikeselection opens the picker, and
 * onActivityResult keeps the returned bike label and the registration value in SelectedBikeID.
 * onClickSubmit sends the request only when the km field is filled and SelectedBikeID is not
 * empty, so a bike has to be picked first. The progress dialog shown before the request is closed
 * in both network callbacks.
 */
package quarivex.mybikes.honda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.model.VehicleHealth;
import quarivex.mybikes.honda.modelresponse.VehicleHealthResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;
import quarivex.mybikes.honda.utility.ValidationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleHealthActivity extends AppCompatActivity {

    EditText txt_total_kms;
    TextView lbl_nextcalldate_value,lbl_nextservice_value,lbl_selected_bike;
    RelativeLayout rl_vehicle_health_details,rl_data_not_found;
    /**
     * Empty means no bike chosen yet; onClickSubmit refuses to send while it stays "".
     */
    String SelectedBikeID = "";
    /**
     * One dialog per activity, shown in onClickSubmit and closed by whichever callback fires.
     */
    MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_health);

        initializeControls();
        setToolBar();
    }

    private void initializeControls()  {

        dialog=new MyDialog(this);
        txt_total_kms = (EditText) findViewById(R.id.txt_total_kms);
        lbl_selected_bike = (TextView) findViewById(R.id.lbl_selected_bike);
        rl_vehicle_health_details = (RelativeLayout) findViewById(R.id.rl_vehicle_health_details);
        lbl_nextservice_value = (TextView) findViewById(R.id.lbl_nextservice_value);
        lbl_nextcalldate_value = (TextView) findViewById(R.id.lbl_nextcalldate_value);
        rl_data_not_found = (RelativeLayout) findViewById(R.id.rl_data_not_found);
    }

    /**
     * set toolbar on activity
     */
    public void setToolBar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        toolbar.setTitle(getResources().getString(R.string.vehiclehealth));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    /**
     * Passes 205 both as the request code and as the "resultData" extra handed to the selection
     * screen.
     */
    public void onClickBikeselection(View view) {

        Intent icall=new Intent(VehicleHealthActivity.this,BikeSelectionActivity.class);
        icall.putExtra("resultData",205);
        startActivityForResult(icall, 205);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode, not requestCode, so the pick is kept only when the selection
        // screen returns 205 as its result; a cancel or RESULT_OK leaves the earlier bike in
        // place.
        if (resultCode== 205)
        {
            if (data!=null)
            {
                lbl_selected_bike.setText(data.getStringExtra("Bike"));
                // SelectedBikeID holds the registration extra, not the label shown on screen; that
                // value is what the request sends.
                SelectedBikeID= data.getStringExtra("BikeRegistorNo");

            }
        }

    }

    /**
     * hide keyboard
     */
    private void hideKeyboard() {

        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus() returns null when no view holds focus; then there is no keyboard to hide.
        if (getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Validates the input, then posts the bike and kilometres; the answer switches between the
     * details panel and the not-found panel.
     */
    public void onClickSubmit(View view) {

        // The km check runs before the bike check, so with both missing only the km message is
        // shown; the call returns early when the helper reports the field empty.
        if (ValidationUtils.isEmptyEditext(txt_total_kms, "Current KMs is required"))
            return;
        if (SelectedBikeID.equals(""))
        {
            Messages.toast(VehicleHealthActivity.this, "Select Bike");
            return;
        }

        try {
            // The keyboard is hidden before the dialog opens, so the result panels are not
            // covered.
            hideKeyboard();

            dialog.show();
            Map<String, String> data = new HashMap<>();
            data.put("registation_no", SelectedBikeID);
            // The km value is sent as raw text; no numeric parsing or range check is done here.
            data.put("kms", txt_total_kms.getText().toString());
            Call<VehicleHealthResponse> call = ApiClient.getClient(this).create(ApiInterface.class).bikehealth(data);
            call.enqueue(new Callback<VehicleHealthResponse>() {
                @Override
                public void onResponse(Call<VehicleHealthResponse> call, Response<VehicleHealthResponse> response) {
                    // Closed before any branch, so no response path leaves the dialog open.
                    dialog.close();

                    if (!response.isSuccessful()) {
                        Messages.toast(VehicleHealthActivity.this, "Something went wrong please, try again.");
                        return;
                    } else {
                        try {
                            Messages.log("response : "+response.body().getResponse().toString());
                            // A true flag shows the details panel and hides not-found. Any other
                            // value swaps the two panels and toasts the server's message.
                            if (response.body().getResponse() == true) {
                                rl_vehicle_health_details.setVisibility(View.VISIBLE);
                                rl_data_not_found.setVisibility(View.GONE);

                                VehicleHealth vehicleObject = response.body().getData();

                                lbl_nextcalldate_value.setText(vehicleObject.getNextcalldate());
                                lbl_nextservice_value.setText(vehicleObject.getNextservice());

                            } else {
                                rl_data_not_found.setVisibility(View.VISIBLE);
                                rl_vehicle_health_details.setVisibility(View.GONE);
                                Messages.toast(VehicleHealthActivity.this, response.body().getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Messages.log(e.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<VehicleHealthResponse> call, Throwable t) {
                    // A network failure is only logged, with no toast, so the user just sees the
                    // dialog disappear.
                    dialog.close();
                    Messages.log(t.toString());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Messages.log(e.toString());
        }


    }


}
