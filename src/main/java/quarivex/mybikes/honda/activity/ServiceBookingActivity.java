package quarivex.mybikes.honda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.adapter.ServiceBookingListAdapter;
import quarivex.mybikes.honda.modelresponse.BikeServiceResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Service booking: the chosen bike brings its dealer, whose services are listed; the chosen
 * service goes on to an appointment, or to express or pickup and drop service where the dealer
 * offers them.
 */
public class ServiceBookingActivity extends AppCompatActivity {
    TextView lbl_selected_bike, lbl_selected_dealer;
    ListView listview_services;
    RelativeLayout rl_express_service, rl_pickup_drop;
    String SelectedDealerID = "", SelectedBikeID = "";
    ServiceBookingListAdapter adapterService;
    MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_booking);
        initializeControls();
        setToolBar();
    }

    public void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_for_all);
        toolbar.setTitle("Service Booking");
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
        lbl_selected_bike = findViewById(R.id.lbl_selected_bike);
        lbl_selected_dealer = findViewById(R.id.lbl_selected_dealer);
        listview_services = findViewById(R.id.listview_services);
        rl_express_service = findViewById(R.id.rl_express_service);
        rl_pickup_drop = findViewById(R.id.rl_pickup_drop);
    }

    /**
     * Bike selection answers with result code 206; its result also carries the bike's dealer.
     */
    public void onClickBikeselection(View view) {
        Intent icall = new Intent(ServiceBookingActivity.this, BikeSelectionActivity.class);
        icall.putExtra("resultData", 206);
        startActivityForResult(icall, 206);
    }

    public void callServiceList() {
        try {
            dialog.show();
            Map<String, String> data = new HashMap<>();
            data.put("dealer_id", SelectedDealerID);
            data.put("registration_no", SelectedBikeID);
            Call<BikeServiceResponse> call = ApiClient.getClient(this).create(ApiInterface.class).servicelist(data);
            call.enqueue(new Callback<BikeServiceResponse>() {
                @Override
                public void onResponse(Call<BikeServiceResponse> call, Response<BikeServiceResponse> response) {
                    dialog.close();
                    if (!response.isSuccessful()) {
                        Messages.toast(ServiceBookingActivity.this, "Something went wrong please,try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            if (response.body().getResponse()) {
                                adapterService = new ServiceBookingListAdapter(ServiceBookingActivity.this, response.body().getData());
                                listview_services.setAdapter(adapterService);
                                // The flags are the strings "true" or "false".
                                rl_express_service.setVisibility("true".equals(response.body().getIsExpressServiceAvailable()) ? View.VISIBLE : View.GONE);
                                rl_pickup_drop.setVisibility("true".equals(response.body().getIsPickupDropAvailable()) ? View.VISIBLE : View.GONE);
                            } else {
                                Messages.toast(ServiceBookingActivity.this, response.body().getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BikeServiceResponse> call, Throwable t) {
                    dialog.close();
                    Messages.log(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickBookAppointment(View view) {
        if (adapterService == null) {
            Messages.toast(this, "Select Bike");
        } else {
            // These extra keys are spelled exactly as ServiceAppoinmentActivity reads them.
            Intent icall = new Intent(this, ServiceAppoinmentActivity.class);
            icall.putExtra("ServiceName", adapterService.getSelectedServiceName());
            icall.putExtra("ServiceID", adapterService.getSelectedServiceId());
            icall.putExtra("DelaerName", lbl_selected_dealer.getText().toString());
            icall.putExtra("DealerID", SelectedDealerID);
            icall.putExtra("Bike", lbl_selected_bike.getText().toString());
            icall.putExtra("BikeRegistorNo", SelectedBikeID);
            icall.putExtra("ServiceType", "general");
            startActivity(icall);
        }
    }

    public void onClickExpressService(View view) {
        Intent icall = new Intent(this, ExpressServiceActivity.class);
        icall.putExtra("DelaerName", lbl_selected_dealer.getText().toString());
        icall.putExtra("DealerID", SelectedDealerID);
        icall.putExtra("Bike", lbl_selected_bike.getText().toString());
        icall.putExtra("BikeRegistorNo", SelectedBikeID);
        icall.putExtra("ServiceType", getResources().getString(R.string.express));
        startActivity(icall);
    }

    public void onClickPickupDrop(View view) {
        Intent icall = new Intent(this, PickupAndDropServiceActivity.class);
        icall.putExtra("Servicetype", adapterService.getSelectedServiceName());
        icall.putExtra("ServiceID", adapterService.getSelectedServiceId());
        icall.putExtra("Bike", lbl_selected_bike.getText().toString());
        icall.putExtra("BikeRegistorNo", SelectedBikeID);
        startActivity(icall);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 206 && data != null) {
            lbl_selected_bike.setText(data.getStringExtra("Bike"));
            lbl_selected_dealer.setText(data.getStringExtra("dealerName") + "\n" + data.getStringExtra("dealerAddress"));
            SelectedDealerID = data.getStringExtra("dealerId");
            SelectedBikeID = data.getStringExtra("BikeRegistorNo");
            callServiceList();
        }
    }
}
