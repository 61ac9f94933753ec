package quarivex.mybikes.honda.utility;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of ValidationUtils: empty fields, mobile numbers, email addresses and spinner prompts.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidationUtilsTest {

    private final EditText field = new EditText(RuntimeEnvironment.getApplication());

    /** A blank field is empty and gets the message; a filled one clears it. */
    @Test
    public void emptyFieldGetsError() {
        field.setText("  ");
        assertTrue(ValidationUtils.isEmptyEditext(field, "required"));
        assertEquals("required", field.getError().toString());
        assertTrue(ValidationUtils.isEmptyEditext(field));
        field.setText("x");
        assertFalse(ValidationUtils.isEmptyEditext(field, "required"));
        assertNull(field.getError());
        assertFalse(ValidationUtils.isEmptyEditext(field));
    }

    /** A mobile number is 10 or 11 digits only; anything else is flagged with an error. */
    @Test
    public void mobileNumberRule() {
        for (String ok : new String[]{"9876543210", "09876543210"}) {
            field.setText(ok);
            assertFalse(ok, ValidationUtils.isMobileNoValidation(field));
        }
        assertNull(field.getError());
        for (String bad : new String[]{"987654321", "098765432101", "+919876543210", "98765-43210"}) {
            field.setText(bad);
            assertTrue(bad, ValidationUtils.isMobileNoValidation(field));
        }
        assertEquals("Not valid Mobile No.", field.getError().toString());
    }

    /** An email needs a name, an @ and a dotted domain; a bad one is flagged with an error. */
    @Test
    public void emailRule() {
        field.setText("asha@example.com");
        assertFalse(ValidationUtils.isEmailIDValidation(field));
        assertNull(field.getError());
        for (String bad : new String[]{"asha@example", "asha.example.com", "@example.com"}) {
            field.setText(bad);
            assertTrue(bad, ValidationUtils.isEmailIDValidation(field));
        }
        assertEquals("Not valid Email address.", field.getError().toString());
    }

    /** A spinner left on its prompt (position 0) is flagged; a real choice clears the error. */
    @Test
    public void spinnerPromptIsFlagged() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Spinner spinner = new Spinner(activity);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[]{"Select", "Male"}));
        activity.setContentView(spinner);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(ValidationUtils.isSpinnerIndexZero(spinner, "choose"));
        assertEquals("choose", ((TextView) spinner.getSelectedView()).getError().toString());
        spinner.setSelection(1);
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(ValidationUtils.isSpinnerIndexZero(spinner, "choose"));
        assertNull(((TextView) spinner.getSelectedView()).getError());
    }
}
