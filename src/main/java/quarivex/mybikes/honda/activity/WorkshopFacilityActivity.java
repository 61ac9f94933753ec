/*
 * Shows one dealer's details, taken from the launching intent's extras, and the list of workshop
 * facilities fetched for that dealer. onCreate binds the views and toolbar and fills the address,
 * name, contact and sales/service day and time labels from the extras. It then stores the "id"
 * extra in DealersID and only after that calls callFacility, which posts it as dealer_id. The
 * response fills a RecyclerView or shows a not-found panel.
 */
package quarivex.mybikes.honda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.adapter.WorkShopFacilityListAdapter;
import quarivex.mybikes.honda.model.WorkshopFacility;
import quarivex.mybikes.honda.modelresponse.WorkshopFacilityResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkshopFacilityActivity extends AppCompatActivity {

    RecyclerView recyclerViewFacility;
    RelativeLayout rl_data_not_found;
    List<WorkshopFacility>workshopFacilitiesList;
    TextView lbl_dealers_mobileno,lbl_dealers_add,lbl_dealer_name,lbl_sales_open_days,lbl_sales_open_time,lbl_service_open_days,lbl_service_open_time;
    /**
     * Empty until onCreate reads the "id" extra; callFacility sends whatever value it holds then.
     */
    String DealersID="";
    MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility);

        initializeControls();
        setToolBar();
        Intent idata=getIntent();
        // callFacility runs only inside this block, after DealersID is set, so no request is made
        // without the extras being read.
        if (idata!=null)
        {
            // The address, city and state extras must be present, because trim() on a missing one
            // throws before callFacility runs. Example: "A ", " B" and "C" give "A\nB,C".
            lbl_dealers_add.setText(idata.getStringExtra("address").trim()+"\n"+idata.getStringExtra("city").trim()+","+idata.getStringExtra("state").trim());
            lbl_dealer_name.setText(idata.getStringExtra("name").trim());
            // The mobile number label is filled from the "emailid" extra, trimmed.
            lbl_dealers_mobileno.setText(idata.getStringExtra("emailid").trim());

            // These four extras are not trimmed, and a missing one shows as the text "null",
            // because string concatenation turns null into "null".
            lbl_sales_open_days.setText("Sales Days : "+idata.getStringExtra("sales_open_days"));
            lbl_sales_open_time.setText("Sales Time : "+idata.getStringExtra("salestime"));
            lbl_service_open_days.setText("Service Days : "+idata.getStringExtra("service_open_days"));
            lbl_service_open_time.setText("Service Time : "+idata.getStringExtra("servicetime"));

            DealersID=idata.getStringExtra("id");

            callFacility();
        }
    }
    private void initializeControls()  {

        dialog=new MyDialog(this);
        lbl_dealers_mobileno=(TextView)findViewById(R.id.lbl_dealers_mobileno);
        lbl_dealers_add=(TextView)findViewById(R.id.lbl_dealers_add);
        lbl_dealer_name=(TextView)findViewById(R.id.lbl_dealer_name);
        lbl_sales_open_days=(TextView)findViewById(R.id.lbl_sales_open_days);
        lbl_sales_open_time=(TextView)findViewById(R.id.lbl_sales_open_time);
        lbl_service_open_days=(TextView)findViewById(R.id.lbl_service_open_days);
        lbl_service_open_time=(TextView)findViewById(R.id.lbl_service_open_time);
        recyclerViewFacility=(RecyclerView)findViewById(R.id.recyclerViewFacility);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getApplicationContext());
        recyclerViewFacility.setLayoutManager(mLayoutManager);
        // Turns off the RecyclerView's own nested scrolling, so the list does not scroll
        // separately from the details above it.
        recyclerViewFacility.setNestedScrollingEnabled(false);

        rl_data_not_found = (RelativeLayout) findViewById(R.id.rl_data_not_found);
    }
    /**
     * set toolbar on activity
     */
    public void setToolBar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        toolbar.setTitle(getResources().getString(R.string.workshop_facility));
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
     * call facility and set in adapter
     */
    public void callFacility()
    {
        try {
            dialog.show();
            Map<String, String> data = new HashMap<>();
            // Sends only the dealer id; an "id" extra that was missing leaves a null value in the
            // map.
            data.put("dealer_id", DealersID);
            Call<WorkshopFacilityResponse> call = ApiClient.getClient(this).create(ApiInterface.class).workshopfacility(data);
            call.enqueue(new Callback<WorkshopFacilityResponse>() {
                @Override
                public void onResponse(Call<WorkshopFacilityResponse> call, Response<WorkshopFacilityResponse> response) {
                    // Closed before any branch, so every response path ends with the dialog gone.
                    dialog.close();
                    if (!response.isSuccessful())
                    {
                        Messages.toast(WorkshopFacilityActivity.this, "Something went wrong please,try again.");
                        return;
                    }
                    else
                    {
                        try
                        {
                            Messages.log("response : "+response.body().getResponse().toString());
                            // A true flag hides not-found and installs a new adapter. A false flag
                            // only shows the panel, leaving any earlier adapter attached.
                            if (response.body().getResponse() == true)
                            {
                                rl_data_not_found.setVisibility(View.GONE);
                                workshopFacilitiesList = response.body().getData();

                                recyclerViewFacility.setAdapter(new WorkShopFacilityListAdapter(WorkshopFacilityActivity.this, workshopFacilitiesList));

                            }
                            else
                                rl_data_not_found.setVisibility(View.VISIBLE);

                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<WorkshopFacilityResponse> call, Throwable t) {
                    // Failures close the dialog and tell the user.
                    dialog.close();
                    Messages.log(t.toString());
                    Messages.toast(WorkshopFacilityActivity.this, "Something went wrong please,try again.");
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
