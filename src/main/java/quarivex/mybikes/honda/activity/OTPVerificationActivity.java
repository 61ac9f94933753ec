/*
 * Verifies a one-time password for the user whose id arrives in the "userID" extra, and lets the
 * user request a new code. Both actions post a form map containing that id to the server while a
 * progress dialog is shown, and both callbacks close it. A successful verification copies name,
 * gender, mobile number and email from the starting intent into MyPreference and opens the
 * dashboard as a fresh task. Backing out of this screen clears all preferences instead.
 */
package quarivex.mybikes.honda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.modelresponse.OTPResendResponse;
import quarivex.mybikes.honda.modelresponse.OTPVerificationResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;
import quarivex.mybikes.honda.utility.MyPreference;
import quarivex.mybikes.honda.utility.ValidationUtils;

import retrofit2.Call;
import retrofit2.Response;

public class OTPVerificationActivity extends AppCompatActivity {

    EditText txt_otp;
    TextView lbl_subtitle;
    RelativeLayout rl_resend, rl_verify;
    /**
     * Filled from an int extra, so a missing "userID" becomes "0"; it stays "" only when there is
     * no intent.
     */
    String UserID = "";
    MyDialog dialog;
    Intent idata;
    /**
     * Held in a field so onBackPressed can clear it.
     */
    MyPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        initializeControls();
        preference = new MyPreference(this);
        idata = getIntent();
        if (idata != null) {
            UserID = String.valueOf(idata.getIntExtra("userID", 0));
        }
    }


    public void initializeControls() {
        dialog = new MyDialog(this);
        txt_otp = (EditText) findViewById(R.id.txt_otp);
        rl_resend = (RelativeLayout) findViewById(R.id.rl_resend);
        rl_verify = (RelativeLayout) findViewById(R.id.rl_verify);
    }

    public void onClickResend(View v) {
        try {
            // The old code and any error on the field are cleared before a new code is requested,
            // so a stale entry can't be verified.
            txt_otp.setText("");
            txt_otp.setError(null);
            dialog.show();
            Map<String, String> data = new HashMap<>();
            // Resend uses the user id from the intent, as verify does.
            data.put("id", UserID);

            Call<OTPResendResponse> call = ApiClient.getClient(this).create(ApiInterface.class).resendotp(data);
            call.enqueue(new retrofit2.Callback<OTPResendResponse>() {
                @Override
                public void onResponse(Call<OTPResendResponse> call, Response<OTPResendResponse> response) {
                    dialog.close();
                    if (!response.isSuccessful()) {
                        Messages.toast(OTPVerificationActivity.this, "Something went wrong please,try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            // When the response flag is false, nothing is shown to the user.
                            if (response.body().getResponse()) {
                                Messages.toast(OTPVerificationActivity.this, response.body().getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<OTPResendResponse> call, Throwable t) {
                    dialog.close();
                    // On a failed call, the throwable's text is shown as the toast.
                    Messages.toast(OTPVerificationActivity.this, t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickVerify(View v) {
        // The code is sent only when the field is non-empty; the server decides whether it
        // matches.
        if (!ValidationUtils.isEmptyEditext(txt_otp, "OTP code is required")) {
            try {
                dialog.show();
                Map<String, String> data = new HashMap<>();
                data.put("id", UserID);
                data.put("otp", txt_otp.getText().toString());
                Call<OTPVerificationResponse> call = ApiClient.getClient(this).create(ApiInterface.class).verifyotp(data);
                call.enqueue(new retrofit2.Callback<OTPVerificationResponse>() {
                    @Override
                    public void onResponse(Call<OTPVerificationResponse> call, Response<OTPVerificationResponse> response) {
                        dialog.close();
                        if (!response.isSuccessful()) {
                            Messages.toast(OTPVerificationActivity.this, "Something went wrong please,try again.");
                        } else {
                            try {
                                Messages.log("response : " + response.body().getResponse().toString());
                                if (response.body().getResponse()) {
                                    Messages.toast(OTPVerificationActivity.this, response.body().getMsg());
                                    // if  otp match ...then move to next activity  and populate data in the preference
                                    if (idata != null) {
                                        MyPreference preference = new MyPreference(OTPVerificationActivity.this);
                                        // UserID was built with String.valueOf from an int
                                        // whenever idata is non-null, so this parse cannot fail
                                        // here.
                                        preference.setUserId(Integer.parseInt(UserID));
                                        preference.setFullName(idata.getStringExtra("fullname"));
                                        preference.setGender(idata.getStringExtra("gender"));
                                        preference.setMobileno(idata.getStringExtra("mobileno"));
                                        preference.setemail(idata.getStringExtra("email"));
                                    }
                                    // The dashboard opens whenever the server accepts the code,
                                    // whether or not details were saved above.
                                    nextActivity();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OTPVerificationResponse> call, Throwable t) {
                        dialog.close();
                        Messages.toast(OTPVerificationActivity.this, t.toString());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //calling dashboard activity
    private void nextActivity() {
        Intent intentCallDashboard = new Intent(OTPVerificationActivity.this, DashboardActivity.class);
        // NEW_TASK with CLEAR_TASK removes this screen and every screen below it, so back from the
        // dashboard can't return to verification.
        intentCallDashboard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentCallDashboard);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving by back wipes everything stored in MyPreference, not only values written by this
        // screen.
        if (preference != null) {
            preference.clearAll();
        }
    }
}
