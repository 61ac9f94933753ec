package quarivex.mybikes.honda.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;
import quarivex.mybikes.honda.adapter.SerachDealerListAdapter;
import quarivex.mybikes.honda.model.Dealer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static quarivex.mybikes.honda.activity.DealerJobTest.texts;

/**
 * Dealer search with its map, workshop facilities, maintenance tips and
 * the warranty tabs, each opened from its dashboard entry.
 */
public class InfoJobTest extends ServerTest {

    /** Taps the dashboard entry and returns the Intent it starts for the screen. */
    private static Intent fromDashboard(int entry, Class<? extends Activity> to) {
        signInAs(USER_ID);
        DashboardActivity dash = open(DashboardActivity.class);
        dash.findViewById(entry).performClick();
        return started(dash, to);
    }

    /** Searches from the dashboard entry by the state and city at these places and taps a dealer's row. */
    private static Intent tapDealer(int entry, int state, int city, int row, Class<? extends Activity> to) {
        SearchDealerDetailsActivity s = open(SearchDealerDetailsActivity.class, fromDashboard(entry, SearchDealerDetailsActivity.class));
        await(() -> s.spinner_state.getAdapter() != null);
        s.spinner_state.setSelection(state);
        await(() -> s.spinner_city.getAdapter() != null);
        s.spinner_city.setSelection(city);
        await(() -> s.adapterDealer != null);
        texts(s.recyclerView_dealers);
        s.recyclerView_dealers.getChildAt(row).performClick();
        return started(s, to);
    }

    /** Opens the map screen for the dealer tapped in the search, location allowed. */
    private static DealerDetailWithMapActivity map(int state, int city) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return open(DealerDetailWithMapActivity.class, tapDealer(R.id.rl_serach_dealer, state, city, 0, DealerDetailWithMapActivity.class));
    }

    /** A dealer found by state and city opens on the map with its marker. */
    @Test
    public void searchOpensDealerOnMap() {
        DealerDetailWithMapActivity m = map(1, 1);
        assertEquals("Riverbend Motors", m.lbl_title.getText().toString());
        assertEquals("Days : Mon,Tue,Wed,Thu,Fri,Sat", m.lbl_service_open_days.getText().toString());
        assertEquals("Riverbend Motors\n12 Mill Road, Maplewood 411001,Maplewood\n", texts(m.mapFragment.getView()));
        assertEquals(View.GONE, m.rl_data_not_found.getVisibility());
    }

    /** A dealer without coordinates shows the not-found view instead of the map. */
    @Test
    public void dealerWithoutCoordinatesShowsNotFound() {
        DealerDetailWithMapActivity m = map(2, 2);
        assertEquals("Summit Cycles and Motors", m.lbl_title.getText().toString());
        assertEquals(View.VISIBLE, m.rl_data_not_found.getVisibility());
        assertEquals(View.GONE, m.mapFragment.getView().getVisibility());
    }

    /** A dealer sent without name, address, email, city or a numeric position opens with the not-found view. */
    @Test
    public void dealerWithoutDetailsOpensWithNotFound() {
        SearchDealerDetailsActivity s = open(SearchDealerDetailsActivity.class, fromDashboard(R.id.rl_serach_dealer, SearchDealerDetailsActivity.class));
        await(() -> s.spinner_state.getAdapter() != null);
        Dealer bare = new Gson().fromJson("{\"dealer_id\":\"9\",\"longitute\":\"73,8567\",\"sales_open_days\":\"Mon\",\"salestime\":\"10 AM\",\"service_open_days\":\"Mon\",\"servicetime\":\"10 AM\"}", Dealer.class);
        s.recyclerView_dealers.setAdapter(new SerachDealerListAdapter(s, Collections.singletonList(bare), s.PageFrom));
        texts(s.recyclerView_dealers);
        s.recyclerView_dealers.getChildAt(0).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DealerDetailWithMapActivity m = open(DealerDetailWithMapActivity.class, started(s, DealerDetailWithMapActivity.class));
        assertEquals("", m.lbl_title.getText().toString());
        assertEquals(View.VISIBLE, m.rl_data_not_found.getVisibility());
    }

    /** The map needs no location, so it loads when location is denied or its request is interrupted. */
    @Test
    public void mapLoadsWithoutLocation() {
        Intent i = tapDealer(R.id.rl_serach_dealer, 1, 1, 0, DealerDetailWithMapActivity.class);
        DealerDetailWithMapActivity denied = open(DealerDetailWithMapActivity.class, i);
        denied.onRequestPermissionsResult(DealerDetailWithMapActivity.MY_LOCATION_REQUEST_CODE, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Riverbend Motors\n12 Mill Road, Maplewood 411001,Maplewood\n", texts(denied.mapFragment.getView()));
        DealerDetailWithMapActivity interrupted = open(DealerDetailWithMapActivity.class, i);
        interrupted.onRequestPermissionsResult(DealerDetailWithMapActivity.MY_LOCATION_REQUEST_CODE, new String[0], new int[0]);
        assertEquals("Riverbend Motors\n12 Mill Road, Maplewood 411001,Maplewood\n", texts(interrupted.mapFragment.getView()));
    }

    /** The workshop entry's search opens the dealer's facilities from the server. */
    @Test
    public void workshopListsDealerFacilities() {
        WorkshopFacilityActivity w = open(WorkshopFacilityActivity.class, tapDealer(R.id.lbl_dashboard_workshop, 1, 1, 1, WorkshopFacilityActivity.class));
        assertEquals("Hillside Two Wheelers", w.lbl_dealer_name.getText().toString());
        await(() -> w.recyclerViewFacility.getAdapter() != null);
        assertEquals("Washing bay\nBattery check\n", texts(w.recyclerViewFacility));
    }

    /** The maintenance tips from the server. */
    @Test
    public void listsMaintenanceTips() {
        VehicleMaintenanceActivity v = open(VehicleMaintenanceActivity.class, fromDashboard(R.id.rl_vehicle_maintenance, VehicleMaintenanceActivity.class));
        await(() -> v.recycleview_tips.getAdapter() != null);
        String tips = texts(v.recycleview_tips);
        assertEquals(5, tips.split("\n").length);
        assertEquals("Check the tyre pressure every week, when the tyres are cold.", tips.split("\n")[0]);
    }

    /** The warranty and extended warranty tabs, each listing its own texts. */
    @Test
    public void warrantyTabsListTheirTexts() {
        WarrantyExtendedGuidelineActivity w = open(WarrantyExtendedGuidelineActivity.class, fromDashboard(R.id.rl_warranty_extended_warranty_guidelines, WarrantyExtendedGuidelineActivity.class));
        await(() -> w.viewPager.getAdapter() != null);
        assertEquals("Warranty", w.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Extended Warranty", w.tabLayout.getTabAt(1).getText().toString());
        texts(w.viewPager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) w.viewPager.getAdapter();
        String warranty = texts(tabs.getItem(0).getView()), extended = texts(tabs.getItem(1).getView());
        assertEquals("Warranty\nThe warranty covers manufacturing defects for 2 years or 30000 kms, whichever comes first.", warranty.substring(0, warranty.indexOf("\n", 9)));
        assertEquals("Extended Warranty\nThe extended warranty adds 3 years or 40000 kms after the standard warranty ends.", extended.substring(0, extended.indexOf("\n", 18)));
        assertEquals(4, warranty.split("\n").length);
        assertEquals(4, extended.split("\n").length);
        // A later warranty fragment with another list leaves an earlier one's list alone.
        WarrantyFragment own = WarrantyFragment.newInstance("Warranty", w.listwarranty);
        WarrantyFragment.newInstance("Warranty", w.listwarranty.subList(0, 1));
        w.getSupportFragmentManager().beginTransaction().add(own, null).commitNow();
        assertEquals(warranty, texts(own.getView()));
    }
}
