/*
 * Handles new user registration. The form is checked in a fixed order, the fields and the device
 * IMEI are posted to the register endpoint, and the result decides what happens next. A success
 * carrying the "already registered" message closes the screen. Any other success opens OTP
 * verification with the returned user id. Date of birth comes from a DatePickerDialog, and the
 * gender spinner uses its first entry as a prompt that cannot be selected. Editor actions chain
 * the flow: Next on the last name opens the gender list, and Next on the email opens the date
 * picker.
 */
package quarivex.mybikes.honda.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.modelresponse.RegisterResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.DateUtils;
import quarivex.mybikes.honda.utility.DeviceUtils;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;
import quarivex.mybikes.honda.utility.ValidationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    EditText txt_customer_mobile, txt_dateofbirth, txt_email, txt_first_name, txt_last_name;
    RelativeLayout rl_register;
    MyDialog dialog;
    Spinner spinner_gender;
    TextView lbl_registrtaion;
    /**
     * Writes the chosen date into the date of birth field; if DateUtils rejects it, warns and
     * clears the field again, so the register check asks for a date.
     */
    DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            // DatePicker months are zero-based, so a March pick arrives as 2 and is passed on as
            // 3.
            String _date = DateUtils.getDateinFormatYear(selectedYear, (selectedMonth + 1), selectedDay);
            txt_dateofbirth.setText(_date);
            if (!DateUtils.isValidBirthDate(txt_dateofbirth)) {
                Messages.toast(RegisterActivity.this, "Please Enter Valid Date.");
                txt_dateofbirth.setText("");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initializeControls();
        setDataSpinner();
    }

    private void initializeControls() {
        dialog = new MyDialog(this);
        txt_customer_mobile = findViewById(R.id.txt_customer_mobile);
        txt_email = findViewById(R.id.txt_email);
        txt_first_name = findViewById(R.id.txt_first_name);
        txt_last_name = findViewById(R.id.txt_last_name);
        rl_register= findViewById(R.id.rl_register);
        txt_dateofbirth = findViewById(R.id.txt_dateofbirth);
        spinner_gender = findViewById(R.id.spinner_gender);
        spinner_gender.setOnItemSelectedListener(this);
        lbl_registrtaion=findViewById(R.id.lbl_registrtaion);
        Drawable leftDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_registration);
        lbl_registrtaion.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        // Prefills the mobile number passed in as "Mobileno"; if the extra is missing, the field
        // is set to null text.
        if (getIntent() != null) {
            txt_customer_mobile.setText(getIntent().getStringExtra("Mobileno"));
        }
        // Next on the last name field skips to the gender spinner and opens its drop-down, since a
        // spinner does not take keyboard focus by itself.
        txt_last_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    hideKeyboard();
                    textView.clearFocus();
                    spinner_gender.requestFocus();
                    spinner_gender.performClick();
                }
                // Returning true consumes every editor action, not only Next, so Done and similar
                // actions do nothing on these fields.
                return true;
            }
        });
        txt_email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    hideKeyboard();
                    textView.clearFocus();
                    // Moves straight to the date picker, because the date field is filled only
                    // through the dialog.
                    dob_Click(txt_dateofbirth);
                }
                return true;
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager inputManager;
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused != null) {
            inputManager.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds the gender adapter from R.array.gender_list, where entry 0 acts as a prompt: it
     * cannot be chosen and is drawn grey.
     */
    public void setDataSpinner() {
        try {
            ArrayAdapter<String> spinner_gender_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.gender_list)) {
                @Override
                public boolean isEnabled(int position) {
                    // Disabling position 0 keeps the prompt from being picked in the drop-down,
                    // though it stays selected until the user chooses another entry.
                    if (position == 0) {
                        return false;
                    } else {
                        return true;
                    }
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    // Only the colour differs between the prompt and the real options; the size is
                    // the same for both.
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                        tv.setTextSize(14);
                    } else {
                        tv.setTextColor(Color.BLACK);
                        tv.setTextSize(14);
                    }
                    return view;
                }
            };
            spinner_gender.setAdapter(spinner_gender_adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the checks in order and stops at the first that returns true, so the empty branches
     * block the request and only a form that passes every check is sent.
     */
    public void register_Click(View v) {
        if (ValidationUtils.isEmptyEditext(txt_first_name, "This First name is required")) {
        } else if (ValidationUtils.isEmptyEditext(txt_last_name, "This Last name is required")) {
        } else if (ValidationUtils.isSpinnerIndexZero(spinner_gender, "This Gender is required")) {
        } else if (ValidationUtils.isEmptyEditext(txt_customer_mobile, "This Mobile no. is required")) {
        } else if (ValidationUtils.isMobileNoValidation(txt_customer_mobile)) {
        } else if (ValidationUtils.isEmptyEditext(txt_dateofbirth, "This Date of birth is required")) {
        } else if (ValidationUtils.isEmptyEditext(txt_email, "This Email address is required")) {
        } else if (ValidationUtils.isEmailIDValidation(txt_email)) {
        } else {
            try {
                hideKeyboard();
                dialog.show();
                Map<String, String> data = new HashMap<>();
                data.put("contact_number", txt_customer_mobile.getText().toString());
                data.put("first_name", txt_first_name.getText().toString());
                data.put("last_name", txt_last_name.getText().toString());
                // Sends the spinner's text as it is; the check above refuses the prompt.
                data.put("gender", spinner_gender.getSelectedItem().toString());
                data.put("email", txt_email.getText().toString());
                data.put("date_of_birth", txt_dateofbirth.getText().toString());
                // The IMEI from DeviceUtils goes with every registration request as "imei_no".
                data.put("imei_no", DeviceUtils.getIMEI(RegisterActivity.this));
                Call<RegisterResponse> call = ApiClient.getClient(this)
                        .create(ApiInterface.class)
                        .register(data);
                call.enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        // The dialog is closed first in both callbacks, so it never stays open
                        // after a reply or a failure.
                        dialog.close();
                        if (!response.isSuccessful()) {
                            Messages.toast(RegisterActivity.this, "Something went wrong please, try again.");
                        } else {
                            try {
                                Messages.log("response : " + response.body().getResponse().toString());
                                if (response.body().getResponse()) {
                                    Messages.log(response.body().getResponse().toString());
                                    Messages.toast(RegisterActivity.this, response.body().getMsg());
                                    // Matches the server message ignoring case against a fixed
                                    // sentence; this success means the number already exists, so
                                    // the screen closes instead of moving to OTP.
                                    if("This Number is Already Register Please Login With Number".toLowerCase().equals(response.body().getMsg().toLowerCase()))
                                    {
                                        finish();
                                    }
                                    else
                                    {
                                        // Any other success carries the new user id, which starts
                                        // OTP verification.
                                        nextActivity(response.body().getUserId());
                                    }
                                } else {
                                    Messages.toast(RegisterActivity.this, response.body().getMsg());

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Messages.log(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        dialog.close();
                        Messages.log(t.toString());
                        Messages.toast(RegisterActivity.this, "Something went wrong please, try again.");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void nextActivity(int id) {
        Intent intentCallOTPVerification = new Intent(RegisterActivity.this, OTPVerificationActivity.class);
        intentCallOTPVerification.putExtra("userID", id);
        intentCallOTPVerification.putExtra("fullname", txt_first_name.getText().toString() + " " + txt_last_name.getText().toString());
        intentCallOTPVerification.putExtra("gender", spinner_gender.getSelectedItem().toString());
        intentCallOTPVerification.putExtra("mobileno", txt_customer_mobile.getText().toString());
        intentCallOTPVerification.putExtra("email", txt_email.getText().toString());
        startActivity(intentCallOTPVerification);
    }

    public void dob_Click(View view) {
        Calendar cal = Calendar.getInstance();
        // Opens the picker at the current date of birth when one is set, and at today when the
        // field is empty.
        if (!ValidationUtils.isEmptyEditext(txt_dateofbirth)) {
            Date date = DateUtils.getDate(txt_dateofbirth.getText().toString(), "yyyy-MM-dd");
            cal.setTime(date);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(RegisterActivity.this, datePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        try {
            // Position 0 is the prompt, so the closed spinner shows it in grey; any real choice
            // moves focus to the mobile field.
            if (position == 0) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.GRAY);
            } else {
                txt_customer_mobile.requestFocusFromTouch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
