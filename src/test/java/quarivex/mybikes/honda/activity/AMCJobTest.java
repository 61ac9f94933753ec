package quarivex.mybikes.honda.activity;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quarivex.mybikes.honda.activity.DealerJobTest.handBack;
import static quarivex.mybikes.honda.activity.DealerJobTest.picker;

/**
 * The AMC list of a dealer, and adding an AMC.
 */
public class AMCJobTest extends ServerTest {

    /** AMCActivity from the dashboard with dealer 1 picked, whose empty AMC list shows not-found. */
    private static AMCActivity amcOfDealer() {
        signInAs(USER_ID);
        DashboardActivity dash = open(DashboardActivity.class);
        dash.findViewById(R.id.lbl_dashboard_amc).performClick();
        AMCActivity a = open(AMCActivity.class, started(dash, AMCActivity.class));
        a.rl_dealer_go.performClick();
        DealerJobTest.pickDealer(a, 0);
        await(() -> a.rl_data_not_found.getVisibility() == View.VISIBLE);
        return a;
    }

    /** An AMC added for the picked bike is stored and then listed for its dealer. */
    @Test
    public void addedAmcIsListed() {
        AMCActivity a = amcOfDealer();
        a.lbl_selected_bike.performClick();
        BikeSelectionActivity b = picker(a, BikeSelectionActivity.class);
        await(() -> b.adapterBike != null);
        DealerJobTest.confirm(b, b.listview_bikes, 0);
        handBack(a, b);
        shadowOf(a).clickMenuItem(R.id.action_add_amc);
        AddAMCActivity add = picker(a, AddAMCActivity.class);
        assertEquals("Stride 110", add.lbl_selected_bike.getText().toString());
        DealerJobTest.type(add, add.txt_name, "Asha Verma");
        DealerJobTest.type(add, add.txt_mobileno, "9876543210");
        add.rl_submit.performClick();
        await(add::isFinishing);
        JsonObject row = server.rows("amc").get(0);
        assertEquals("1", row.get("dealer_id").getAsString());
        assertEquals("QX01AB1234", row.get("model_id").getAsString());
        handBack(a, add);
        await(() -> a.adapterAMC != null);
        assertTrue(DealerJobTest.texts(a.recyclerView_amc).startsWith("AMC of Stride 110 QX01AB1234 for Asha Verma (9876543210), valid from "));
        assertEquals(View.GONE, a.rl_data_not_found.getVisibility());
    }

    /** Adding with no bike chosen is refused and opens nothing. */
    @Test
    public void addWithoutBikeIsRefused() {
        AMCActivity a = amcOfDealer();
        shadowOf(a).clickMenuItem(R.id.action_add_amc);
        assertEquals("Select Bike", ShadowToast.getTextOfLatestToast());
        // The last screen started is still the dealer picker.
        assertEquals(DealerSelectionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
