/*
 * Fetches the vehicle maintenance tips list as soon as the screen is created and shows it in a
 * vertical RecyclerView, or a not-found panel when the server's response flag is false.
 * initializeControls has to run before callVehicleMaintenanceList, because the callback uses the
 * dialog, recycler and panel it sets up. getDpToPixel converts density-independent pixels to whole
 * pixels with rounding.
 */
package quarivex.mybikes.honda.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.List;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.adapter.VehicleMaintenanceListAdapter;
import quarivex.mybikes.honda.model.VehicleMaintenance;
import quarivex.mybikes.honda.modelresponse.VehicleMaintenanceResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleMaintenanceActivity extends AppCompatActivity {

    RecyclerView recycleview_tips;
    RelativeLayout rl_data_not_found;
    ImageButton img_close;
    /**
     * Set from the latest successful response; the adapter gets this same list reference.
     */
    List<VehicleMaintenance> vehicleMaintenancesList;
    MyDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_maintenance);

        initializeControls();
        // Called right after the views are bound; the request starts on every onCreate, recreation
        // included.
        callVehicleMaintenanceList();
    }
    private void initializeControls()
    {
        dialog=new MyDialog(this);
        recycleview_tips=(RecyclerView)findViewById(R.id.recycleview_tips);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getApplicationContext());
        recycleview_tips.setLayoutManager(mLayoutManager);

        rl_data_not_found=(RelativeLayout)findViewById(R.id.rl_data_not_found);

        img_close=(ImageButton)findViewById(R.id.img_close);

    }

    /**
     * Converts dp to pixels: 10 at density 2.0 gives (int)(20 + 0.5) = 20.
     */
    protected int dp(int dp) {
        return getDpToPixel(dp, getResources().getDisplayMetrics());
    }

    /**
     * Static, so it needs only DisplayMetrics and no activity. Adding 0.5 before truncating rounds
     * to nearest: 15 dp at density 1.5 gives (int)(22.5 + 0.5) = 23.
     */
    public static int getDpToPixel(int dp, DisplayMetrics metrics) {
        float logicalDensity = metrics.density;

        return (int) (dp * logicalDensity + 0.5);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onClickClose(View view) {
        finish();
    }

    /**
     * call vehicle maintenance list and set on adapter
     */
    public void callVehicleMaintenanceList()
    {
        try
        {
            dialog.show();
            Call<VehicleMaintenanceResponse> call = ApiClient.getClient(this).create(ApiInterface.class).vehiclemaintenance();
            call.enqueue(new Callback<VehicleMaintenanceResponse>() {
                @Override
                public void onResponse(Call<VehicleMaintenanceResponse> call, Response<VehicleMaintenanceResponse> response) {
                    // Closed first, so every response branch ends with the dialog gone.
                    dialog.close();

                    if (!response.isSuccessful())
                    {
                        Messages.toast(VehicleMaintenanceActivity.this, "Something went wrong please,try again.");
                        return;
                    }
                    else
                    {
                        try
                        {
                            Messages.log("response : "+response.body().getResponse().toString());
                            // A true flag hides not-found and installs a new adapter. A false flag
                            // only shows the panel, so any earlier list stays attached beneath it.
                            if (response.body().getResponse() == true)
                            {
                                rl_data_not_found.setVisibility(View.GONE);
                                vehicleMaintenancesList = response.body().getData();

                                recycleview_tips.setAdapter(new VehicleMaintenanceListAdapter(VehicleMaintenanceActivity.this, vehicleMaintenancesList));

                            }
                            else
                                rl_data_not_found.setVisibility(View.VISIBLE);

                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<VehicleMaintenanceResponse> call, Throwable t) {
                    Messages.log(t.toString());
                    dialog.close();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            Messages.log(e.toString());
        }
    }
}
