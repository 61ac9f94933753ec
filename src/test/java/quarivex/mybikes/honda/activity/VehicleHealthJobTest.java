/*
 * Drives the vehicle-health screen after a stored sign-in. It picks the first bike, enters kms,
 * submits, waits for the reply and reads the next-service and call-date labels. With the kms field
 * left empty, it checks the field error and that nothing else on the screen changes.
 */
package quarivex.mybikes.honda.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Vehicle health, the next service and call date for a bike and its kms.
 */
public class VehicleHealthJobTest extends ServerTest {

    @Before
    public void signIn() {
        signInAs(USER_ID);
    }

    /** Bike QX01AB1234 (last service at 7300 kms) at 9000 kms -> the server's next service. */
    @Test
    public void nextServiceForBikeAndKms() {
        VehicleHealthActivity health = open(VehicleHealthActivity.class);
        health.findViewById(R.id.lbl_selected_bike).performClick();
        BookingJobTest.pickBike(health, 0);
        EditText kms = health.findViewById(R.id.txt_total_kms);
        kms.requestFocus();
        shadowOf(health).setCurrentFocus(kms);
        kms.setText("9000");
        BookingJobTest.after(kms).performClick();
        View details = health.findViewById(R.id.rl_vehicle_health_details);
        // The reply comes back asynchronously, so the labels are read only once the details panel
        // turns visible.
        await(() -> details.getVisibility() == View.VISIBLE);
        // 10300 is 7300 plus the server's 3000 km service interval, and 1300 is 10300 minus 9000;
        // the call date is today because the due date less seven days is not after today.
        assertEquals("Paid Service at 10300 kms (1300 kms to go)", ((TextView) health.findViewById(R.id.lbl_nextservice_value)).getText().toString());
        assertEquals(LocalDate.now().toString(), ((TextView) health.findViewById(R.id.lbl_nextcalldate_value)).getText().toString());
    }

    /** No kms -> error on the field, no request. */
    @Test
    public void noKms() {
        VehicleHealthActivity health = open(VehicleHealthActivity.class);
        BookingJobTest.after(health.findViewById(R.id.txt_total_kms)).performClick();
        assertEquals("Current KMs is required", ((EditText) health.findViewById(R.id.txt_total_kms)).getError().toString());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(View.GONE, health.findViewById(R.id.rl_vehicle_health_details).getVisibility());
    }
}
