package quarivex.mybikes.honda.utility;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules of DateUtils: formatting, parsing round trips, birth and end date checks.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    /** Picker parts are zero padded in both orders; the yyyy-MM-dd text parses back to the day. */
    @Test
    public void pickerDatesFormatAndParseBack() {
        assertEquals("07/04/2023", DateUtils.getDate(2023, 4, 7));
        assertEquals("2023-04-07", DateUtils.getDateinFormatYear(2023, 4, 7));
        Date day = DateUtils.getDate("2023-04-07", "yyyy-MM-dd");
        assertEquals("2023-04-07", DateUtils.getDate(day, "yyyy-MM-dd"));
        assertEquals("07 Apr 2023", DateUtils.getDateToStringNotime(day));
        assertEquals("Fri 07 Apr,2023", DateUtils.getStringFromDateWithFormate("2023-04-07"));
        assertNull(DateUtils.getDate("07.04.2023", "yyyy-MM-dd"));
    }

    /** Date and time text written by getDateToString is read back by getDateTimeToString_db. */
    @Test
    public void dateTimeRoundTrip() {
        Date when = DateUtils.getDate("2023-04-07 10:30:15", "yyyy-MM-dd HH:mm:ss");
        String text = DateUtils.getDateToString(when);
        assertEquals("2023-04-07 10:30:15", text);
        assertEquals(when, DateUtils.getDateTimeToString_db(text));
        assertEquals("07/04/2023 10:30", DateUtils.getDisplayDateTime(when));
        assertNull(DateUtils.getDateTimeToString_db("2023-04-07"));
    }

    /** A birth date is valid up to today; a future, empty or bad one is not. */
    @Test
    public void birthDateNotInFuture() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("1990-05-12");
        assertTrue(DateUtils.isValidBirthDate(field));
        field.setText(DateUtils.getDate(new Date(), "yyyy-MM-dd"));
        assertTrue(DateUtils.isValidBirthDate(field));
        field.setText(DateUtils.getDate(new Date(System.currentTimeMillis() + 2 * 86400000L), "yyyy-MM-dd"));
        assertFalse(DateUtils.isValidBirthDate(field));
        field.setText("");
        assertFalse(DateUtils.isValidBirthDate(field));
    }

    /** An end date must be strictly after the start. */
    @Test
    public void endDateAfterStart() {
        assertTrue(DateUtils.isValidEndDate("2024-01-16", "2024-01-15"));
        assertFalse(DateUtils.isValidEndDate("2024-01-15", "2024-01-15"));
        assertFalse(DateUtils.isValidEndDate("2024-01-14", "2024-01-15"));
        assertFalse(DateUtils.isValidEndDate("soon", "2024-01-15"));
    }
}
