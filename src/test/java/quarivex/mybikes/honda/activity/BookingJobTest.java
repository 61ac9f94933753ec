/*
 * Robolectric tests of the two booking flows against the stub server. ServiceBookingActivity picks
 * a bike and opens either ServiceAppoinmentActivity or ExpressServiceActivity. That form takes a
 * date and then a slot or a typed time, and on submit it starts AppointmentActivity. The static
 * helpers drive each step as a user would: pick a bike, tap a row, pick a date, select a spinner
 * row, submit. Between steps they idle the main looper, because server replies are delivered
 * there. Assertions check both what the screens show and the rows the stub server stored.
 */
package quarivex.mybikes.honda.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Locale;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;
import quarivex.mybikes.honda.adapter.ServiceBookingListAdapter;
import quarivex.mybikes.honda.model.BikeServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Book a service or an express service, and each form books the bike picked on it.
 */
public class BookingJobTest extends ServerTest {

    /** A future day the seeded dealers service on. */
    static final LocalDate DAY = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));

    /**
     * Runs before each test, so every screen opened afterwards acts for the seeded user.
     */
    @Before
    public void signIn() {
        signInAs(USER_ID);
    }

    /** Bike, service, date, slot -> appointment shown, stored, slot gone, in the history, not counted as done. */
    @Test
    public void bookService() {
        ServiceBookingActivity booking = open(ServiceBookingActivity.class);
        booking.findViewById(R.id.lbl_selected_bike).performClick();
        pickBike(booking, 0);
        ListView services = booking.findViewById(R.id.listview_services);
        await(() -> services.getAdapter() != null);
        // The first bike's dealer offers five services; tapping row 3 stores service_id 4, as the
        // row check below shows.
        assertEquals(5, services.getAdapter().getCount());
        tapRow(services, 3);
        booking.findViewById(R.id.rl_book_appointment).performClick();
        // The form Intent is kept so the same form can be opened again later to see which slots
        // are left.
        Intent form = started(booking, ServiceAppoinmentActivity.class);

        // submit picks DAY and slot row 1, which the assertions below tie to 09:00.
        AppointmentActivity done = open(AppointmentActivity.class, submit(open(ServiceAppoinmentActivity.class, form), 1));
        String no = ((TextView) done.findViewById(R.id.lbl_appointment_no)).getText().toString();
        // The stub numbers the first appointment 1001; endsWith lets the label carry a prefix
        // before the number.
        assertTrue(no, no.endsWith("1001"));
        // The screen shows the day in the pattern EEE dd MMM,yyyy with English names; trim on the
        // time allows padding around it.
        assertEquals(DAY.format(DateTimeFormatter.ofPattern("EEE dd MMM,yyyy", Locale.ENGLISH)),
                ((TextView) done.findViewById(R.id.lbl_appointment_date)).getText().toString());
        assertEquals("09:00", ((TextView) done.findViewById(R.id.lbl_appointment_time)).getText().toString().trim());

        JsonObject a = server.rows("appointments").get(0);
        // The five stored fields are joined so one assertion checks the registration, dealer 1,
        // service 4, the day in LocalDate's ISO form and the time; "delar_id" is the key as the
        // server stores it.
        assertEquals("QX01AB1234 1 4 " + DAY + " 09:00", a.get("registration_no").getAsString() + " " + a.get("delar_id").getAsString()
                + " " + a.get("service_id").getAsString() + " " + a.get("appointment_date").getAsString() + " " + a.get("pdt_time").getAsString());
        // History entries without appointment_no are skipped; the new entry must carry 1001 and
        // still be marked Not Completed.
        assertTrue(server.rows("history").stream().anyMatch(h -> h.has("appointment_no") && h.get("appointment_no").getAsInt() == 1001
                && h.get("isServiceCompleted").getAsString().equals("Not Completed")));

        // Reopening the same form Intent asks for DAY's slots again, and the booked 09:00 must be
        // gone while 10:00 is still offered.
        ServiceAppoinmentActivity again = open(ServiceAppoinmentActivity.class, form);
        List<String> left = slots(again);
        assertFalse(left.contains("09:00"));
        assertTrue(left.contains("10:00"));

        DashboardActivity home = open(DashboardActivity.class);
        TextView bikes = home.findViewById(R.id.lbl_total_vehicle_count);
        // Waiting until the bike count reads 2 makes sure the dashboard's reply has been applied
        // before the done count is read; 4 means the new booking is not counted as done.
        await(() -> "2".equals(bikes.getText().toString()));
        assertEquals("4", ((TextView) home.findViewById(R.id.lbl_service_done_count)).getText().toString());
    }

    /** Submitting without a date marks the date field and sends nothing. */
    @Test
    public void bookWithoutDate() {
        // Submitting at once leaves the date empty, so the form puts an error on the date field
        // and nothing reaches the server.
        ServiceAppoinmentActivity form = open(ServiceAppoinmentActivity.class, booking(R.id.rl_book_appointment, ServiceAppoinmentActivity.class));
        submitView(form).performClick();
        assertEquals("Service Date is required", ((EditText) form.findViewById(R.id.txt_dateforservice)).getError().toString());
        assertTrue(server.rows("appointments").isEmpty());
    }

    /** Express service type, date, slot -> appointment stored and shown. */
    @Test
    public void bookExpressService() {
        ExpressServiceActivity form = open(ExpressServiceActivity.class, booking(R.id.rl_express_service, ExpressServiceActivity.class));
        // Type row 1 and slot row 2 give service_id 11 at 10:00 in the stored row; the
        // registration is the first bike that booking() picked.
        chooseType(form, 1);
        AppointmentActivity done = open(AppointmentActivity.class, submit(form, 2));
        assertTrue(((TextView) done.findViewById(R.id.lbl_appointment_no)).getText().toString().endsWith("1001"));
        JsonObject a = server.rows("appointments").get(0);
        assertEquals("Express 11 10:00 QX01AB1234", a.get("service_type").getAsString() + " " + a.get("service_id").getAsString()
                + " " + a.get("pdt_time").getAsString() + " " + a.get("registration_no").getAsString());
    }

    /** No service type chosen -> toast, nothing stored. */
    @Test
    public void expressWithoutType() {
        ExpressServiceActivity form = open(ExpressServiceActivity.class, booking(R.id.rl_express_service, ExpressServiceActivity.class));
        // A date is picked but the type spinner is left untouched, so submit stops at the type
        // check.
        pickDate(form, R.id.txt_dateforservice, DAY);
        form.findViewById(R.id.rl_submit).performClick();
        assertEquals("Select Service", ShadowToast.getTextOfLatestToast());
        assertTrue(server.rows("appointments").isEmpty());
    }

    /** Both booking forms book the bike picked on the form (results 200 and 204). */
    @Test
    public void formsBookThePickedBike() {
        ServiceAppoinmentActivity form = open(ServiceAppoinmentActivity.class, booking(R.id.rl_book_appointment, ServiceAppoinmentActivity.class));
        // booking() picked the first bike; picking row 1 on the form itself must switch each
        // booking to the second bike.
        form.findViewById(R.id.lbl_selected_bike).performClick();
        pickBike(form, 1);
        submitAt(form, 14, 30);
        ExpressServiceActivity express = open(ExpressServiceActivity.class, booking(R.id.rl_express_service, ExpressServiceActivity.class));
        express.findViewById(R.id.lbl_selected_bike).performClick();
        pickBike(express, 1);
        chooseType(express, 1);
        submitAt(express, 15, 30);
        List<JsonObject> rows = server.rows("appointments");
        assertEquals("QX01CD5678", rows.get(0).get("registration_no").getAsString());
        assertEquals("QX01CD5678", rows.get(1).get("registration_no").getAsString());
    }

    /** A slot picked for DAY is not booked once the date changes, to a day with slots or without. */
    @Test
    public void changedDateDropsTheSlot() {
        ExpressServiceActivity express = open(ExpressServiceActivity.class, booking(R.id.rl_express_service, ExpressServiceActivity.class));
        chooseType(express, 1);
        // slots picks DAY so the slot spinner fills; the returned list is not needed here.
        slots(express);
        Spinner spinner = express.findViewById(R.id.spinner_time_solt);
        select(spinner, 2);
        // The adapter installed for DAY is kept so the wait below can tell when the new date has
        // brought a new list.
        Object dayList = spinner.getAdapter();
        // Seven days after DAY is another Monday, which has slots, so the spinner gets a fresh
        // adapter.
        pickDate(express, R.id.txt_dateforservice, DAY.plusDays(7));
        await(() -> spinner.getAdapter() != dayList && !spinner.isLayoutRequested());
        // The row chosen for DAY must not carry over to the new list, so submit is refused with
        // the time toast.
        submitView(express).performClick();
        assertEquals("Select Appointment Time", ShadowToast.getTextOfLatestToast());

        ServiceAppoinmentActivity form = open(ServiceAppoinmentActivity.class, booking(R.id.rl_book_appointment, ServiceAppoinmentActivity.class));
        slots(form);
        select(form.findViewById(R.id.spinner_time_solt), 1);
        // Six days after DAY is the Sunday without slots; the form raises its toast, and the row
        // chosen earlier must not be booked either.
        pickDate(form, R.id.txt_dateforservice, DAY.plusDays(6));
        await(() -> "Select appointment time from service time".equalsIgnoreCase(ShadowToast.getTextOfLatestToast()));
        submitView(form).performClick();
        assertEquals("Select Appointment Time", ShadowToast.getTextOfLatestToast());
        // Neither form may have stored an appointment.
        assertTrue(server.rows("appointments").isEmpty());
    }

    /** The service list replaced by a shorter one no longer gives the old list's third service. */
    @Test
    public void shorterServiceListDropsTheChoice() {
        List<BikeServices> three = new java.util.ArrayList<>();
        // Three services with ids 1 to 3; the two flags are the same for all and not checked here.
        for (String id : new String[]{"1", "2", "3"}) three.add(new BikeServices(id, "Service " + id, "true", "true"));
        // A bare ListView serves only as the parent for getView; tapRow never needs a layout pass.
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        ServiceBookingListAdapter adapter = new ServiceBookingListAdapter(RuntimeEnvironment.getApplication(), three);
        list.setAdapter(adapter);
        // Row 2 holds id 3, so the adapter's selected id becomes "3".
        tapRow(list, 2);
        assertEquals("3", adapter.getSelectedServiceId());
        // subList(0, 1) keeps only service 1, so the old index 2 is past the end; id and name must
        // then both be empty, which makes their joined text empty too.
        adapter.ChangeDatasource(three.subList(0, 1));
        assertEquals("", adapter.getSelectedServiceId() + adapter.getSelectedServiceName());
    }

    /** A time already booked at the dealer is refused with the server's message. */
    @Test
    public void takenTimeIsRefused() {
        Intent form = booking(R.id.rl_book_appointment, ServiceAppoinmentActivity.class);
        // The first booking at 14:30 on the Sunday after DAY succeeds and is stored.
        submitAt(open(ServiceAppoinmentActivity.class, form), 14, 30);
        ServiceAppoinmentActivity again = open(ServiceAppoinmentActivity.class, form);
        // The same form Intent means the same dealer and bike, and the same date and time are
        // picked again.
        pickTime(again, 14, 30);
        submitView(again).performClick();
        await(() -> "This slot is already booked, select another time".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first row is stored, and the form stays open so another time can be chosen.
        assertEquals(1, server.rows("appointments").size());
        assertFalse(again.isFinishing());
    }

    /** Runs ServiceBookingActivity for the first bike (dealer 1), taps the entry, returns its Intent. */
    static Intent booking(int entry, Class<? extends Activity> to) {
        ServiceBookingActivity booking = open(ServiceBookingActivity.class);
        booking.findViewById(R.id.lbl_selected_bike).performClick();
        pickBike(booking, 0);
        View button = booking.findViewById(entry);
        // Both the entry showing and the service list loading are awaited, so the click comes only
        // after the bike's reply has been applied.
        await(() -> button.getVisibility() == View.VISIBLE && ((ListView) booking.findViewById(R.id.listview_services)).getAdapter() != null);
        button.performClick();
        return started(booking, to);
    }

    /** Picks the row on the bike screen the caller started and hands its result back. */
    static void pickBike(Activity caller, int row) {
        // started checks that the caller's last started screen is the bike picker; its Intent is
        // reused below as the request for receiveResult.
        Intent asked = started(caller, BikeSelectionActivity.class);
        BikeSelectionActivity bikes = open(BikeSelectionActivity.class, asked);
        ListView list = bikes.findViewById(R.id.listview_bikes);
        await(() -> list.getAdapter() != null);
        tapRow(list, row);
        // This menu item sets the picker's result code and Intent, which the next line reads.
        shadowOf(bikes).clickMenuItem(R.id.action_add_dealer);
        // receiveResult hands the code and Intent to the caller as onActivityResult would, paired
        // with the original request Intent.
        shadowOf(caller).receiveResult(asked, shadowOf(bikes).getResultCode(), shadowOf(bikes).getResultIntent());
    }

    static void tapRow(ListView list, int row) {
        // Builds a fresh row view from the adapter and clicks it, so only a listener set on the
        // row view itself sees the click; the ListView's item listener is not called.
        list.getAdapter().getView(row, null, list).performClick();
    }

    /** Opens the field's date picker and sets the day as the user does. */
    static void pickDate(Activity screen, int field, LocalDate day) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0 to 11 while LocalDate counts from 1 to 12; March,
        // for example, is 3 in LocalDate and 2 here.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing OK fires the form's date listener, and idling runs whatever work it posted to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects the row once the spinner has laid out its list, and lets it report the choice. */
    static void select(Spinner spinner, int row) {
        // A Spinner reports a selection only after layout, so the code waits for layout before and
        // after setSelection and idles so the item-selected callback is delivered.
        await(() -> spinner.getAdapter() != null && !spinner.isLayoutRequested());
        shadowOf(Looper.getMainLooper()).idle();
        spinner.setSelection(row);
        await(() -> !spinner.isLayoutRequested());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void chooseType(ExpressServiceActivity form, int row) {
        select(form.findViewById(R.id.spinner_servicetype), row);
    }

    /** The slots offered for DAY. */
    static List<String> slots(Activity form) {
        pickDate(form, R.id.txt_dateforservice, DAY);
        Spinner spinner = form.findViewById(R.id.spinner_time_solt);
        // The spinner only gets an adapter once the slot reply for DAY has been handled.
        await(() -> spinner.getAdapter() != null);
        List<String> list = new java.util.ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            // Each entry's text is read from lbl_model_name in a freshly built row view, in
            // adapter order.
            list.add(((TextView) spinner.getAdapter().getView(i, null, spinner).findViewById(R.id.lbl_model_name)).getText().toString());
        }
        return list;
    }

    /** The submit button: wired in code on the express form, by the layout on the other. */
    static View submitView(Activity form) {
        View button = form.findViewById(R.id.rl_submit);
        // rl_submit exists only on the express form; when it is null, the other layout is in use
        // and its button follows the time field.
        if (button != null) return button;
        return after(form.findViewById(R.id.txt_timeforservice));
    }

    /** The view laid out right after the field: a submit button the layout wires by onClick. */
    static View after(View field) {
        ViewGroup parent = (ViewGroup) field.getParent();
        // Relies on the button being the next sibling of the time field under the same parent; a
        // layout that moves it would make this return the wrong view.
        return parent.getChildAt(parent.indexOfChild(field) + 1);
    }

    /** Picks DAY and the slot row, submits, and returns the confirmation Intent. */
    static Intent submit(Activity form, int slot) {
        slots(form);
        select(form.findViewById(R.id.spinner_time_solt), slot);
        return confirm(form);
    }

    /** Books the Sunday after DAY, when no slot is free, at a time typed through the time picker. */
    static Intent submitAt(Activity form, int hour, int minute) {
        pickTime(form, hour, minute);
        return confirm(form);
    }

    static void pickTime(Activity form, int hour, int minute) {
        // Reset so that the await below matches the toast from this date pick and not one left
        // over from earlier.
        ShadowToast.reset();
        // DAY is a Monday, so DAY plus six days is the following Sunday.
        pickDate(form, R.id.txt_dateforservice, DAY.plusDays(6));
        // This toast marks that the reply for that Sunday has been handled, so the time field can
        // now be filled.
        await(() -> "Select appointment time from service time".equalsIgnoreCase(ShadowToast.getTextOfLatestToast()));
        form.findViewById(R.id.txt_timeforservice).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours are 0 to 23, so 14, 30 stands for 14:30.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent confirm(Activity form) {
        submitView(form).performClick();
        EditText time = form.findViewById(R.id.txt_timeforservice);
        // A refused time puts an error on the time field; failing here prints that error instead
        // of timing out in the await.
        assertNull("submit refused: " + time.getError(), time.getError());
        // peek leaves the Intent in place, so started can then take it and check which screen it
        // opens.
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        return started(form, AppointmentActivity.class);
    }
}
