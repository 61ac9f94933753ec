/*
 * Presents a feedback form with name and mobile number filled from stored preferences, a dealer
 * chosen on a separate screen, a description, and a feedback type from a spinner whose first entry
 * acts as a hint. Submit runs its checks in a fixed order and stops at the first failure, then
 * hides the keyboard, shows a progress dialog and posts the fields as a map. Both callbacks close
 * the dialog, and the screen finishes only when the server reports success. DealerID is the state
 * linking onActivityResult, which fills it, to onClickSubmit, which refuses to send while it is
 * empty.
 */
package quarivex.mybikes.honda.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.modelresponse.FeedbackResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;
import quarivex.mybikes.honda.utility.MyPreference;
import quarivex.mybikes.honda.utility.ValidationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity {

    Spinner spinner_feedback_type;
    EditText txt_mobileno, txt_name, txt_description;
    RelativeLayout rl_dealer_go, rl_submit;
    TextView lbl_selected_dealer;
    ImageView img_spinner_item;
    /**
     * Empty until a dealer result arrives; onClickSubmit blocks submission while it stays empty.
     */
    String DealerID = "";
    MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the form has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_feedback);
        initializeControls();
        setToolBar();
        setDataSpinner();
    }

    public void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        toolbar.setTitle(getResources().getString(R.string.feedback));
        setSupportActionBar(toolbar);
        // Add custom back icon in toolbar
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initializeControls() {
        dialog = new MyDialog(this);
        spinner_feedback_type = (Spinner) findViewById(R.id.spinner_feedback_type);

        txt_mobileno = (EditText) findViewById(R.id.txt_mobileno);
        txt_name = (EditText) findViewById(R.id.txt_name);
        txt_description = (EditText) findViewById(R.id.txt_description);
        lbl_selected_dealer = (TextView) findViewById(R.id.lbl_selected_dealer);
        img_spinner_item = (ImageView) findViewById(R.id.img_spinner_item);
        rl_submit = (RelativeLayout) findViewById(R.id.rl_submit_feedback);


        // Must run after the EditText lookups above, because it writes into those fields.
        getDataFromPreference();

        img_spinner_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the arrow image opens the spinner's dropdown as if the spinner itself
                // had been tapped.
                spinner_feedback_type.performClick();
            }
        });

        rl_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit();
            }
        });
    }

    /**
     * The request code 102 is also passed as the extra "resultData".
     */
    public void onClickDealerselection(View view) {
        Intent icall = new Intent(this, DealerSelectionActivity.class);
        icall.putExtra("resultData", 102);
        startActivityForResult(icall, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This tests the result code, not the request code, so the dealer screen must return 102
        // as its result code; a RESULT_OK or cancelled result falls to the else branch and keeps
        // the previous dealer.
        if (resultCode == 102 && data != null) {
            Messages.log("tag" + data.getStringExtra("dealerId"));

            // Shows the dealer name and address on two lines.
            lbl_selected_dealer.setText(data.getStringExtra("dealerName") + "\n" + data.getStringExtra("dealerAddress"));
            DealerID = data.getStringExtra("dealerId");
        } else {
            Messages.log("tag : ");
        }
    }

    public void setDataSpinner() {
        try {

            //setting adapter to spinner
            ArrayAdapter<String> spinner_feedbacktype_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.feedback_type_list)) {
                @Override
                public boolean isEnabled(int position) {
                    // Position 0 cannot be picked from the dropdown, but the spinner starts with
                    // it selected, which is why onClickSubmit checks for it.
                    if (position == 0) {
                        // Disable the first item from Spinner
                        // First item will be use for hint
                        return false;
                    } else {
                        return true;
                    }
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // super may hand back a recycled row, so the colour is set in both branches; a
                    // recycled hint row would otherwise stay gray.
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    if (position == 0) {
                        // Set the hint text color gray
                        tv.setTextColor(Color.GRAY);
                        tv.setTextSize(14);
                    } else {
                        tv.setTextColor(Color.BLACK);
                        tv.setTextSize(14);
                    }
                    return view;
                }
            };
            spinner_feedback_type.setAdapter(spinner_feedbacktype_adapter);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each ValidationUtils call returns true when its check fails, and every failure ends the
     * submit at that point.
     */
    public void onClickSubmit() {
        if (ValidationUtils.isEmptyEditext(txt_name, "This name is required")) {
            return;
        }
        if (ValidationUtils.isEmptyEditext(txt_mobileno, "This Mobile no. is required")) {
            return;
        }

        if (ValidationUtils.isMobileNoValidation(txt_mobileno)) {
            return;
        }
        if (DealerID.equals("")) {
            Messages.toast(this, getResources().getString(R.string.error_dealerrequired));
            return;
        }

        if (ValidationUtils.isEmptyEditext(txt_description, "This description is required")) {
            return;
        }
        // This catches the hint only if the first entry of feedback_type_list is exactly "Select".
        if (spinner_feedback_type.getSelectedItem().equals("Select")) {
            Messages.toast(this, "Please, select Feedback type.");
            return;
        }
        try {
            hideKeyboard();
            // Shown here and closed in whichever callback runs.
            dialog.show();
            Map<String, String> data = new HashMap<>();
            MyPreference preference = new MyPreference(this);

            data.put("dealer_id", DealerID);
            data.put("customer_id", String.valueOf(preference.getUserId()));
            // The visible text of the chosen type is sent, not its position.
            data.put("feedback_type", spinner_feedback_type.getSelectedItem().toString());
            data.put("description", txt_description.getText().toString());
            data.put("customer_name", txt_name.getText().toString());
            data.put("contact_number", txt_mobileno.getText().toString());
            Call<FeedbackResponse> call = ApiClient.getClient(this).create(ApiInterface.class).feedback(data);
            call.enqueue(new Callback<FeedbackResponse>() {
                @Override
                public void onResponse(Call<FeedbackResponse> call, retrofit2.Response<FeedbackResponse> response) {
                    dialog.close();
                    if (!response.isSuccessful()) {
                        Messages.toast(FeedbackActivity.this, "Something went wrong please, try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            if (!response.body().getResponse()) {
                                Messages.toast(FeedbackActivity.this, response.body().getMsg());
                            } else {
                                // On success the server's message is shown and the form closes; on
                                // refusal the message is shown and the entries stay for another
                                // attempt.
                                Messages.toast(FeedbackActivity.this, response.body().getMsg());
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Messages.log(e.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<FeedbackResponse> call, Throwable t) {
                    dialog.close();
                    Messages.log(t.toString());
                    Messages.toast(FeedbackActivity.this, "Something went wrong please, try again.");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Messages.log(e.toString());
        }
    }

    /**
     * getCurrentFocus returns null when no view has focus; then there is no keyboard to hide.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused != null) {
            inputManager.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only non-null stored values are copied, so a missing name or number leaves that field empty
     * for the user to fill.
     */
    public void getDataFromPreference() {
        try {
            MyPreference preference = new MyPreference(this);

            if (preference.getFullName() != null) {

                txt_name.setText(String.valueOf(preference.getFullName()));
            }
            if (preference.getMobileNo() != null) {

                txt_mobileno.setText(String.valueOf(preference.getMobileNo()));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
