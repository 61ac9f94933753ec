/*
 * Checks under Robolectric, with no server, that six date fields across four booking and insurance
 * screens open a DatePickerDialog on the date already written in the field. Each screen is built
 * and set up directly. assertReopens writes a fixed date into a field, clicks the field and reads
 * the latest dialog's picker. DatePicker months count from 0, so July shows as month 6.
 */
package quarivex.mybikes.honda.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import quarivex.mybikes.honda.R;

import static org.junit.Assert.assertEquals;

/**
 * The date fields of the booking and insurance forms reopen their picker on the date in the
 * field, read as yyyy-MM-dd.
 */
@RunWith(RobolectricTestRunner.class)
public class DatePickerMonthTest {

    /** Field "2031-07-15" -> picker on 15 July 2031 (month index 6) on all six date fields. */
    @Test
    public void pickersReopenOnTheFieldsDate() {
        // ExpressServiceActivity is given DealerID and ServiceType extras, both empty strings; the
        // other screens are built without an intent.
        Intent express = new Intent(RuntimeEnvironment.getApplication(), ExpressServiceActivity.class)
                .putExtra("DealerID", "").putExtra("ServiceType", "");
        assertReopens(Robolectric.buildActivity(ServiceAppoinmentActivity.class).setup().get(), R.id.txt_dateforservice);
        assertReopens(Robolectric.buildActivity(ExpressServiceActivity.class, express).setup().get(), R.id.txt_dateforservice);
        // One instance serves both of its fields, so the second check clicks on a screen that has
        // already shown a picker; getLatestDialog still returns the newest one.
        ThirdPartyInsuranceActivity thirdParty = Robolectric.buildActivity(ThirdPartyInsuranceActivity.class).setup().get();
        assertReopens(thirdParty, R.id.txt_policy_start_date);
        assertReopens(thirdParty, R.id.txt_policy_end_date);
        InsuranceRenewalActivity renewal = Robolectric.buildActivity(InsuranceRenewalActivity.class).setup().get();
        assertReopens(renewal, R.id.txt_prev_policy_start_date);
        assertReopens(renewal, R.id.txt_prev_policy_end_date);
    }

    private static void assertReopens(Activity screen, int field) {
        ((EditText) screen.findViewById(field)).setText("2031-07-15");
        screen.findViewById(field).performClick();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // The field's resource entry name becomes the assertion message, so a failure names the
        // field.
        String name = screen.getResources().getResourceEntryName(field);
        // Example: "2031-07-15" must give year 2031, month index 6 and day 15, joined without
        // padding as "2031-6-15".
        assertEquals(name, "2031-6-15", picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
    }
}
