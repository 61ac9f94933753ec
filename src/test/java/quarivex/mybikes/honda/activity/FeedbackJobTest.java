package quarivex.mybikes.honda.activity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The general feedback form of FeedbackActivity.
 */
public class FeedbackJobTest extends ServerTest {

    /** The form opened from the dashboard menu, filled in but for the dealer. */
    private FeedbackActivity form() {
        signInAs(USER_ID);
        DashboardActivity dash = open(DashboardActivity.class);
        shadowOf(dash).clickMenuItem(R.id.action_feedback);
        FeedbackActivity f = open(FeedbackActivity.class, started(dash, FeedbackActivity.class));
        DealerJobTest.type(f, f.txt_name, "Asha Verma");
        DealerJobTest.type(f, f.txt_mobileno, "9876543210");
        f.spinner_feedback_type.setSelection(2);
        DealerJobTest.type(f, f.txt_description, "The bike was washed badly.");
        return f;
    }

    /** A dealer picked on the dealer screen, then the feedback is stored and the form closes, with no view focused. */
    @Test
    public void sendsFeedbackForPickedDealer() {
        FeedbackActivity f = form();
        f.lbl_selected_dealer.performClick();
        DealerJobTest.pickDealer(f, 0);
        assertEquals("Riverbend Motors\n12 Mill Road, Maplewood 411001", f.lbl_selected_dealer.getText().toString());
        shadowOf(f).setCurrentFocus(null);
        f.rl_submit.performClick();
        await(() -> f.isFinishing());
        JsonObject row = server.rows("feedback").get(0);
        assertEquals("1", row.get("dealer_id").getAsString());
        assertEquals("1", row.get("customer_id").getAsString());
        assertEquals("Complaint", row.get("feedback_type").getAsString());
        assertEquals("The bike was washed badly.", row.get("description").getAsString());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    /** No dealer chosen shows the dealer error and sends nothing. */
    @Test
    public void noDealerIsRefused() {
        FeedbackActivity f = form();
        f.rl_submit.performClick();
        await(() -> true);
        assertEquals(f.getString(R.string.error_dealerrequired), ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        assertTrue(server.rows("feedback").isEmpty());
    }
}
