/*
 * Drives the insurance screens end to end against the test server that ServerTest supplies. Each
 * test opens an activity, fills its views, taps submit, and then checks two things: the server's
 * insurance rows and what the bike's insurance list shows. The helpers share the flow. fill
 * completes the third-party form, insurance selects the first bike and reads the list rows once
 * they have loaded, and pickDealer runs the dealer screen and returns its result to the caller.
 * Screens that another screen starts are opened from the Intent it fired, so each step follows the
 * real navigation.
 */
package quarivex.mybikes.honda.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static quarivex.mybikes.honda.activity.BookingJobTest.pickBike;
import static quarivex.mybikes.honda.activity.BookingJobTest.pickDate;
import static quarivex.mybikes.honda.activity.BookingJobTest.tapRow;

/**
 * A bike's insurance list, adding third-party insurance, and insurance renewal
 * with the policy image.
 */
public class InsuranceJobTest extends ServerTest {

    /**
     * Fixed policy start used by fill and by the assertions. End dates are derived from it:
     * START.plusYears(1).minusDays(1) gives a one-year policy ending the day before the start's
     * anniversary.
     */
    static final LocalDate START = LocalDate.of(2031, 7, 15);

    @Before
    public void signIn() {
        // Runs before every test, so each screen loads the seeded user's bikes and insurance.
        signInAs(USER_ID);
    }

    /** The bike's list, add third-party insurance from its menu, the list shows it. */
    @Test
    public void addThirdPartyInsurance() {
        BikeInsuranceActivity list = open(BikeInsuranceActivity.class);
        // The seeded user starts with one insurance row for the first bike, and the later size
        // checks count from it.
        assertEquals(Collections.singletonList("Harbor Shield Insurance 2024-01-15 2025-01-14"), insurance(list));
        shadowOf(list).clickMenuItem(R.id.action_athird_party_insurance);
        // The menu tap only fires an Intent, so the add screen is built from that Intent and sees
        // whatever the list passed in it.
        ThirdPartyInsuranceActivity add = open(ThirdPartyInsuranceActivity.class, started(list, ThirdPartyInsuranceActivity.class));
        fill(add, START.plusYears(1).minusDays(1));
        add.findViewById(R.id.rl_submit).performClick();
        // Finishing shows that the submit round trip succeeded, so the server row is read only
        // after it.
        await(add::isFinishing);

        // Index 1 is the newly stored row; the single seeded row sits at index 0.
        JsonObject row = server.rows("insurance").get(1);
        assertEquals("QX01AB1234 Cedar Mutual 850 " + START, row.get("vehicleno").getAsString() + " " + row.get("insurance_company").getAsString()
                + " " + row.get("amount").getAsString() + " " + row.get("insurance_start").getAsString());
        // Reading the list again reselects the bike, which makes the screen load afresh, and the
        // result must now include the new policy.
        List<String> shown = insurance(list);
        assertEquals(2, shown.size());
        // The new policy is expected first, ahead of the seeded one.
        assertEquals("Cedar Mutual " + START + " " + START.plusYears(1).minusDays(1), shown.get(0));
    }

    /** An end date not after the start is refused, by the picker and by the server. */
    @Test
    public void endDateNotAfterStart() {
        ThirdPartyInsuranceActivity add = open(ThirdPartyInsuranceActivity.class);
        // An end equal to START is not after the start, so the picker must reject it, leave the
        // field empty and show a toast.
        fill(add, START);
        EditText end = add.findViewById(R.id.txt_policy_end_date);
        assertEquals("", end.getText().toString());
        assertEquals("Please select valid Policy End date.", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.rl_submit).performClick();
        // With the field still empty, submit stops at the required-field check before anything is
        // sent.
        assertEquals("Policy end date is required", end.getError().toString());

        pickDate(add, R.id.txt_policy_end_date, START.plusDays(10));
        // The end is set first (START+10, which is after the current START), so the picker accepts
        // it. Moving the start to START+20 afterwards puts the end before the start, which only
        // the server catches.
        pickDate(add, R.id.txt_policy_start_date, START.plusDays(20));
        add.findViewById(R.id.rl_submit).performClick();
        // The server's refusal arrives as a toast, so the wait polls the latest toast text.
        await(() -> "The policy end date must be after its start date".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // Still only the seeded row, so neither attempt stored anything.
        assertEquals(1, server.rows("insurance").size());
    }

    /** Bike, dealer, policy, dates and image -> stored with the file; the bike's list shows it. */
    @Test
    public void renewWithPolicyImage() throws Exception {
        InsuranceRenewalActivity renew = open(InsuranceRenewalActivity.class);
        renew.findViewById(R.id.lbl_selected_bike).performClick();
        // Picks the first bike, whose registration later appears in the stored row.
        pickBike(renew, 0);
        renew.findViewById(R.id.lbl_selected_dealer).performClick();
        // Chooses the dealer through the dealer screen; delar_id is checked against this choice
        // later.
        pickDealer(renew);
        ((EditText) renew.findViewById(R.id.txt_prev_policy_company_name)).setText("Harbor Shield Insurance");
        ((EditText) renew.findViewById(R.id.txt_prev_policy_name)).setText("Two wheeler package");
        ((EditText) renew.findViewById(R.id.txt_premium_amt)).setText("1200");
        pickDate(renew, R.id.txt_prev_policy_start_date, LocalDate.of(2024, 1, 15));
        pickDate(renew, R.id.txt_prev_policy_end_date, LocalDate.of(2025, 1, 14));

        // A real 8x8 PNG in the app cache gives the picker a readable file whose bytes can be
        // compared with the stored copy.
        File image = File.createTempFile("policy", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage permissions are granted ahead of the upload tap, so no permission prompt stands
        // between the tap and the pick Intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        renew.findViewById(R.id.rl_uploadimgs).performClick();
        Intent pick = shadowOf(renew).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result is fed back by hand as a file Uri. That raises a dialog whose
        // positive button confirms the file.
        shadowOf(renew).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's queue lets the saving work post its result to the label before
        // the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Insurance file saved", ((TextView) renew.findViewById(R.id.lbl_selcted_files)).getText().toString());

        renew.findViewById(R.id.rl_submit).performClick();
        await(renew::isFinishing);
        // Index 1 is again the renewal, after the seeded insurance row.
        JsonObject row = server.rows("insurance").get(1);
        assertEquals("QX01AB1234 2 2024-01-15 2025-01-14 1200", row.get("registation_no").getAsString() + " " + row.get("delar_id").getAsString()
                + " " + row.get("pstart_date").getAsString() + " " + row.get("pend_date").getAsString() + " " + row.get("p_pre_amount").getAsString());
        // The file path stored in the row must hold exactly the bytes of the picked image.
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(new File(row.get("file").getAsString()).toPath()));
        // A fresh list screen must show the renewed period first. It starts the day after the
        // previous end and runs one year less a day.
        assertEquals("Harbor Shield Insurance 2025-01-15 2026-01-14", insurance(open(BikeInsuranceActivity.class)).get(0));
    }

    /** No dealer chosen -> toast, nothing sent. */
    @Test
    public void renewWithoutDealer() {
        InsuranceRenewalActivity renew = open(InsuranceRenewalActivity.class);
        ((EditText) renew.findViewById(R.id.txt_prev_policy_company_name)).setText("Harbor Shield Insurance");
        ((EditText) renew.findViewById(R.id.txt_prev_policy_name)).setText("Two wheeler package");
        ((EditText) renew.findViewById(R.id.txt_premium_amt)).setText("1200");
        renew.findViewById(R.id.rl_submit).performClick();
        // The dealer check fires with this toast; the screen stays open and no row is sent.
        assertEquals("Select Dealer", ShadowToast.getTextOfLatestToast());
        assertFalse(renew.isFinishing());
        assertEquals(1, server.rows("insurance").size());
    }

    /** Fills the third-party form for the first bike, starting at START and ending on the day given. */
    private static void fill(ThirdPartyInsuranceActivity add, LocalDate end) {
        // Each field is set through the same views a user would touch, so the screen's own
        // validation and date checks run.
        add.findViewById(R.id.lbl_selected_bike).performClick();
        pickBike(add, 0);
        ((EditText) add.findViewById(R.id.txt_insurance_company_name)).setText("Cedar Mutual");
        ((EditText) add.findViewById(R.id.txt_premium_amt)).setText("850");
        pickDate(add, R.id.txt_policy_start_date, START);
        pickDate(add, R.id.txt_policy_end_date, end);
    }

    /** Picks the first bike on the insurance screen and returns its rows as "company start end". */
    private static List<String> insurance(BikeInsuranceActivity screen) {
        screen.findViewById(R.id.lbl_selected_bike).performClick();
        pickBike(screen, 0);
        RecyclerView list = screen.findViewById(R.id.recyclerview_insurance);
        // The adapter is captured after the bike tap. Because the wait needs a different adapter,
        // the load triggered by that tap must have replaced it.
        RecyclerView.Adapter<?> before = list.getAdapter();
        // Also waits until every item has a child view, so the loop below reads all rows and not
        // just the part laid out so far.
        await(() -> list.getAdapter() != before && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.lbl_insurance_company) + " " + text(list.getChildAt(i), R.id.lbl_start_date)
                    + " " + text(list.getChildAt(i), R.id.lbl_end_date));
        }
        return rows;
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks Northland, Maplewood and its second dealer (2) on the dealer screen and hands it back. */
    private static void pickDealer(Activity caller) {
        // The dealer screen is opened from the Intent the caller started for a result.
        Intent asked = started(caller, DealerSelectionActivity.class);
        DealerSelectionActivity dealers = open(DealerSelectionActivity.class, asked);
        // Index 1 in each spinner selects the state and then the city whose dealers fill the list.
        BookingJobTest.select(dealers.findViewById(R.id.spinner_state), 1);
        BookingJobTest.select(dealers.findViewById(R.id.spinner_city), 1);
        ListView list = dealers.findViewById(R.id.listview_dealers);
        // The dealer list gets its adapter only after the city's dealers load.
        await(() -> list.getAdapter() != null);
        tapRow(list, 1);
        // The menu action puts the chosen dealer into the dealer screen's result.
        shadowOf(dealers).clickMenuItem(R.id.action_add_dealer);
        // Robolectric does not carry results between separately built activities, so the result
        // code and Intent are copied to the caller by hand.
        shadowOf(caller).receiveResult(asked, shadowOf(dealers).getResultCode(), shadowOf(dealers).getResultIntent());
    }
}
