/*
 * Covers registration through the OTP screen against the test server. filled opens the register
 * screen and types a valid form for a given mobile, so each test changes only what it needs. A tap
 * on register then does one of three things: it starts OTP verification, closes on a known number,
 * or sets field errors without sending. The OTP test reads codes from the server, resends,
 * verifies and checks the profile stored in MyPreference. The last test checks that the date
 * picker starts from the date in the field.
 */
package quarivex.mybikes.honda.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;
import quarivex.mybikes.honda.utility.MyPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register a new user, verify the OTP (and resend it), land on the dashboard.
 */
public class RegisterJobTest extends ServerTest {

    /**
     * Replaces the field's whole text, so retyping after a mistake leaves only the new value.
     */
    private static void type(RegisterActivity register, int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /** A register screen with a valid form for the mobile given. */
    private static RegisterActivity filled(String mobile) {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.txt_first_name, "Ravi");
        type(register, R.id.txt_last_name, "Nair");
        type(register, R.id.txt_customer_mobile, mobile);
        type(register, R.id.txt_dateofbirth, "1995-03-20");
        type(register, R.id.txt_email, "ravi@example.com");
        ((Spinner) register.findViewById(R.id.spinner_gender)).setSelection(1);
        await(() -> true); // the spinner reports its choice on idle
        return register;
    }

    /** Registration, where the resend goes to the intent's user and the name is joined by a space. */
    @Test
    public void registerResendVerifyReachesDashboard() {
        RegisterActivity register = filled("9123456780");
        register.findViewById(R.id.rl_register).performClick();
        // The register tap starts the OTP screen only after the server replies, so the wait polls
        // for it.
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = started(register, OTPVerificationActivity.class);
        // The new user's id comes in the Intent; 0 is the default if the extra is missing.
        int id = next.getIntExtra("userID", 0);
        // The seeded user plus the new one.
        assertEquals(2, server.rows("users").size());

        OTPVerificationActivity otp = open(OTPVerificationActivity.class, next);
        // The first code is kept to compare with the code after the resend.
        String first = server.latestOtp(id);
        otp.findViewById(R.id.rl_resend).performClick();
        // The resend shows a progress dialog, and its closing marks the point after which the
        // server's latest code is read again.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotSame("no new code after resend", first, server.latestOtp(id));

        ((EditText) otp.findViewById(R.id.txt_otp)).setText(server.latestOtp(id));
        otp.findViewById(R.id.rl_verify).performClick();
        await(() -> shadowOf(otp).peekNextStartedActivity() != null);
        // The dashboard must be the screen started after a correct code.
        started(otp, DashboardActivity.class);
        // The profile is read back from preferences, so these checks see what verification stored.
        MyPreference preference = new MyPreference(otp);
        assertEquals(id, preference.getUserId());
        assertEquals("Ravi Nair", preference.getFullName());
        assertEquals("Male", preference.getGender());
    }

    /** A number already registered gets the server's message and the screen closes. */
    @Test
    public void registeredNumberGetsMessageAndCloses() {
        // This number belongs to the seeded user, so the server answers with its
        // already-registered message.
        RegisterActivity register = filled("9876543210");
        register.findViewById(R.id.rl_register).performClick();
        await(register::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Already Register"));
        // No OTP screen is started, and the users table keeps its one seeded row.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertEquals(1, server.rows("users").size());
    }

    /** Empty first name, bad mobile, bad email, no gender set errors and send nothing. */
    @Test
    public void formMistakesSendNothing() {
        // Each step breaks one field, taps, checks that field's error and then restores it, so
        // each tap meets exactly one fault.
        RegisterActivity register = filled("9123456780");
        View go = register.findViewById(R.id.rl_register);
        type(register, R.id.txt_first_name, " ");
        go.performClick();
        assertNotNull(((EditText) register.findViewById(R.id.txt_first_name)).getError());
        type(register, R.id.txt_first_name, "Ravi");
        type(register, R.id.txt_customer_mobile, "91234");
        go.performClick();
        assertNotNull(((EditText) register.findViewById(R.id.txt_customer_mobile)).getError());
        type(register, R.id.txt_customer_mobile, "9123456780");
        type(register, R.id.txt_email, "ravi@example");
        go.performClick();
        assertNotNull(((EditText) register.findViewById(R.id.txt_email)).getError());
        type(register, R.id.txt_email, "ravi@example.com");
        Spinner gender = register.findViewById(R.id.spinner_gender);
        gender.setSelection(0);
        await(() -> true);
        go.performClick();
        // The gender error sits on the spinner's selected view, not on the spinner itself.
        assertNotNull(((TextView) gender.getSelectedView()).getError());
        // No dialog at all means none of the taps started a request.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, server.rows("users").size());
    }

    /** The date picker reopens on the date in the field. */
    @Test
    public void datePickerReopensOnFieldDate() {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.txt_dateofbirth, "2000-07-15");
        register.findViewById(R.id.txt_dateofbirth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so July in the field reads as 6.
        assertEquals(6, picker.getDatePicker().getMonth());
        assertEquals(15, picker.getDatePicker().getDayOfMonth());
    }
}
