/*
 * Fetches the signed-in user's bikes once, when the screen opens, and shows them in an expandable
 * list, or a not-found panel when the server reports none. onCreate runs setToolBar and
 * initializeControls before callBikeList, because the request callbacks use the list view, the
 * panel and the progress dialog set up there.
 */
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
import quarivex.mybikes.honda.adapter.MyBikeExpandableListAdapter;
import quarivex.mybikes.honda.model.MyBike;
import quarivex.mybikes.honda.modelresponse.MyBikeResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;
import quarivex.mybikes.honda.utility.MyPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBikeActivity extends AppCompatActivity {

    ExpandableListView expandableList_bike;
    MyDialog dialog;
    RelativeLayout rl_data_not_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bike);
        setToolBar();
        initializeControls();
       callBikeList();
    }

    private void initializeControls(){
        expandableList_bike = (ExpandableListView) findViewById(R.id.expandableList_bike);
        dialog = new MyDialog(this);
        rl_data_not_found=(RelativeLayout)findViewById(R.id.rl_data_not_found);
    }

    public void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        toolbar.setTitle("My Bike");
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
     * Sends the user id from MyPreference as the id field. The progress dialog is shown before the
     * call and closed in both callbacks.
     */
    public void callBikeList() {
        try {
            dialog.show();

            Map<String, String> data = new HashMap<>();
            MyPreference preference = new MyPreference(this);
            data.put("id", String.valueOf(preference.getUserId()));

            Call<MyBikeResponse> call = ApiClient.getClient(this).create(ApiInterface.class).bikelist(data);
            call.enqueue(new Callback<MyBikeResponse>() {
                @Override
                public void onResponse(Call<MyBikeResponse> call, Response<MyBikeResponse> response) {
                    dialog.close();
                    if (!response.isSuccessful()) {
                        Messages.toast(MyBikeActivity.this, "Something went wrong please,try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            // A true flag hides the panel and binds the returned bikes; a false
                            // flag shows the panel and leaves the list without an adapter.
                            if (response.body().getResponse()) {
                                rl_data_not_found.setVisibility(View.GONE);
                                List<MyBike> myBikeList = response.body().getData();
                                expandableList_bike.setAdapter(new MyBikeExpandableListAdapter(MyBikeActivity.this, myBikeList));

                            }else {
                                rl_data_not_found.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Messages.toast(MyBikeActivity.this, "Something went wrong please,try again.");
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
            Messages.log(e.toString());
        }
    }

}
