/*
 * Checks the my-bikes screen for a signed-in user. It waits until the expandable list has an
 * adapter, then reads the group count and a child view straight from that adapter. For a user with
 * no bikes, it waits for the progress dialog to close and then checks the empty-state view.
 */
package quarivex.mybikes.honda.activity;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;

import static org.junit.Assert.assertEquals;

/**
 * My bikes, as an expandable list.
 */
public class MyBikeJobTest extends ServerTest {

    /** The stored user's two bikes, a child showing the registration. */
    @Test
    public void listsUsersBikes() {
        signInAs(USER_ID);
        MyBikeActivity bikes = open(MyBikeActivity.class);
        ExpandableListView list = bikes.findViewById(R.id.expandableList_bike);
        await(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        View child = adapter.getChildView(0, 0, true, null, list);
        assertEquals("QX01AB1234", ((TextView) child.findViewById(R.id.lbl_registration_value)).getText().toString());
    }

    /** A user with no bikes sees the not-found view. */
    @Test
    public void noBikesShowsNotFound() {
        // Id 99 has no bikes in the seeded data, so the load ends with nothing to list.
        signInAs(99);
        MyBikeActivity bikes = open(MyBikeActivity.class);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, bikes.findViewById(R.id.rl_data_not_found).getVisibility());
    }
}
