package quarivex.mybikes.honda.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;
import quarivex.mybikes.honda.utility.MyPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign in with a mobile number, verify the OTP, land on the dashboard with the profile stored.
 */
public class SignInJobTest extends ServerTest {

    /** Signs in from SignInActivity with the mobile given and returns the screen it then starts. */
    private static Intent signIn(String mobile, Class<? extends Activity> next) {
        SignInActivity signIn = open(SignInActivity.class);
        ((EditText) signIn.findViewById(R.id.txt_customer_mobile)).setText(mobile);
        signIn.findViewById(R.id.rl_signin).performClick();
        await(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        return started(signIn, next);
    }

    /** The seeded mobile, the SMS code, then the dashboard with the profile stored. */
    @Test
    public void signInWithOtpReachesDashboard() {
        OTPVerificationActivity otp = open(OTPVerificationActivity.class, signIn("9876543210", OTPVerificationActivity.class));
        ((EditText) otp.findViewById(R.id.txt_otp)).setText(server.latestOtp(USER_ID));
        otp.findViewById(R.id.rl_verify).performClick();
        await(() -> shadowOf(otp).peekNextStartedActivity() != null);
        started(otp, DashboardActivity.class);
        MyPreference preference = new MyPreference(otp);
        assertEquals(USER_ID, preference.getUserId());
        assertEquals("Asha Verma", preference.getFullName());
        assertEquals("9876543210", preference.getMobileNo());
    }

    /** An unknown number opens registration with the number filled in. */
    @Test
    public void unknownNumberOpensRegistration() {
        RegisterActivity register = open(RegisterActivity.class, signIn("9000011111", RegisterActivity.class));
        assertEquals("9000011111", ((EditText) register.findViewById(R.id.txt_customer_mobile)).getText().toString());
    }

    /** An empty OTP is refused on the field, a wrong one stores nothing. */
    @Test
    public void emptyOrWrongOtpStaysOnVerification() {
        OTPVerificationActivity otp = open(OTPVerificationActivity.class, signIn("9876543210", OTPVerificationActivity.class));
        EditText txt_otp = otp.findViewById(R.id.txt_otp);
        Dialog signInWait = ShadowDialog.getLatestDialog();
        otp.findViewById(R.id.rl_verify).performClick();
        assertNotNull(txt_otp.getError());
        assertSame(signInWait, ShadowDialog.getLatestDialog());

        txt_otp.setText("0000".equals(server.latestOtp(USER_ID)) ? "1111" : "0000");
        otp.findViewById(R.id.rl_verify).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertEquals(0, new MyPreference(otp).getUserId());
    }
}
