package quarivex.mybikes.honda.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;
import quarivex.mybikes.honda.adapter.DealerListAdapter;
import quarivex.mybikes.honda.model.Dealer;
import quarivex.mybikes.honda.model.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * DealerSelectionActivity picks state, city and dealer and hands them back. Also holds the
 * helpers the other tests use to walk the app's pickers and read its lists.
 */
public class DealerJobTest extends ServerTest {

    /** Lays the view out and joins the texts of its shown TextViews, one a line, as the user reads them. */
    static String texts(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return shown(v);
    }

    private static String shown(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).length() > 0 ? ((TextView) v).getText() + "\n" : "";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(shown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** Types the text into the field, which thereby holds the screen's focus. */
    static void type(Activity screen, EditText field, String text) {
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
    }

    /** Builds the screen the caller started for a result, checked to be the given one. */
    static <T extends Activity> T picker(Activity caller, Class<T> screen) {
        Intent i = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return open(screen, i);
    }

    /** Opens the dealer picker the caller started and chooses the state and city at these places. */
    static DealerSelectionActivity dealers(Activity caller, int state, int city) {
        DealerSelectionActivity p = picker(caller, DealerSelectionActivity.class);
        await(() -> p.spinner_state.getAdapter() != null);
        p.spinner_state.setSelection(state);
        await(() -> p.spinner_city.getAdapter() != null);
        p.spinner_city.setSelection(city);
        await(() -> p.adapterDealer != null || p.rl_data_not_found.getVisibility() == View.VISIBLE);
        return p;
    }

    /** Taps the row of the list and confirms the picker with its Done item. */
    static void confirm(Activity picker, ViewGroup list, int row) {
        texts(list);
        list.getChildAt(row).performClick();
        shadowOf(picker).clickMenuItem(R.id.action_add_dealer);
    }

    /** Hands the picker's result back to the caller. */
    static void handBack(Activity caller, Activity picker) {
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks the dealer at the row of the first city of the first state and hands it back. */
    static void pickDealer(Activity caller, int row) {
        DealerSelectionActivity p = dealers(caller, 1, 1);
        confirm(p, p.listview_dealers, row);
        handBack(caller, p);
    }

    /** The chosen dealer goes back under the caller's result code. */
    @Test
    public void handsBackChosenDealer() {
        FeedbackActivity f = open(FeedbackActivity.class);
        f.findViewById(R.id.lbl_selected_dealer).performClick();
        DealerSelectionActivity p = dealers(f, 1, 1);
        assertEquals("Riverbend Motors\n12 Mill Road, Maplewood 411001\nMaplewood\nHillside Two Wheelers\n4 Ridge Lane, Maplewood 411016\nMaplewood\n", texts(p.listview_dealers));
        confirm(p, p.listview_dealers, 1);
        assertEquals(102, shadowOf(p).getResultCode());
        Intent r = shadowOf(p).getResultIntent();
        assertEquals("Hillside Two Wheelers", r.getStringExtra("dealerName"));
        assertEquals("4 Ridge Lane, Maplewood 411016", r.getStringExtra("dealerAddress"));
        assertEquals("2", r.getStringExtra("dealerId"));
    }

    /** Confirming before any dealer list, and a city without dealers. */
    @Test
    public void confirmWithoutListAndCityWithoutDealers() {
        FeedbackActivity f = open(FeedbackActivity.class);
        f.onClickDealerselection(null);
        DealerSelectionActivity p = dealers(f, 3, 1);
        assertEquals(View.VISIBLE, p.rl_data_not_found.getVisibility());
        shadowOf(p).clickMenuItem(R.id.action_add_dealer);
        assertEquals("Please ,select nearest dealer.", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
        assertNull(shadowOf(p).getResultIntent());
        // A later city without dealers drops the dealers an earlier city loaded.
        p.spinner_state.setSelection(1);
        await(() -> p.CityList.size() == 3);
        p.spinner_city.setSelection(1);
        await(() -> p.adapterDealer != null);
        p.spinner_state.setSelection(3);
        await(() -> p.CityList.size() == 2);
        p.spinner_city.setSelection(1);
        await(() -> p.rl_data_not_found.getVisibility() == View.VISIBLE);
        shadowOf(p).clickMenuItem(R.id.action_add_dealer);
        assertEquals("Please ,select nearest dealer.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(p).getResultIntent());
    }

    /** A state the server has no cities for leaves none of the last state's cities. */
    @Test
    public void stateWithoutCitiesDropsTheLastCities() {
        FeedbackActivity f = open(FeedbackActivity.class);
        f.onClickDealerselection(null);
        DealerSelectionActivity p = dealers(f, 1, 1);
        p.StateList.add(new State("9", "Westmark", "1"));
        ((BaseAdapter) p.spinner_state.getAdapter()).notifyDataSetChanged();
        p.spinner_state.setSelection(4);
        await(() -> "No city found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, p.spinner_city.getCount());
    }

    /** The dealer handed back is one of the list shown, also for a dealer sent without name, address or city. */
    @Test
    public void selectionStaysInTheListShown() {
        FeedbackActivity f = open(FeedbackActivity.class);
        f.onClickDealerselection(null);
        DealerSelectionActivity p = dealers(f, 1, 1);
        texts(p.listview_dealers);
        p.listview_dealers.getChildAt(1).performClick();
        p.adapterDealer.ChangeDatasource(p.DealerList.subList(0, 1));
        assertEquals("1", p.adapterDealer.getSelectedDealerID());
        assertEquals("Riverbend Motors", p.adapterDealer.getSelectedDealeName());
        Dealer bare = new Gson().fromJson("{\"dealer_id\":\"9\"}", Dealer.class);
        DealerListAdapter a = new DealerListAdapter(p, Arrays.asList(p.DealerList.get(0), p.DealerList.get(1), bare));
        View row = a.getView(2, a.getView(1, null, p.listview_dealers), p.listview_dealers);
        assertEquals("", texts(row));
        row.performClick();
        assertEquals("9", a.getSelectedDealerID());
        assertEquals("", a.getSelectedDealerAddress());
    }
}
