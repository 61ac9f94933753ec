/*
 * Robolectric tests of the bike picker against the stub server. One test follows the
 * vehicle-health flow from the dashboard through BikeSelectionActivity and back, and checks every
 * extra of the result Intent. The other test checks that the adapter's selection follows a shorter
 * data source. Both tests sign in as the seeded user and wait for the adapter before they touch
 * any row.
 */
package quarivex.mybikes.honda.activity;

import android.content.Intent;

import org.junit.Test;

import java.util.Collections;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;
import quarivex.mybikes.honda.model.MyBike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * BikeSelectionActivity hands the picked bike back with its dealer.
 */
public class BikeSelectionJobTest extends ServerTest {

    /** The second bike, picked for vehicle health, goes back with its dealer and is shown. */
    @Test
    public void handsBackSecondBike() {
        signInAs(USER_ID);
        DashboardActivity dash = open(DashboardActivity.class);
        shadowOf(dash).clickMenuItem(R.id.action_vehicle_health);
        VehicleHealthActivity health = open(VehicleHealthActivity.class, started(dash, VehicleHealthActivity.class));
        health.findViewById(R.id.lbl_selected_bike).performClick();
        BikeSelectionActivity p = DealerJobTest.picker(health, BikeSelectionActivity.class);
        await(() -> p.adapterBike != null);
        // The seeded user has two bikes, and texts puts each row on its own line as
        // model,registration in server order.
        assertEquals("Stride 110,QX01AB1234\nZephyr 160,QX01CD5678\n", DealerJobTest.texts(p.listview_bikes));
        DealerJobTest.confirm(p, p.listview_bikes, 1);
        // 205 is the result code the picker sets in this flow; the extras below carry the second
        // bike and its dealer.
        assertEquals(205, shadowOf(p).getResultCode());
        Intent r = shadowOf(p).getResultIntent();
        assertEquals("Zephyr 160", r.getStringExtra("Bike"));
        assertEquals("QX01CD5678", r.getStringExtra("BikeRegistorNo"));
        assertEquals("Hillside Two Wheelers", r.getStringExtra("dealerName"));
        assertEquals("4 Ridge Lane, Maplewood 411016", r.getStringExtra("dealerAddress"));
        assertEquals("2", r.getStringExtra("dealerId"));
        // Once the result reaches the health screen, its label and SelectedBikeID must show the
        // second bike.
        DealerJobTest.handBack(health, p);
        assertEquals("Zephyr 160", health.lbl_selected_bike.getText().toString());
        assertEquals("QX01CD5678", health.SelectedBikeID);
    }

    /** With the second bike picked, a list cut to the first bike selects that bike. */
    @Test
    public void shorterListSelectsItsBike() {
        signInAs(USER_ID);
        BikeSelectionActivity p = open(BikeSelectionActivity.class);
        await(() -> p.adapterBike != null);
        // The return value is dropped; the call runs before getChildAt(1), which needs the rows to
        // exist as children of the list.
        DealerJobTest.texts(p.listview_bikes);
        p.listview_bikes.getChildAt(1).performClick();
        assertEquals("Zephyr 160", p.adapterBike.getSelectedBikeValue());
        // The new source holds only the first bike, so the old choice of row 1 no longer fits; the
        // asserts show the adapter falls back to row 0, which is Stride 110 of dealer 1.
        p.adapterBike.ChangeDatasource(Collections.singletonList((MyBike) p.adapterBike.getItem(0)));
        assertEquals("Stride 110", p.adapterBike.getSelectedBikeValue());
        assertEquals("QX01AB1234", p.adapterBike.getSelectedBikeRegistorNoValue());
        assertEquals("1", p.adapterBike.getSelectedBikeDelaerID());
    }
}
