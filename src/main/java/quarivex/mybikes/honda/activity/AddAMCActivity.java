/*
 * A form that submits a new AMC request for the dealer and bike chosen in AMCActivity. onCreate
 * copies those from the launching intent's extras into SelectedDealerID, SelectedModelID and the
 * labels. initializeControls fills the name and mobile fields from saved preferences.
 * onClickSubmit validates the two fields, then posts name, mobile, dealer_id and model_id. If the
 * server's flag is true, the screen returns result code 104 with "Inserted" true so the caller
 * reloads. The close button returns 104 with no data.
 */
package quarivex.mybikes.honda.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.model.MyBike;
import quarivex.mybikes.honda.modelresponse.AddAMCResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;
import quarivex.mybikes.honda.utility.MyPreference;
import quarivex.mybikes.honda.utility.ValidationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAMCActivity extends AppCompatActivity {
    TextView lbl_selected_dealer, lbl_selected_bike, lbl_title, lbl_submit;
    RelativeLayout rl_dealer_go, rl_submit;
    EditText txt_name, txt_mobileno;
    ImageButton img_close;
    List<MyBike> bikeList;
    /**
     * SelectedModelID holds the bike registration passed as "BikeRegistorNo" and is sent as
     * model_id. SelectedDealerID is sent as dealer_id.
     */
    String SelectedModelID = "", SelectedDealerID = "";
    MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_amc);
        initializeControls();
        Intent iData = getIntent();
        // The extra keys read here must match the ones AMCActivity puts, such as "DelaerID" and
        // "BikeRegistorNo".
        if (iData!=null)
        {
            SelectedDealerID = iData.getStringExtra("DelaerID");
            lbl_selected_dealer.setText(iData.getStringExtra("DelaerName"));
            SelectedModelID = iData.getStringExtra("BikeRegistorNo");
            lbl_selected_bike.setText(iData.getStringExtra("Bike"));
        }
    }

    private void initializeControls() {
        dialog = new MyDialog(this);
        txt_name = findViewById(R.id.txt_name);
        txt_mobileno = findViewById(R.id.txt_mobileno);
        rl_dealer_go = findViewById(R.id.rl_dealer_go);
        rl_submit = findViewById(R.id.rl_submit);
        img_close = findViewById(R.id.img_close);
        lbl_title= (TextView) findViewById(R.id.lbl_title);
        lbl_selected_bike = findViewById(R.id.lbl_selected_bike);
        lbl_selected_dealer = findViewById(R.id.lbl_selected_dealer);
        lbl_submit = findViewById(R.id.lbl_submit);
        // AppCompatResources resolves the drawable through the compat library, which for example
        // supports vector drawables on older platform levels. The drawable is then placed to the
        // left of the submit label at its intrinsic size.
        Drawable leftDrawable = AppCompatResources.getDrawable(AddAMCActivity.this, R.drawable.ic_registration);
        lbl_submit.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        // Runs after txt_name and txt_mobileno have been looked up, because it writes into them.
        getDataFromPreference();
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns 104 without an intent. AMCActivity then receives null data and does not
                // reload its list.
                setResult(104);
                finish();
            }
        });

    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus() returns null when no view has focus; then there is no keyboard to hide.
        if (getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // hide
    }

    /**
     * Each check runs in order: empty name, empty mobile number, then the mobile format. A true
     * result from any check ends the method without a request. The form is sent only when all
     * three checks return false.
     */
    public void onClickSubmit(View view) {
        if (ValidationUtils.isEmptyEditext(txt_name, "This name is required")) {

        } else if (ValidationUtils.isEmptyEditext(txt_mobileno, "This Mobile no. is required")) {

        } else if (ValidationUtils.isMobileNoValidation(txt_mobileno)) {

        } else {
            try {


                hideKeyboard();
                dialog.show();
                Map<String, String> data = new HashMap<>();
                data.put("name", txt_name.getText().toString());
                data.put("mobile", txt_mobileno.getText().toString());
                // The dealer and model IDs come from the launching intent, not from the form, so
                // the user cannot change them here.
                data.put("dealer_id", SelectedDealerID);
                data.put("model_id", SelectedModelID);
                Call<AddAMCResponse> call = ApiClient.getClient(AddAMCActivity.this).create(ApiInterface.class).saveamc(data);
                call.enqueue(new Callback<AddAMCResponse>() {
                    @Override
                    public void onResponse(Call<AddAMCResponse> call, Response<AddAMCResponse> response) {
                        // Closed first, so the dialog goes away on every reply path, including an
                        // HTTP error.
                        dialog.close();
                        if (!response.isSuccessful()) {
                            Messages.toast(AddAMCActivity.this, "Something went wrong please, try again.");
                        } else {

                            try {
                                Messages.log("response : " + response.body().getResponse().toString());

                                // If the flag is true, the screen shows the server's message,
                                // returns 104 with "Inserted" true, and finishes. If it is false,
                                // the message is shown and the form stays open for edits.
                                if (response.body().getResponse()) {
                                    Messages.toast(AddAMCActivity.this, response.body().getMsg());
                                    Intent data = new Intent();
                                    data.putExtra("Inserted",true);
                                    setResult(104,data);
                                    finish();
                                } else {
                                    Messages.toast(AddAMCActivity.this, response.body().getMsg());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Messages.log(e.toString());
                            }


                        }
                    }

                    @Override
                    public void onFailure(Call<AddAMCResponse> call, Throwable t) {
                        // A network failure is only logged. The form stays filled in, so the user
                        // can submit again.
                        dialog.close();
                        Messages.log(t.toString());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply with result code 105 replaces the dealer label with the name and address, and
        // replaces the dealer ID that the next submit sends.
        if (resultCode == 105) {
            if (data != null) {
                lbl_selected_dealer.setText(data.getStringExtra("dealerName") + "\n" + data.getStringExtra("dealerAddress"));
                SelectedDealerID = data.getStringExtra("dealerId");
                Messages.log("if onActivity result" + SelectedDealerID);
            }
        }
    }

    /**
     * Each field is filled only when its stored value is non-null. Any exception thrown while
     * reading preferences is printed, and the fields keep their current text.
     */
    public void getDataFromPreference() {
        try {

            MyPreference preference = new MyPreference(AddAMCActivity.this);
            if (preference.getFullName() != null)
                txt_name.setText(String.valueOf(preference.getFullName()));
            if (preference.getMobileNo() != null)
                txt_mobileno.setText(String.valueOf(preference.getMobileNo()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
