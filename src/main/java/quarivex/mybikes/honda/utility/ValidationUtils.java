/*
 * Checks form fields and shows the problem on the widget itself. Every check returns true when the
 * input fails, so callers go on only when all checks return false. The first EditText overload and
 * the spinner check also clear old errors on success. The other checks never clear them.
 */
package quarivex.mybikes.honda.utility;

import android.util.Patterns;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {
    /**
     * Accepts exactly 10 or 11 digits with no "+", spaces or dashes.
     */
    static Pattern patternMobile = Pattern.compile("\\d{10,11}");
    static Matcher m;

    public static boolean isEmptyEditext(EditText editText, String message) {
        boolean flag = false;
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(message);
            // Each failing field takes focus, so when several checks run in sequence, the last
            // failing one ends up focused.
            editText.requestFocus();
            return true;
        } else {
            editText.setError(null);
        }
        return flag;
    }

    public static boolean isSpinnerIndexZero(Spinner spinner, String message) {
        boolean flag = false;
        // Position 0 is treated as the unselected placeholder. The error icon is set on the
        // selected item's view, which must be a TextView.
        if (spinner.getSelectedItemPosition() == 0) {
            TextView errorText = (TextView)spinner.getSelectedView();
            errorText.setError(message);

            return true;
        } else
        {
            TextView errorText = (TextView)spinner.getSelectedView();
            errorText.setError(null);

        }
        return flag;
    }


    /**
     * Same emptiness test as above but silent: no error text and no focus change.
     */
    public static boolean isEmptyEditext(EditText editText) {
        boolean flag = false;
        if (editText.getText().toString().trim().isEmpty()) {
            return true;
        }
        return flag;
    }


    public static boolean isMobileNoValidation(EditText editText) {

        // matches() must cover the whole text, and the text is not trimmed, so "98765 43210" or a
        // trailing space fails.
        m =patternMobile.matcher(editText.getText().toString());
        boolean flag = false;
        if (!m.matches()) {
            editText.setError("Not valid Mobile No.");
            flag = true;
        }

        return flag;
    }


    public static boolean isEmailIDValidation(EditText editText) {
        boolean flag = false;
        // Checks the text against Android's built-in EMAIL_ADDRESS pattern.
        if (!Patterns.EMAIL_ADDRESS.matcher(editText.getText()).matches()) {
            editText.setError("Not valid Email address.");
            flag =true;
        }
        return flag;
    }
}
