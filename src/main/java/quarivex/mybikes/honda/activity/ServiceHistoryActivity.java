package quarivex.mybikes.honda.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.adapter.ServiceHistoryExpandableListAdapter;
import quarivex.mybikes.honda.model.ServiceHistory;
import quarivex.mybikes.honda.modelresponse.ServiceHistoryResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;
import quarivex.mybikes.honda.utility.MyPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the user's service records in an expandable list, loaded once when the screen opens.
 */
public class ServiceHistoryActivity extends AppCompatActivity {

    ExpandableListView expandableList_history;
    MyDialog dialog;
    RelativeLayout rl_data_not_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_history);
        setToolBar();
        initializeControls();
        callServiceHistory();
    }

    private void initializeControls() {
        expandableList_history = (ExpandableListView) findViewById(R.id.expandableList_history);
        dialog = new MyDialog(this);
        rl_data_not_found = (RelativeLayout) findViewById(R.id.rl_data_not_found);
    }

    public void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        toolbar.setTitle("Service History");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void callServiceHistory() {
        try {
            dialog.show();
            Map<String, String> data = new HashMap<>();
            data.put("customer_id", String.valueOf(new MyPreference(this).getUserId()));
            Call<ServiceHistoryResponse> call = ApiClient.getClient(this).create(ApiInterface.class).servicehistory(data);
            call.enqueue(new Callback<ServiceHistoryResponse>() {
                @Override
                public void onResponse(Call<ServiceHistoryResponse> call, Response<ServiceHistoryResponse> response) {
                    dialog.close();
                    if (!response.isSuccessful()) {
                        Messages.toast(ServiceHistoryActivity.this, "Something went wrong please,try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            // A user with no records may get true with an empty list.
                            if (response.body().getResponse() && response.body().getData().size() > 0) {
                                rl_data_not_found.setVisibility(View.GONE);
                                List<ServiceHistory> serviceHistoryList = response.body().getData();
                                expandableList_history.setAdapter(new ServiceHistoryExpandableListAdapter(ServiceHistoryActivity.this, serviceHistoryList));
                            } else {
                                rl_data_not_found.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ServiceHistoryResponse> call, Throwable t) {
                    dialog.close();
                    Messages.log(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Messages.log(e.toString());
        }
    }
}
