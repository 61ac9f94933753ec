/*
 * Shows the insurance records for a bike chosen on the bike selection screen. A selection reply
 * with result code 201 puts the bike label and registration number on this screen. A non-empty
 * number triggers callInsurance, which posts it as vehicle_number. The reply either fills the
 * RecyclerView through BikeInsuranceListAdapter or shows the not-found layout. The menu item opens
 * ThirdPartyInsuranceActivity without waiting for a result.
 */
package quarivex.mybikes.honda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.adapter.BikeInsuranceListAdapter;
import quarivex.mybikes.honda.model.Insurance;
import quarivex.mybikes.honda.modelresponse.InsuranceDetailResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BikeInsuranceActivity extends AppCompatActivity {
    RecyclerView recyclerview_insurance;
    TextView lbl_selected_bike;
    /**
     * Empty until a bike is picked; callInsurance shows a toast and sends nothing while it is
     * empty.
     */
    String SelectedBikeRegistorno = "";
    RelativeLayout rl_data_not_found;
    MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_insurance);
        initializeControls();
        setToolBar();
    }

    public void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_for_all);
        toolbar.setTitle(getResources().getString(R.string.insurance_name));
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
     * The list gets a vertical LinearLayoutManager with its own nested scrolling turned off. The
     * progress dialog is created here, before any request can use it.
     */
    private void initializeControls() {
        dialog = new MyDialog(this);
        rl_data_not_found = (RelativeLayout) findViewById(R.id.rl_data_not_found);
        recyclerview_insurance = (RecyclerView) findViewById(R.id.recyclerview_insurance);
        lbl_selected_bike = (TextView) findViewById(R.id.lbl_selected_bike);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview_insurance.setLayoutManager(mLayoutManager);
        recyclerview_insurance.setNestedScrollingEnabled(false);
    }

    /**
     * Uses 201 as both the request code and the "resultData" extra. onActivityResult takes the
     * reply only when its result code is 201.
     */
    public void onClickBikeselection(View view) {
        Intent icall = new Intent(BikeInsuranceActivity.this, BikeSelectionActivity.class);
        icall.putExtra("resultData", 201);
        startActivityForResult(icall, 201);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_third_party_insurance, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true, so both the third-party item and home report the event as handled. Only
        // other items defer to the superclass.
        boolean handled = true;

        int id = item.getItemId();
        if (id == R.id.action_athird_party_insurance) {
            Intent data = new Intent(BikeInsuranceActivity.this, ThirdPartyInsuranceActivity.class);
            // Started with startActivity, not for a result, so nothing on this screen reacts when
            // it closes.
            startActivity(data);
        } else if (id == android.R.id.home) {
            finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 201) {
            if (data != null) {
                lbl_selected_bike.setText(data.getStringExtra("Bike"));
                SelectedBikeRegistorno = data.getStringExtra("BikeRegistorNo");
                // An empty registration number shows the not-found layout and skips the request.
                if (!SelectedBikeRegistorno.equals("")) {
                    rl_data_not_found.setVisibility(View.GONE);
                    callInsurance();
                } else {
                    rl_data_not_found.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void callInsurance() {
        if (SelectedBikeRegistorno.equals("")) {
            Messages.toast(BikeInsuranceActivity.this, "Select Bike first.");
        } else {
            try {
                // Shown before the call is queued and closed when the reply or the failure arrives.
                dialog.show();
                Map<String, String> data = new HashMap<>();
                Messages.log("SelectedBikeRegistorno : "+SelectedBikeRegistorno);
                // Only the registration number is sent, under the key vehicle_number.
                data.put("vehicle_number", SelectedBikeRegistorno);

                Call<InsuranceDetailResponse> call = ApiClient.getClient(BikeInsuranceActivity.this).create(ApiInterface.class).insurancedetail(data);
                call.enqueue(new Callback<InsuranceDetailResponse>() {
                    @Override
                    public void onResponse(Call<InsuranceDetailResponse> call, Response<InsuranceDetailResponse> response) {
                        dialog.close();
                        // An HTTP error status shows a toast and leaves the current list
                        // unchanged.
                        if (!response.isSuccessful()) {
                            Messages.toast(BikeInsuranceActivity.this, "Something went wrong please,try again.");
                        } else {
                            try {
                                Messages.log("response : " + response.body().getResponse().toString());

                                if (response.body().getResponse()) {

                                    rl_data_not_found.setVisibility(View.GONE);
                                    List<Insurance> insuranceList = response.body().getData();
                                    // A new adapter replaces the rows of any previously selected
                                    // bike.
                                    recyclerview_insurance.setAdapter(new BikeInsuranceListAdapter(BikeInsuranceActivity.this, insuranceList));

                                } else {
                                    // Clearing the adapter removes the previous bike's rows, so
                                    // they do not stay on screen beside the not-found layout.
                                    recyclerview_insurance.setAdapter(null);
                                    rl_data_not_found.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Messages.toast(BikeInsuranceActivity.this, "Something went wrong please,try again.");
                            } finally {
                                dialog.close();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<InsuranceDetailResponse> call, Throwable t) {
                        // A network or parse failure closes the dialog and is only logged.
                        dialog.close();
                        Messages.log(t.toString());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // Closes the dialog if building or queueing the call throws, so it does not stay
                // on screen.
                dialog.close();
            }
        }
    }
}
