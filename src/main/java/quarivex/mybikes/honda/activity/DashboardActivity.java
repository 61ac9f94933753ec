package quarivex.mybikes.honda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import quarivex.mybikes.honda.R;

/**
 * Hosts DashboardFragment; its menu opens the screens no tile reaches.
 */
public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar_for_all);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new DashboardFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        int id = item.getItemId();
        if (id == R.id.action_vehicle_health) {
            nextActivity(VehicleHealthActivity.class);
        } else if (id == R.id.action_feedback) {
            nextActivity(FeedbackActivity.class);
        } else if (id == R.id.action_insurance_renewal) {
            nextActivity(InsuranceRenewalActivity.class);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    public void nextActivity(Class ActivityClass) {
        startActivity(new Intent(DashboardActivity.this, ActivityClass));
    }
}
