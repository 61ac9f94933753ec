/*
 * Books a service appointment for the dealer, service and bike handed over in the launching
 * intent. Choosing a date asks the server for that date's time slots. If slots come back they are
 * shown in a spinner; otherwise a free time field with a time picker is shown instead. The spinner
 * listener, the time picker and the slot callback all write the shared SelectedTimeSlot and am_pm
 * fields, which onClickSubmit and callAppoinmentActivity read later. A successful submit opens the
 * appointment screen with the returned number and closes this one, and a bike picked on a child
 * screen replaces the bike from the intent.
 */
package quarivex.mybikes.honda.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.adapter.SlotTimeAdapter;
import quarivex.mybikes.honda.model.SlotTime;
import quarivex.mybikes.honda.modelresponse.ServiceAppointmentResponse;
import quarivex.mybikes.honda.modelresponse.SlotTimeResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.DateUtils;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;
import quarivex.mybikes.honda.utility.MyPreference;
import quarivex.mybikes.honda.utility.ValidationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceAppoinmentActivity extends AppCompatActivity {
    Spinner spinner_time_solt;
    EditText txt_dateforservice;
    EditText txt_timeforservice;
    MyDialog dialog;
    TextView lbl_selected_dealer;
    TextView lbl_selected_bike;

    /**
     * These start empty. onCreate fills them from the launching intent's extras, and onClickSubmit
     * treats an empty value as not yet chosen.
     */
    String SelectedDealerID = "";
    String SelectedServiceID = "";
    String SelectedServiceName = "";
    String SelectedTimeSlot = "";
    String SelectedBikeID = "";
    String SelectedServiceType = "";

    RelativeLayout rl_spinner_time;

    /**
     * Suffix added after the time in the text passed to the appointment screen; only the time
     * picker sets it to AM or PM.
     */
    String am_pm = "";

    /**
     * Set only by a successful slot response. It then holds the placeholder plus the server's
     * slots, and it is the same list object the spinner adapter shows.
     */
    List<SlotTime> listSlotTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_appoinment);
        // Must run before the intent is read, because the labels filled below are looked up here.
        initializeControls();

        Intent idata = getIntent();
        if (idata != null) {
            SelectedServiceName = idata.getStringExtra("ServiceName");
            SelectedServiceID = idata.getStringExtra("ServiceID");
            lbl_selected_dealer.setText(idata.getStringExtra("DelaerName"));
            SelectedDealerID = idata.getStringExtra("DealerID");
            lbl_selected_bike.setText(idata.getStringExtra("Bike"));
            SelectedBikeID = idata.getStringExtra("BikeRegistorNo");
            SelectedServiceType = idata.getStringExtra("ServiceType");
            // Runs after SelectedServiceName is read, since the toolbar title comes from it.
            setToolBar();
        }

    }

    /**
     * Looks up the views and creates the one progress dialog that both network calls show and
     * close.
     */
    private void initializeControls() {
        dialog = new MyDialog(this);
        spinner_time_solt = (Spinner) findViewById(R.id.spinner_time_solt);
        txt_dateforservice = (EditText) findViewById(R.id.txt_dateforservice);
        txt_timeforservice = (EditText) findViewById(R.id.txt_timeforservice);
        lbl_selected_dealer = (TextView) findViewById(R.id.lbl_selected_dealer);
        lbl_selected_bike = (TextView) findViewById(R.id.lbl_selected_bike);
        rl_spinner_time = (RelativeLayout) findViewById(R.id.rl_spinner_time);
        spinner_time_solt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the "Select" placeholder added by setDefaultValueSlotTime. Choosing
                // it, as a new date's list does, clears the previous SelectedTimeSlot. The position
                // lines up with the adapter because the same list object backs both. A slot from
                // the list carries no AM/PM suffix.
                if (!listSlotTime.get(position).getDelivertime().equals("Select"))
                    SelectedTimeSlot = listSlotTime.get(position).getDelivertime();
                else
                    SelectedTimeSlot = "";
                am_pm = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Uses the chosen service name as the title, and the back arrow simply finishes this screen.
     */
    public void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        toolbar.setTitle(this.SelectedServiceName);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onClickBikeselection(View view) {
        // Request code 200 is also sent as the "resultData" extra. The answer is matched in
        // onActivityResult by its result code, not by this request code.
        Intent icall = new Intent(this, BikeSelectionActivity.class);
        icall.putExtra("resultData", 200);
        startActivityForResult(icall, 200);
    }

    /**
     * Checks run in a fixed order: the date field, then dealer, bike and time slot. The first one
     * that fails shows its message and nothing is sent.
     */
    public void onClickSubmit(View view) {
        if (!(ValidationUtils.isEmptyEditext(txt_dateforservice, "Service Date is required"))) {
            if (this.SelectedDealerID.equals("")) {
                Messages.toast(this, "Select Dealer");
            } else if (this.SelectedBikeID.equals("")) {
                Messages.toast(this, "Select Bike");
            } else if (this.SelectedTimeSlot.equals("")) {
                Messages.toast(this, "Select Appointment Time");
            } else if (!ValidationUtils.isEmptyEditext(txt_dateforservice, "Service date is required")) {
                try {
                    // Shown before the call is queued; both onResponse and onFailure close it, so
                    // it ends whatever the outcome.
                    dialog.show();
                    // The map keys are the form field names the appointment call sends. The user
                    // id comes from stored preferences, not from the intent.
                    Map<String, String> data = new HashMap<>();
                    MyPreference preference = new MyPreference(ServiceAppoinmentActivity.this);
                    data.put("delar_id", this.SelectedDealerID);
                    data.put("user_id", String.valueOf(preference.getUserId()));
                    data.put("appointment_date", txt_dateforservice.getText().toString());
                    data.put("pdt_time", this.SelectedTimeSlot);
                    data.put("service_id", this.SelectedServiceID);
                    data.put("service_type", this.SelectedServiceType);
                    data.put("registration_no", this.SelectedBikeID);
                    Messages.log("SelectedBikeID : " + this.SelectedBikeID);
                    ApiInterface service = ApiClient.getClient(ServiceAppoinmentActivity.this).create(ApiInterface.class);
                    Call<ServiceAppointmentResponse> call = service.serviceappointment(data);

                    call.enqueue(new Callback<ServiceAppointmentResponse>() {
                        @Override
                        public void onResponse(Call<ServiceAppointmentResponse> call, Response<ServiceAppointmentResponse> response) {
                            dialog.close();
                            if (!response.isSuccessful()) {
                                Messages.toast(ServiceAppoinmentActivity.this, "Something went wrong please, try again.");
                            } else {
                                try {
                                    Messages.log("response : " + response.body().getResponse().toString());
                                    // getResponse is the server's success flag. The server message
                                    // is toasted in both branches, but only a true flag moves on
                                    // to the appointment screen.
                                    if (response.body().getResponse()) {
                                        Messages.log(response.body().getResponse().toString());
                                        Messages.toast(ServiceAppoinmentActivity.this, response.body().getMsg());
                                        // The appointment number from the response is handed on,
                                        // together with the chosen date and time.
                                        callAppoinmentActivity(response.body().getAppointment_no());
                                    } else {
                                        Messages.toast(ServiceAppoinmentActivity.this, response.body().getMsg());
                                    }
                                } catch (Exception e) {
                                    // An exception thrown while reading the body, for example when
                                    // the body is missing, is only logged and nothing is shown to
                                    // the user.
                                    e.printStackTrace();
                                    Messages.log(e.toString());
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<ServiceAppointmentResponse> call, Throwable t) {
                            dialog.close();
                            Messages.log(t.toString());
                            // Network or parse failures leave the form as it is, so the user can
                            // submit again.
                            Messages.toast(ServiceAppoinmentActivity.this, "Something went wrong please, try again.");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Messages.log(e.toString());
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branches on resultCode, not requestCode. A child result of 200 with data updates
        // the bike label and the bike that is booked. A result of 208 closes this screen.
        if (resultCode == 200 && data != null) {
            lbl_selected_bike.setText(data.getStringExtra("Bike"));
            SelectedBikeID = data.getStringExtra("BikeRegistorNo");
        }
        if (resultCode == 208)
            finish();
    }

    /**
     * DatePicker months start at 0, hence the +1; picking March gives selectedMonth 2, which is
     * passed on as 3. Every date that is set triggers a fresh slot request for that date.
     */
    DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            String _date = DateUtils.getDateinFormatYear(selectedYear, selectedMonth + 1, selectedDay);
            txt_dateforservice.setText(_date);
            callSoltTime();
        }
    };

    public void onClickDate(View view) {
        Calendar cal = Calendar.getInstance();
        // If the field already holds a date, the picker opens on it, parsed as yyyy-MM-dd;
        // otherwise it opens on today.
        if (!ValidationUtils.isEmptyEditext(txt_dateforservice)) {
            Date date = DateUtils.getDate(txt_dateforservice.getText().toString(), "yyyy-MM-dd");
            cal.setTime(date);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // Days before the current moment cannot be chosen.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // hourOfDay runs 0-23, so 0-11 counts as AM. The text is zero-padded and stays in
            // 24-hour form, like the server's slots. For example, 14 and 5 give "14:05" with PM.
            am_pm = (hourOfDay < 12) ? "AM" : "PM";
            txt_timeforservice.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
            SelectedTimeSlot = txt_timeforservice.getText().toString();
        }
    };

    public void onClickTime(View view) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        // The false argument turns off the 24-hour view, so the dial shows a 12-hour clock. The
        // listener still receives the hour as 0-23.
        TimePickerDialog mTimePicker = new TimePickerDialog(this, timePickerListener, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }


    /**
     * Sends the dealer, date and service, then switches the UI on the server's flag. True shows
     * the slot spinner and hides the free time field; false does the reverse and books whatever
     * the time field already holds.
     */
    public void callSoltTime() {
        try {
            dialog.show();
            Map<String, String> data = new HashMap<>();
            // Dealer and service come from the intent. The date is taken from the field just
            // filled by the date picker.
            data.put("dealer_id", this.SelectedDealerID);
            data.put("appointment_date", txt_dateforservice.getText().toString());
            data.put("service_id", this.SelectedServiceID);
            ApiInterface service = ApiClient.getClient(ServiceAppoinmentActivity.this).create(ApiInterface.class);
            Call<SlotTimeResponse> call = service.slotlist(data);

            call.enqueue(new Callback<SlotTimeResponse>() {
                @Override
                public void onResponse(Call<SlotTimeResponse> call, Response<SlotTimeResponse> response) {
                    // The dialog is closed before the result is checked, so it never stays open.
                    dialog.close();
                    if (!response.isSuccessful()) {
                        Messages.toast(ServiceAppoinmentActivity.this, "Something went wrong please, try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            if (response.body().getResponse()) {
                                rl_spinner_time.setVisibility(View.VISIBLE);
                                txt_timeforservice.setVisibility(View.GONE);
                                listSlotTime = new ArrayList<SlotTime>();
                                // The raw server list is held here only so setDefaultValueSlotTime
                                // can read it. The next line replaces it with a new list that has
                                // the placeholder in front.
                                listSlotTime = response.body().getData();
                                listSlotTime = setDefaultValueSlotTime();
                                // A fresh adapter is built for each date, so slots from an earlier
                                // date are dropped.
                                spinner_time_solt.setAdapter(new SlotTimeAdapter(ServiceAppoinmentActivity.this, listSlotTime));
                            } else {
                                // A false flag means no slots came back for this date, so the user
                                // is asked to type a time instead.
                                Messages.toast(ServiceAppoinmentActivity.this, "Select appointment time from Service time");
                                rl_spinner_time.setVisibility(View.GONE);
                                txt_timeforservice.setVisibility(View.VISIBLE);
                                // The time booked is the one the time field shows, not a slot of
                                // an earlier date.
                                SelectedTimeSlot = txt_timeforservice.getText().toString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Messages.log(e.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SlotTimeResponse> call, Throwable t) {
                    dialog.close();
                    // A failed slot request is only logged: no message is shown, and the spinner
                    // and time field keep their current visibility.
                    Messages.log(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Messages.log(e.toString());
        }

    }


    // Returns the slot list with a leading "Select" placeholder entry.
    public List<SlotTime> setDefaultValueSlotTime() {
        // Builds a new list rather than changing the server list. For example, slots [10:00,
        // 11:00] become [Select, 10:00, 11:00], while an empty list stays empty with no
        // placeholder. If listSlotTime is null, the exception is caught and null is returned.
        List<SlotTime> listnew = null;
        try {
            if (listSlotTime.size() > 0) {
                List<SlotTime> temp = listSlotTime;
                listnew = new ArrayList<SlotTime>();
                listnew.add(0, new SlotTime("Select"));
                try {
                    for (int i = 0; i < temp.size(); i++) {
                        listnew.add(temp.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                listnew = new ArrayList<SlotTime>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally hands back listnew even after an exception above, whatever it
            // held at that point.
            return listnew;
        }
    }

    /**
     * Starts the appointment screen with request code 208 and then finishes this screen at once,
     * so the back button does not return to the booking form.
     */
    public void callAppoinmentActivity(int appointmentID) {
        Intent iCall = new Intent(this, AppointmentActivity.class);
        iCall.putExtra("appointmentID", appointmentID);
        iCall.putExtra("appointmentDate", txt_dateforservice.getText().toString());
        // am_pm is set only by the time picker; choosing from the slot spinner empties it.
        iCall.putExtra("appointmentTime", SelectedTimeSlot + " " + am_pm);
        startActivityForResult(iCall, 208);
        finish();
    }
}
