/*
 * Collects a third-party insurance policy for a bike the user picks and posts it to the server.
 * onCreate binds the views and toolbar, and the click handlers are public methods taking a View.
 * One handler opens bike selection and takes back the bike label and registration number. Two open
 * date pickers whose listeners write dates into the fields. A fourth validates everything, builds
 * a form map and sends it with Retrofit. The end date can only be set once a start date is
 * present.
 */
package quarivex.mybikes.honda.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.modelresponse.ThirdPartyInsuranceResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.DateUtils;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;
import quarivex.mybikes.honda.utility.MyPreference;
import quarivex.mybikes.honda.utility.ValidationUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ThirdPartyInsuranceActivity extends AppCompatActivity {


    /**
     * Submit button container, bound here but never read again in the shown code.
     */
    RelativeLayout rl_submit;
    /**
     * Registration number returned by bike selection. Submit treats the empty string as no bike
     * chosen, so it must stay non-null.
     */
    String SelectedRegistorNO = "";
    /**
     * Progress dialog shown just before the upload and closed in both Retrofit callbacks.
     */
    MyDialog dialog;

    TextView lbl_selected_dealer, lbl_selected_bike;
    EditText txt_insurance_company_name, txt_policy_end_date, txt_policy_start_date, txt_premium_amt;

    /**
     * Writes the chosen day into the start field. The month gets one added because DatePicker
     * reports months from zero, so March arrives as 2 and is passed as 3.
     */
    DatePickerDialog.OnDateSetListener startDatePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker datePicker,
                              int selectedYear, int selectedMonth, int selectedDay) {
            String _date = DateUtils.getDateinFormatYear(selectedYear, selectedMonth + 1, selectedDay);

            txt_policy_start_date.setText(_date);

        }
    };
    /**
     * Accepts an end date only after a start date exists and only if DateUtils.isValidEndDate
     * approves it against that start. A rejected pick clears the end field, so a stale date cannot
     * be submitted.
     */
    DatePickerDialog.OnDateSetListener endDatePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker datePicker,
                              int selectedYear, int selectedMonth, int selectedDay) {
            String _date = DateUtils.getDateinFormatYear(selectedYear, selectedMonth + 1, selectedDay);
            // Without a start date the pick is dropped and the end field keeps its old text.
            if (!ValidationUtils.isEmptyEditext(txt_policy_start_date)) {
                if (!DateUtils.isValidEndDate(_date, txt_policy_start_date.getText().toString())) {
                    txt_policy_end_date.setText("");
                    Messages.toast(ThirdPartyInsuranceActivity.this, "Please select valid Policy End date.");
                } else {
                    Messages.log("true");
                    txt_policy_end_date.setText(_date);
                }
            } else {
                Messages.toast(ThirdPartyInsuranceActivity.this, "Please select Start date first.");
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_insurance);
        initializeControls();
        setToolBar();
    }

    /**
     * Must run after setContentView, or findViewById finds nothing to bind.
     */
    private void initializeControls() {
        dialog = new MyDialog(this);
        txt_insurance_company_name = (EditText) findViewById(R.id.txt_insurance_company_name);
        txt_policy_end_date = (EditText) findViewById(R.id.txt_policy_end_date);
        txt_policy_start_date = (EditText) findViewById(R.id.txt_policy_start_date);
        txt_premium_amt = (EditText) findViewById(R.id.txt_premium_amt);
        lbl_selected_dealer = (TextView) findViewById(R.id.lbl_selected_dealer);
        lbl_selected_bike = (TextView) findViewById(R.id.lbl_selected_bike);
        rl_submit = (RelativeLayout) findViewById(R.id.rl_submit);
    }

    /**
     * Uses the shared toolbar layout. The back icon finishes the activity instead of going through
     * the action bar.
     */
    public void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        toolbar.setTitle(getResources().getString(R.string.insurance_third_party));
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
     * Asks BikeSelectionActivity for a bike, with 203 as both the request code and the resultData
     * extra.
     */
    public void onClickBikeselection(View view) {
        Intent icall = new Intent(ThirdPartyInsuranceActivity.this,
                BikeSelectionActivity.class);
        icall.putExtra("resultData", 203);
        startActivityForResult(icall, 203);
    }

    /**
     * Only a result code of 203 with non-null data updates the screen. Cancelling or any other
     * code leaves the earlier bike and registration number in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == 203 && data != null) {
            lbl_selected_bike.setText(data.getStringExtra("Bike"));
            // This value becomes vehicle_number on submit.
            SelectedRegistorNO = data.getStringExtra("BikeRegistorNo");

        }

    }

    /**
     * Opens the picker on the day already in the field, parsed with the pattern yyyy-MM-dd, or on
     * today when the field is empty. Calendar.MONTH is zero-based like DatePicker, so it passes
     * through unchanged.
     */
    public void onClickStartDate(View view) {
        final Calendar cal = Calendar.getInstance();

        if (!ValidationUtils.isEmptyEditext(txt_policy_start_date)) {
            Date date = DateUtils.getDate(txt_policy_start_date.getText().toString(), "yyyy-MM-dd");
            cal.setTime(date);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, startDatePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Works like onClickStartDate but starts from the end field. Its result is still checked by
     * endDatePickerListener.
     */
    public void onClickEndDate(View view) {

        final Calendar cal = Calendar.getInstance();

        if (!ValidationUtils.isEmptyEditext(txt_policy_end_date)) {
            Date date = DateUtils.getDate(txt_policy_end_date.getText().toString(), "yyyy-MM-dd");
            cal.setTime(date);
        }

        DatePickerDialog datePickerDialogEnd = new DatePickerDialog(this, endDatePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialogEnd.show();
    }


    /**
     * Checks run in a fixed order: company name, premium, bike, start date, end date. The first
     * failure stops the chain, and only the bike check toasts here directly. A request is built
     * only when all five pass.
     */
    public void onClickSubmit(View view) {


        if (!ValidationUtils.isEmptyEditext(txt_insurance_company_name, "Previous Policy Company name is required"))
            if (!ValidationUtils.isEmptyEditext(txt_premium_amt, "Premium amount is required"))
                if (SelectedRegistorNO.equals(""))
                    Messages.toast(this, "Select Bike");
                else if (!ValidationUtils.isEmptyEditext(txt_policy_start_date, "Policy start date is required"))
                    if (!ValidationUtils.isEmptyEditext(txt_policy_end_date, "Policy end date is required")) {
                        try {
                            dialog.show();
                            // Form fields sent to the server. Dates go as text exactly as shown in
                            // the fields, and the premium goes as typed, without numeric parsing.
                            Map<String, String> data = new HashMap<>();
                            // The customer id comes from stored preferences, so a logged-in user
                            // is assumed.
                            data.put("customer_id", String.valueOf(new MyPreference(this).getUserId()));
                            data.put("vehicle_number", SelectedRegistorNO);
                            data.put("insurance_company_name", txt_insurance_company_name.getText().toString());
                            data.put("amount", txt_premium_amt.getText().toString());
                            data.put("insurance_start", txt_policy_start_date.getText().toString());
                            data.put("insurance_end", txt_policy_end_date.getText().toString());


                            // enqueue runs the request off the main thread. Retrofit on Android
                            // delivers both callbacks on the main thread, so they can touch views.
                            Call<ThirdPartyInsuranceResponse> call = ApiClient.getClient(this).create(ApiInterface.class).savethirdpartyinsurance(data);
                            call.enqueue(new retrofit2.Callback<ThirdPartyInsuranceResponse>() {
                                @Override
                                public void onResponse(Call<ThirdPartyInsuranceResponse> call, Response<ThirdPartyInsuranceResponse> response) {
                                    // The dialog closes before the status is checked, so it goes
                                    // away on every outcome.
                                    dialog.close();
                                    if (!response.isSuccessful()) {
                                        Messages.toast(ThirdPartyInsuranceActivity.this, "Something went wrong please, try again.");
                                    } else {
                                        try {
                                            Messages.log("response : " + response.body().getResponse().toString());

                                            // The body's boolean flag decides the result. True
                                            // shows the server message and closes the screen;
                                            // false shows the message and leaves the form open for
                                            // changes.
                                            if (response.body().getResponse()) {
                                                Messages.log(response.body().getResponse().toString());
                                                Messages.toast(ThirdPartyInsuranceActivity.this, response.body().getMsg());
                                                finish();
                                            } else {
                                                Messages.toast(ThirdPartyInsuranceActivity.this, response.body().getMsg());
                                            }

                                        } catch (Exception e) {
                                            // Any exception while reading the body is only logged.
                                            // The user sees no toast and the screen stays open.
                                            e.printStackTrace();
                                            Messages.log(e.toString());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ThirdPartyInsuranceResponse> call, Throwable t) {
                                    // A network failure closes the dialog and tells the user.
                                    dialog.close();
                                    // The throwable is logged before the generic retry message is
                                    // shown.
                                    Messages.log(t.toString());
                                    Messages.toast(ThirdPartyInsuranceActivity.this, "Something went wrong please, try again.");
                                }
                            });

                        } catch (Exception ex) {
                            // Catches synchronous failures while building or enqueuing the call.
                            // The dialog may already be showing when this runs.
                            ex.printStackTrace();
                            Messages.log(ex.toString());
                        }
                    }
    }
}
