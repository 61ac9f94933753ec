/*
 * Drives the signed-in dashboard under Robolectric against the test server. It checks the bike and
 * service counts the server sends, then taps each tile, dashboard label and options-menu item and
 * checks which screen each one starts. The helper click taps a view and returns the Intent that
 * started gives back for the target screen, so extras such as "From" can be compared with string
 * resources. The helper inquiry walks the inquiry dialog and reads the form's "Type" extra. Each
 * test signs in as USER_ID before opening the dashboard.
 */
package quarivex.mybikes.honda.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard's counts, and every tile and menu entry opening its screen.
 */
public class DashboardJobTest extends ServerTest {

    private static Intent click(DashboardActivity home, int id, Class<? extends Activity> to) {
        home.findViewById(id).performClick();
        // The Intent is returned so callers can check its extras; callers that only check the
        // target screen ignore it.
        return started(home, to);
    }

    /** Opens the inquiry dialog, taps the radio (none for 0) and Next: the form's "Type". */
    private static String inquiry(DashboardActivity home, int radio) {
        home.findViewById(R.id.rl_normal_inquiry).performClick();
        // The dialog is the one the tap just showed, found as Robolectric's latest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        // A radio of 0 skips the tap, so Next sends the dialog's preselected choice, which the
        // test expects to be the newvehicle string.
        if (radio != 0) d.findViewById(radio).performClick();
        d.findViewById(R.id.rl_next).performClick();
        return started(home, NewVehicleOrSparePartActivity.class).getStringExtra("Type");
    }

    /** The seeded user's bike and service counts come from the server. */
    @Test
    public void showsCountsFromServer() {
        signInAs(USER_ID);
        DashboardActivity home = open(DashboardActivity.class);
        TextView bikes = home.findViewById(R.id.lbl_total_vehicle_count);
        // The counts arrive asynchronously, so this waits for the bike count of 2. The service
        // count is read without waiting, so it must already be 4 by the time the bike count is
        // set.
        await(() -> "2".equals(bikes.getText().toString()));
        assertEquals("4", ((TextView) home.findViewById(R.id.lbl_service_done_count)).getText().toString());
    }

    /** Each tile and options-menu item opens its screen; a new inquiry dialog starts at its shown choice. */
    @Test
    public void tilesAndMenuOpenTheirScreens() {
        signInAs(USER_ID);
        DashboardActivity home = open(DashboardActivity.class);
        click(home, R.id.rl_total_vehicle, MyBikeActivity.class);
        click(home, R.id.rl_service_done, ServiceHistoryActivity.class);
        click(home, R.id.lbl_dashboard_servicebooking, ServiceBookingActivity.class);
        click(home, R.id.lbl_dashboard_amc, AMCActivity.class);
        click(home, R.id.lbl_dashboard_insurance, BikeInsuranceActivity.class);
        // Workshop and dealer search open the same SearchDealerDetailsActivity; only the "From"
        // extra, the workshop_facility or search_dealer_small string, tells them apart.
        assertEquals(home.getString(R.string.workshop_facility), click(home, R.id.lbl_dashboard_workshop, SearchDealerDetailsActivity.class).getStringExtra("From"));
        assertEquals(home.getString(R.string.search_dealer_small), click(home, R.id.rl_serach_dealer, SearchDealerDetailsActivity.class).getStringExtra("From"));
        click(home, R.id.rl_warranty_extended_warranty_guidelines, WarrantyExtendedGuidelineActivity.class);
        click(home, R.id.rl_vehicle_maintenance, VehicleMaintenanceActivity.class);
        assertEquals(home.getString(R.string.spareparts), inquiry(home, R.id.rad_spare_parts));
        assertEquals(home.getString(R.string.newvehicle), inquiry(home, 0));
        // Menu items are fired through the shadow's clickMenuItem, and each is followed by started
        // to check the screen it opened.
        shadowOf(home).clickMenuItem(R.id.action_vehicle_health);
        started(home, VehicleHealthActivity.class);
        shadowOf(home).clickMenuItem(R.id.action_feedback);
        started(home, FeedbackActivity.class);
        shadowOf(home).clickMenuItem(R.id.action_insurance_renewal);
        started(home, InsuranceRenewalActivity.class);
    }

    /** "Our products" opens the web site in a browser. */
    @Test
    public void ourProductsOpensWebSite() {
        signInAs(USER_ID);
        DashboardActivity home = open(DashboardActivity.class);
        home.findViewById(R.id.rl_ourproducts).performClick();
        // The Intent is only recorded and no browser runs, so only its action and URL scheme can
        // be checked.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // startsWith("http") accepts both http and https URLs.
        assertTrue(web.getData().getScheme().startsWith("http"));
    }
}
