/*
 * Shows a confirmation for a booked appointment, filled from the launching intent's extras. The
 * date is reformatted by DateUtils, the time is shown as passed, the greeting uses the full name
 * stored in preferences, and the numeric ID is appended to a string resource. Tapping OK returns
 * result code 208 and closes the screen.
 */
package quarivex.mybikes.honda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.utility.DateUtils;
import quarivex.mybikes.honda.utility.MyPreference;

public class AppointmentActivity extends AppCompatActivity {
    TextView lbl_appointment_no, lbl_appointment_user_name, lbl_appointment_time, lbl_appointment_date, lbl_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        initializeControls();
        Intent iData = getIntent();
        if (iData != null) {
            MyPreference preference = new MyPreference(AppointmentActivity.this);

            // The raw "appointmentDate" string is passed through
            // DateUtils.getStringFromDateWithFormate before it is displayed.
            lbl_appointment_date.setText(DateUtils.getStringFromDateWithFormate(iData.getStringExtra("appointmentDate")));
            lbl_appointment_time.setText(iData.getStringExtra("appointmentTime"));
            lbl_appointment_user_name.setText("Hi " + preference.getFullName());
            // getIntExtra falls back to 0 when the extra is missing, so the label then ends in
            // "0". With ID 57 it shows the resource text followed by "57".
            lbl_appointment_no.setText(getResources().getString(R.string.appointment_id) + String.valueOf(iData.getIntExtra("appointmentID", 0)));
        }
    }

    private void initializeControls() {
        lbl_appointment_no = (TextView) findViewById(R.id.lbl_appointment_no);
        lbl_appointment_user_name = (TextView) findViewById(R.id.lbl_appointment_user_name);
        lbl_appointment_time = (TextView) findViewById(R.id.lbl_appointment_time);
        lbl_appointment_date = (TextView) findViewById(R.id.lbl_appointment_date);
        lbl_ok = (TextView) findViewById(R.id.lbl_ok);
        lbl_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launching screen receives result code 208 with no data.
                setResult(208);
                finish();

            }
        });
    }

    private void ShowAppoinmentDetails() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 3000); // Millisecond 1000 = 1 sec

    }
}
