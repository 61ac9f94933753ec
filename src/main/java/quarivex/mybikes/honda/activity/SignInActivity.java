package quarivex.mybikes.honda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.modelresponse.SignInResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;
import quarivex.mybikes.honda.utility.MyPreference;
import quarivex.mybikes.honda.utility.ValidationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. A stored user goes straight to the dashboard; anyone else signs in with a mobile
 * number, which leads to OTP verification when known and to registration when not.
 */
public class SignInActivity extends AppCompatActivity {
    EditText txt_customer_mobile;
    MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new MyPreference(this).getUserId() != 0) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_sign_in);
        dialog = new MyDialog(this);
        txt_customer_mobile = findViewById(R.id.txt_customer_mobile);
    }

    public void onClickSignIn(View v) {
        if (ValidationUtils.isEmptyEditext(txt_customer_mobile, "This Mobile no. is required")) {
        } else if (ValidationUtils.isMobileNoValidation(txt_customer_mobile)) {
        } else {
            try {
                dialog.show();
                Map<String, String> data = new HashMap<>();
                data.put("contact_number", txt_customer_mobile.getText().toString());
                Call<SignInResponse> call = ApiClient.getClient(this).create(ApiInterface.class).signin(data);
                call.enqueue(new Callback<SignInResponse>() {
                    @Override
                    public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                        dialog.close();
                        if (!response.isSuccessful()) {
                            Messages.toast(SignInActivity.this, "Something went wrong please, try again.");
                        } else {
                            try {
                                Messages.log("response : " + response.body().getResponse().toString());
                                if (response.body().getResponse()) {
                                    nextActivity(response.body());
                                } else {
                                    // An unknown number registers, with the number filled in.
                                    Messages.toast(SignInActivity.this, response.body().getMsg());
                                    Intent intentCallRegister = new Intent(SignInActivity.this, RegisterActivity.class);
                                    intentCallRegister.putExtra("Mobileno", txt_customer_mobile.getText().toString());
                                    startActivity(intentCallRegister);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Messages.log(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SignInResponse> call, Throwable t) {
                        dialog.close();
                        Messages.log(t.toString());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void nextActivity(SignInResponse user) {
        Intent intentCallOTPVerification = new Intent(SignInActivity.this, OTPVerificationActivity.class);
        intentCallOTPVerification.putExtra("userID", user.getId());
        intentCallOTPVerification.putExtra("fullname", user.getFullname());
        intentCallOTPVerification.putExtra("gender", user.getGender());
        intentCallOTPVerification.putExtra("mobileno", user.getMobileno());
        intentCallOTPVerification.putExtra("email", user.getEmail());
        startActivity(intentCallOTPVerification);
    }
}
