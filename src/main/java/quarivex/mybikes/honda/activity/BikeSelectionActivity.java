package quarivex.mybikes.honda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.adapter.BikeSelectionListAdapter;
import quarivex.mybikes.honda.modelresponse.MyBikeResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;
import quarivex.mybikes.honda.utility.MyPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the user pick one of their bikes and returns it, with its dealer, to the caller under the
 * result code passed as "resultData".
 */
public class BikeSelectionActivity extends AppCompatActivity {

    MyDialog dialog;
    ListView listview_bikes;
    RelativeLayout rl_data_not_found;
    BikeSelectionListAdapter adapterBike;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_selection);
        setToolBar();
        initializeControls();
        callBikeList();
    }

    public void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        toolbar.setTitle("Bikes");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initializeControls() {
        dialog = new MyDialog(this);
        listview_bikes = findViewById(R.id.listview_bikes);
        rl_data_not_found = findViewById(R.id.rl_data_not_found);
    }

    public void callBikeList() {
        try {
            dialog.show();
            Map<String, String> data = new HashMap<>();
            data.put("id", String.valueOf(new MyPreference(this).getUserId()));
            Call<MyBikeResponse> call = ApiClient.getClient(this).create(ApiInterface.class).bikelist(data);
            call.enqueue(new Callback<MyBikeResponse>() {
                @Override
                public void onResponse(Call<MyBikeResponse> call, Response<MyBikeResponse> response) {
                    dialog.close();
                    if (!response.isSuccessful()) {
                        Messages.toast(BikeSelectionActivity.this, "Something went wrong please,try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            if (response.body().getResponse()) {
                                rl_data_not_found.setVisibility(View.GONE);
                                adapterBike = new BikeSelectionListAdapter(BikeSelectionActivity.this, response.body().getData());
                                listview_bikes.setAdapter(adapterBike);
                            } else {
                                rl_data_not_found.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MyBikeResponse> call, Throwable t) {
                    dialog.close();
                    Messages.log(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dealer_selection, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add_dealer) {
            if (adapterBike != null) {
                // These extra keys are what the callers read back.
                Intent data = new Intent();
                data.putExtra("Bike", adapterBike.getSelectedBikeValue());
                data.putExtra("BikeRegistorNo", adapterBike.getSelectedBikeRegistorNoValue());
                data.putExtra("dealerName", adapterBike.getSelectedBikeDelaerName());
                data.putExtra("dealerAddress", adapterBike.getSelectedBikeDelaerAdd());
                data.putExtra("dealerId", adapterBike.getSelectedBikeDelaerID());
                // Callers match on resultCode, so it must be the "resultData" they passed.
                setResult(getIntent().getIntExtra("resultData", 0), data);
                finish();
            } else {
                Messages.toast(BikeSelectionActivity.this, "Please ,select bike.");
            }
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
