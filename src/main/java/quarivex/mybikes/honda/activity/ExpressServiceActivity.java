/*
 * Books an express or pickup-and-drop service appointment for the dealer and bike passed in by the
 * starting intent. Once created, it loads the dealer's service types into a spinner. Picking a
 * date then asks the server for that date's time slots: it shows a slot spinner when slots come
 * back and a free time field otherwise. Choices are kept in the Selected* string fields, which the
 * spinner listeners, the pickers and the bike-selection result update, and which the submit
 * handler validates and posts. A successful booking opens the appointment screen, and when that
 * screen returns result code 208 this activity finishes too.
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
import android.widget.ImageView;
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
import quarivex.mybikes.honda.adapter.ServiceTypeAdapter;
import quarivex.mybikes.honda.adapter.SlotTimeAdapter;
import quarivex.mybikes.honda.model.ServiceType;
import quarivex.mybikes.honda.model.SlotTime;
import quarivex.mybikes.honda.modelresponse.ServiceAppointmentResponse;
import quarivex.mybikes.honda.modelresponse.ServiceTypeResponse;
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

public class ExpressServiceActivity extends AppCompatActivity {

    TextView lbl_selected_dealer;
    TextView lbl_selected_bike;
    ImageView img_state_item;
    Spinner spinner_servicetype;
    Spinner spinner_time_solt;
    RelativeLayout rl_submit;
    RelativeLayout rl_spinner_time;
    EditText txt_dateforservice, txt_timeforservice;


    /**
     * Both lists stay null until their first successful response. Each spinner gets its adapter
     * only then, so the listeners that index into these lists fire only after the lists are set.
     * Position 0 of each list is the "Select" placeholder.
     */
    List<ServiceType> listServiceType;
    List<SlotTime> listSlotTime;
    /**
     * One progress dialog is shared by the network calls. Each call shows it before queuing, and
     * the callbacks close it.
     */
    MyDialog dialog;


    /**
     * An empty string means "not chosen", and onClickSubmit checks each value against it before
     * posting. The dealer, bike and service type start from the intent extras, the service id
     * comes from the spinner, and the time slot comes from either the slot spinner or the time
     * picker.
     */
    String SelectedDealerID = "", SelectedServiceID = "", SelectedServiceType = "", SelectedTimeSlot = "", SelectedBikeID = "";
    /**
     * This suffix is added to the time only in the extras sent to the appointment screen.
     */
    String am_pm ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_service);

        // The views must be bound before the extras below are written into the labels.
        initializeControls();

        Intent idata = getIntent();
        if (idata != null) {
            lbl_selected_dealer.setText(idata.getStringExtra("DelaerName"));
            SelectedDealerID = idata.getStringExtra("DealerID");
            lbl_selected_bike.setText(idata.getStringExtra("Bike"));
            SelectedBikeID = idata.getStringExtra("BikeRegistorNo");
            SelectedServiceType = idata.getStringExtra("ServiceType");
            // Service types are fetched only when a dealer id arrived. The slot request and the
            // submit both send that id.
            if(!SelectedDealerID.equals("")){
                callExpressServiceType();
            }


            // This runs after the extras are read, because the title depends on
            // SelectedServiceType.
            setToolBar();
        }


    }

    private void initializeControls() {

        dialog = new MyDialog(this);
        spinner_time_solt = (Spinner) findViewById(R.id.spinner_time_solt);
        spinner_servicetype = (Spinner) findViewById(R.id.spinner_servicetype);
        txt_dateforservice = (EditText) findViewById(R.id.txt_dateforservice);
        txt_timeforservice = (EditText) findViewById(R.id.txt_timeforservice);
        lbl_selected_dealer = (TextView) findViewById(R.id.lbl_selected_dealer);
        lbl_selected_bike = (TextView) findViewById(R.id.lbl_selected_bike);
        rl_spinner_time = (RelativeLayout) findViewById(R.id.rl_spinner_time);
        img_state_item = (ImageView) findViewById(R.id.img_state_item);
        rl_submit = (RelativeLayout) findViewById(R.id.rl_submit);

        spinner_time_solt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The "Select" row at position 0 is the placeholder added by
                // setDefaultValueSlotTime. Choosing it, as a new date's list does, clears the
                // earlier slot. A slot from the list carries no AM/PM suffix.
                if (!listSlotTime.get(position).getDelivertime().equals("Select")) {
                    SelectedTimeSlot = listSlotTime.get(position).getDelivertime();
                } else {
                    SelectedTimeSlot = "";
                }
                am_pm = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_servicetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only a real entry changes the service id, which the slot request and the submit
                // both send.
                if (!listServiceType.get(position).getServicename().equals("Select")) {
                    SelectedServiceID = listServiceType.get(position).getServiceid();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Tapping the icon opens the service-type spinner's dropdown.
        img_state_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_servicetype.performClick();
            }
        });

        rl_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit(v);
            }
        });
    }


    //set title of the toolbar
    public void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        // The service type from the intent picks the title: the express string gives the express
        // title, and any other value gives the pickup-and-drop title.
        if (SelectedServiceType.equals(getResources().getString(R.string.express))) {
            toolbar.setTitle(getResources().getString(R.string.expressservice));
        } else {
            toolbar.setTitle(getResources().getString(R.string.pickupndrop));
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Opens bike selection with request code 204, which is also passed as the "resultData" extra.
     * The chosen bike comes back through onActivityResult.
     */
    public void onClickBikeselection(View view) {
        Intent icall = new Intent(this, BikeSelectionActivity.class);

        icall.putExtra("resultData", 204);
        startActivityForResult(icall, 204);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This branches on the result code that the launched screen sets, not on the request code.
        // Code 204 carries the chosen bike's label and registration number. Code 208 comes back
        // from the appointment screen and closes this booking screen as well.
        if (resultCode == 204) {
            if (data != null) {
                lbl_selected_bike.setText(data.getStringExtra("Bike"));
                SelectedBikeID = data.getStringExtra("BikeRegistorNo");
            }
        }
        if (resultCode == 208) {
            finish();
        }
    }

    public void onClickDate(View view) {


        // The picker starts on today, or on the date already in the field, so reopening it shows
        // the last choice.
        final Calendar cal = Calendar.getInstance();
        if (!ValidationUtils.isEmptyEditext(txt_dateforservice)) {
            // The field holds yyyy-MM-dd, as getDateinFormatYear writes it.
            Date date = DateUtils.getDate(txt_dateforservice.getText().toString(), "yyyy-MM-dd");
            cal.setTime(date);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener
                , cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            // DatePicker months count from 0, so one is added. Picking 5 March gives selectedMonth
            // 2, and month 3 is passed.
            String _date = DateUtils.getDateinFormatYear(selectedYear, (selectedMonth + 1), selectedDay);

            // The field keeps this yyyy-MM-dd text, which both the slot request and the submit
            // send as appointment_date.
            txt_dateforservice.setText(_date);

            // Each new date reloads the slots for that date, using the dealer and service id
            // chosen so far.
            callSoltTime();
        }

    };

    public void onClickTime(View view) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        // Passing false gives a 12-hour clock face, but the listener still receives hourOfDay from
        // 0 to 23, so the suffix is worked out there. The dialog opens at the current time.
        mTimePicker = new TimePickerDialog(this, timePickerListener, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            // Hours 0 to 11 are AM and hours 12 to 23 are PM. For example, 0:30 gives AM and 12:00
            // gives PM.
            if(hourOfDay < 12){
                am_pm ="AM";
            }else{
                am_pm ="PM";
            }
            // Stored zero-padded in 24-hour form, like the server's slots. For example, 14:05 is
            // stored as "14:05", and am_pm becomes "PM".
            txt_timeforservice.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
            // The picked time becomes the slot to book and replaces any earlier spinner choice.
            SelectedTimeSlot = txt_timeforservice.getText().toString();
        }
    };

    /**
     * Asks the server for the open slots of the chosen dealer, date and service. When the response
     * flag is true, the slot spinner replaces the time field; when it is false, the time field is
     * shown instead for a free choice. A non-2xx reply shows a toast, and a network failure is
     * only logged.
     */
    public void callSoltTime() {
        try {

            dialog.show();
            Map<String, String> data = new HashMap<String, String>();

            data.put("dealer_id", SelectedDealerID);
            data.put("appointment_date", txt_dateforservice.getText().toString());
            data.put("service_id", SelectedServiceID);
            Call<SlotTimeResponse> call = ApiClient.getClient(this).create(ApiInterface.class).slotlist(data);
            call.enqueue(new Callback<SlotTimeResponse>() {
                @Override
                public void onResponse(Call<SlotTimeResponse> call, retrofit2.Response<SlotTimeResponse> response) {
                    dialog.close();
                    if (!response.isSuccessful()) {
                        Messages.toast(ExpressServiceActivity.this, "Something went wrong please, try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            if (response.body().getResponse()) {
                                // Only one time control is visible at a time, and the visible one
                                // decides where SelectedTimeSlot comes from.
                                rl_spinner_time.setVisibility(View.VISIBLE);
                                txt_timeforservice.setVisibility(View.GONE);
                                listSlotTime = new ArrayList<>();

                                // setDefaultValueSlotTime reads the listSlotTime field, so the
                                // server data must be assigned before that call.
                                listSlotTime = response.body().getData();
                                listSlotTime = setDefaultValueSlotTime();

                                spinner_time_solt.setAdapter(new SlotTimeAdapter(ExpressServiceActivity.this, listSlotTime));

                            } else {
                                Messages.toast(ExpressServiceActivity.this, "Select appointment time from service time");
                                rl_spinner_time.setVisibility(View.GONE);
                                txt_timeforservice.setVisibility(View.VISIBLE);
                                // The time booked is the one the time field shows, not a slot
                                // of an earlier date.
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
                    Messages.log(t.toString());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Messages.log(e.toString());
        }
    }
    //return list of SlotTime
    public List<SlotTime> setDefaultValueSlotTime() {
        // Builds a new list with a "Select" placeholder ahead of the server slots, so [10:00,
        // 11:00] becomes [Select, 10:00, 11:00]. An empty list stays empty, with no placeholder.
        // If listSlotTime is null, the exception is caught and null is returned.
        List<SlotTime> CompleteSlotList = null;
        try {
            List<SlotTime> TempSlotList = listSlotTime;
            if (TempSlotList.size() > 0) {
                CompleteSlotList = new ArrayList<>();
                CompleteSlotList.add(0, new SlotTime("Select"));

                for (int i = 0; i < TempSlotList.size(); i++) {
                    CompleteSlotList.add(TempSlotList.get(i));
                }
            } else {
                CompleteSlotList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally hands back whatever was built, even after a caught exception.
            return CompleteSlotList;
        }
    }
    /**
     * The checks run in order, and only the first missing item is reported: date, dealer, service,
     * bike, then time. The appointment is posted only when all of them are set.
     */
    public void onClickSubmit(View view) {
        if (!ValidationUtils.isEmptyEditext(txt_dateforservice, "Service Date is required")) {
            if (SelectedDealerID.equals("")) {
                Messages.toast(this, "Select Dealer");
            } else if (SelectedServiceID.isEmpty()) {
                Messages.toast(this, "Select Service");
            } else if (SelectedBikeID.equals("")) {
                Messages.toast(this, "Select Bike");
            } else if (SelectedTimeSlot.equals("")) {
                Messages.toast(this, "Select Appointment Time");

            } else {
                try {

                    dialog.show();
                    Map<String, String> data = new HashMap<String, String>();
                    MyPreference preference = new MyPreference(this);

                    // The booking request sends these keys. The user id comes from saved
                    // preferences, and the time comes from SelectedTimeSlot.
                    data.put("delar_id", SelectedDealerID);
                    data.put("user_id", String.valueOf(preference.getUserId()));
                    data.put("appointment_date", txt_dateforservice.getText().toString());
                    data.put("pdt_time", SelectedTimeSlot);
                    data.put("service_id", SelectedServiceID);
                    data.put("service_type", SelectedServiceType);
                    data.put("registration_no", SelectedBikeID);

                    Call<ServiceAppointmentResponse> call = ApiClient.getClient(this).create(ApiInterface.class).serviceappointment(data);
                    call.enqueue(new Callback<ServiceAppointmentResponse>() {
                        @Override
                        public void onResponse(Call<ServiceAppointmentResponse> call, retrofit2.Response<ServiceAppointmentResponse> response) {
                            dialog.close();
                            if (!response.isSuccessful()) {
                                Messages.toast(ExpressServiceActivity.this, "Something went wrong please, try again.");
                            } else {
                                try {
                                    Messages.log("response : " + response.body().getResponse().toString());
                                    // When the flag is true, the server message is shown and the
                                    // returned appointment number opens the appointment screen.
                                    // When it is false, only the message is shown and the form
                                    // stays open for another try.
                                    if (response.body().getResponse()) {
                                        Messages.toast(ExpressServiceActivity.this, response.body().getMsg());
                                        callAppoinmentActivity(response.body().getAppointment_no());
                                    } else {
                                        Messages.toast(ExpressServiceActivity.this, response.body().getMsg());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Messages.log(e.toString());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ServiceAppointmentResponse> call, Throwable t) {
                            // Unlike a failed slot or service-type request, a failed booking also
                            // shows a toast.
                            dialog.close();
                            Messages.log(t.toString());
                            Messages.toast(ExpressServiceActivity.this, "Something went wrong please, try again.");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Messages.log(e.toString());
                }
            }
        }
    }
    //Call Express Service Type
    public void callExpressServiceType() {
        // Loads the dealer's service types into the service spinner, with a "Select" placeholder
        // first. A false response flag shows the server message, and a non-2xx reply shows a
        // generic toast.
        try {

            dialog.show();
            Map<String, String> data = new HashMap<String, String>();
            data.put("dealer_id", SelectedDealerID);
            Call<ServiceTypeResponse> call = ApiClient.getClient(this).create(ApiInterface.class).servicetype(data);
            call.enqueue(new Callback<ServiceTypeResponse>() {
                @Override
                public void onResponse(Call<ServiceTypeResponse> call, retrofit2.Response<ServiceTypeResponse> response) {
                    dialog.close();
                    if (!response.isSuccessful()) {
                        Messages.toast(ExpressServiceActivity.this, "Something went wrong please,try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            if (response.body().getResponse()) {
                                // As with the slots, the field is set before
                                // setDefaultValueServicetype, which reads it.
                                listServiceType = response.body().getData();
                                listServiceType = setDefaultValueServicetype();

                                spinner_servicetype.setAdapter(new ServiceTypeAdapter(ExpressServiceActivity.this, listServiceType));

                            } else {
                                Messages.toast(ExpressServiceActivity.this, response.body().getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dialog.close();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ServiceTypeResponse> call, Throwable t) {
                    dialog.close();
                    Messages.log(t.toString());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Closed here only when the call could not be queued; otherwise the callbacks close it
            // when loading ends.
            dialog.close();
        }
    }

    //return list of ServiceType
    public List<ServiceType> setDefaultValueServicetype() {
        // Works like setDefaultValueSlotTime, but the placeholder's id is "0": [A, B] becomes
        // [Select, A, B]. An empty list stays empty, and a null list gives null.
        List<ServiceType> CompleteServiceTypeList = null;
        try {
            List<ServiceType> TempServiceTypeList = listServiceType;
            if (TempServiceTypeList.size() > 0) {
                CompleteServiceTypeList = new ArrayList<>();
                CompleteServiceTypeList.add(0, new ServiceType("0", "Select"));

                for (int i = 0; i < TempServiceTypeList.size(); i++) {
                    CompleteServiceTypeList.add(TempServiceTypeList.get(i));
                }
            } else {
                CompleteServiceTypeList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return CompleteServiceTypeList;
        }
    }
    //Call AppoinmentActivity
    public void callAppoinmentActivity(int id) {
        // Passes the appointment number, date and time to the confirmation screen. A picked 14:05
        // gives the time extra "14:05 PM". A spinner slot such as "10:30" gives "10:30 " with a
        // trailing space.
        Intent iCall = new Intent(this, AppointmentActivity.class);
        iCall.putExtra("appointmentID", id);
        iCall.putExtra("appointmentDate",txt_dateforservice.getText().toString());
        // am_pm is set only by the time picker; choosing from the slot spinner empties it.
        iCall.putExtra("appointmentTime",SelectedTimeSlot +" "+am_pm);
        startActivityForResult(iCall, 208);
    }
}
