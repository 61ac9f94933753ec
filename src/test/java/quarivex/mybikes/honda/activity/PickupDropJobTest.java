/*
 * Drives the pickup-and-drop flow with a simulated location. locatedAt grants location
 * permissions, enables the network provider, opens the map screen from the booking screen's Intent
 * and feeds it one fix. The dealer markers are read through rows as views inside the map
 * fragment's view. A tapped row opens the detail screen with the approximate charge, and the
 * booking form that follows is submitted through BookingJobTest's helpers. The last test destroys
 * the screen before any fix arrives, to check that it no longer takes updates.
 */
package quarivex.mybikes.honda.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pickup and drop from the current location, dealers on the map, a dealer's approximate
 * charge, then the booking.
 */
public class PickupDropJobTest extends ServerTest {

    @Before
    public void signIn() {
        signInAs(USER_ID);
    }

    /** A fix 10.01 km south of dealer 1 -> its row first, charge 15 x 10.01 shown as 150.15, booking stored. */
    @Test
    public void pickupAndDropBooking() {
        PickupAndDropServiceActivity map = locatedAt(18.4304, 73.8567);
        ViewGroup rows = rows(map);
        // Rows appear only after the fix is handled, hence this wait.
        await(() -> rows.getChildCount() > 0);
        assertEquals(2, rows.getChildCount());
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("Riverbend Motors"));
        // Tapping the row is what starts the detail screen for that dealer.
        rows.getChildAt(0).performClick();

        PickupAndDropDetailActivity detail = open(PickupAndDropDetailActivity.class, started(map, PickupAndDropDetailActivity.class));
        TextView charge = detail.findViewById(R.id.lbl_distance_approx_value);
        // The text is compared exactly, so any other rounding or formatting of the distance would
        // fail here.
        assertEquals("150.15", charge.getText().toString());
        // The view that follows the charge label is tapped to go on to the booking form.
        BookingJobTest.after(charge).performClick();

        ExpressServiceActivity form = open(ExpressServiceActivity.class, started(detail, ExpressServiceActivity.class));
        BookingJobTest.chooseType(form, 1);
        BookingJobTest.submit(form, 1);
        // Index 0 of appointments is read, so this booking must be the only one stored.
        JsonObject a = server.rows("appointments").get(0);
        assertEquals("Pickup and Drop 1 QX01AB1234", a.get("service_type").getAsString() + " " + a.get("delar_id").getAsString()
                + " " + a.get("registration_no").getAsString());
    }

    /** No dealer near the fix -> the not-found view, no rows. */
    @Test
    public void noDealerNear() {
        // These coordinates are expected to have no dealer in range, so the screen shows its
        // not-found view.
        PickupAndDropServiceActivity map = locatedAt(8.5, 76.9);
        View none = map.findViewById(R.id.rl_data_not_found);
        await(() -> none.getVisibility() == View.VISIBLE);
        // The fragment's row group stays empty.
        assertEquals(0, rows(map).getChildCount());
    }

    /** The screen left before the first fix takes no more fixes. */
    @Test
    public void leftBeforeAFix() {
        // Same setup as locatedAt, but the activity is built by hand so its lifecycle can be
        // driven through destroy before a fix arrives.
        Intent intent = BookingJobTest.booking(R.id.rl_pickup_drop, PickupAndDropServiceActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Setup followed by pause, stop and destroy runs the full lifecycle, so any location
        // listener the screen registered has had its chance to be removed.
        PickupAndDropServiceActivity map = Robolectric.buildActivity(PickupAndDropServiceActivity.class, intent).setup().pause().stop().destroy().get();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setTime(System.currentTimeMillis());
        // The fix carries a time but no coordinates, because this test only checks whether a fix
        // is taken at all.
        shadowOf(manager).simulateLocation(fix);
        // Idling the main looper delivers anything the fix queued before the check runs.
        shadowOf(Looper.getMainLooper()).idle();
        // mLastLocation staying null shows that the destroyed screen took no fix.
        assertNull(map.mLastLocation);
    }

    /** Opens the screen from the booking screen's Intent with location allowed and on, then feeds a fix. */
    private static PickupAndDropServiceActivity locatedAt(double latitude, double longitude) {
        // Permissions and the provider are set up before the screen opens, so they are already in
        // place when it starts.
        Intent intent = BookingJobTest.booking(R.id.rl_pickup_drop, PickupAndDropServiceActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        PickupAndDropServiceActivity map = open(PickupAndDropServiceActivity.class, intent);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The fix is delivered after the screen opens, so the screen must already be listening for
        // updates.
        shadowOf(manager).simulateLocation(fix);
        return map;
    }

    /** The map stand-in's marker rows. */
    private static ViewGroup rows(PickupAndDropServiceActivity map) {
        Fragment fragment = map.getSupportFragmentManager().findFragmentById(R.id.map);
        // The fragment's view holds the row group as its first child.
        return (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
    }
}
