/*
 * Lists the AMC entries the server holds for a chosen dealer. The user picks a dealer or a bike on
 * selection screens started for a result. onActivityResult copies the returned names into the
 * labels and the IDs into SelectedDealerID and SelectedBikeID, then calls callAMCList. That method
 * posts the dealer ID behind a progress dialog and either fills the RecyclerView through
 * AMCListAdapter or shows the not-found layout. The add menu item needs both IDs, opens
 * AddAMCActivity, and reloads the list when that screen returns an "Inserted" flag.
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
import quarivex.mybikes.honda.adapter.AMCListAdapter;
import quarivex.mybikes.honda.model.AMC;
import quarivex.mybikes.honda.modelresponse.AMCListResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AMCActivity extends AppCompatActivity {
    RecyclerView recyclerView_amc;
    TextView lbl_selected_dealer, lbl_selected_bike;
    /**
     * Both start empty, and empty means nothing has been picked yet. callAMCList and the add menu
     * item check them before sending a request or opening a screen. The bike ID comes from the
     * "BikeRegistorNo" extra of a bike reply.
     */
    String SelectedDealerID = "", SelectedBikeID = "";
    RelativeLayout rl_dealer_go, rl_data_not_found;
    MyDialog dialog;
    /**
     * Replaced on every successful reply together with a new adapter, so it holds only the last
     * dealer's entries.
     */
    List<AMC> amcList;
    AMCListAdapter adapterAMC;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amc);
        // Must follow setContentView, because findViewById searches the layout that call inflated.
        initializeControls();
        setToolBar();
    }

    /**
     * Installing the toolbar as the support action bar is what lets the add_amc menu from
     * onCreateOptionsMenu appear on it. The back icon only finishes this screen.
     */
    public void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_for_all);
        toolbar.setTitle(getResources().getString(R.string.amc));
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
     * Builds the progress dialog and looks up every view used later. The list gets a vertical
     * LinearLayoutManager and has its own nested scrolling turned off.
     */
    private void initializeControls() {
        dialog = new MyDialog(this);
        recyclerView_amc = findViewById(R.id.recyclerView_amc);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView_amc.setLayoutManager(mLayoutManager);
        recyclerView_amc.setNestedScrollingEnabled(false);
        rl_data_not_found = findViewById(R.id.rl_data_not_found);
        lbl_selected_dealer = findViewById(R.id.lbl_selected_dealer);
        lbl_selected_bike = findViewById(R.id.lbl_selected_bike);
        rl_dealer_go = findViewById(R.id.rl_dealer_go);
    }

    /**
     * Uses 103 both as the request code and as the "resultData" extra. onActivityResult takes a
     * dealer reply only when its result code is 103.
     */
    public void onClickDealerselection(View view) {
        Intent icall = new Intent(AMCActivity.this, DealerSelectionActivity.class);
        icall.putExtra("resultData", 103);
        startActivityForResult(icall, 103);
    }

    /**
     * Uses 207 the same way. A reply with result code 207 carries the bike and also its dealer, so
     * one bike pick fills both selections.
     */
    public void onClickBikeselection(View view) {
        Intent icall = new Intent(AMCActivity.this, BikeSelectionActivity.class);
        icall.putExtra("resultData", 207);
        startActivityForResult(icall, 207);
    }

    /**
     * The dealer check comes first: with no dealer picked, a toast is shown and no request is
     * made.
     */
    public void callAMCList() {
        if (SelectedDealerID.equals("")) {
            Messages.toast(AMCActivity.this, "Select Dealer");
        } else if (lbl_selected_bike.equals("")) {
            Messages.toast(AMCActivity.this, "Select Bike");
        } else {
            try {
                // The dialog stays up until the reply or the failure arrives.
                dialog.show();
                Map<String, String> data = new HashMap<>();

                // Only the dealer ID goes into the request, so the list returned depends on the
                // dealer alone.
                data.put("dealer_id", SelectedDealerID);

                // enqueue runs the call asynchronously, and Retrofit on Android delivers
                // onResponse and onFailure on the main thread, so they can touch views directly.
                Call<AMCListResponse> call = ApiClient.getClient(AMCActivity.this).create(ApiInterface.class).amclist(data);
                call.enqueue(new Callback<AMCListResponse>() {
                    @Override
                    public void onResponse(Call<AMCListResponse> call, Response<AMCListResponse> response) {
                        dialog.close();
                        // An HTTP error status only shows a toast, and whatever list was on screen
                        // stays there.
                        if (!response.isSuccessful()) {
                            Messages.toast(AMCActivity.this, "Something went wrong please,try again.");
                        } else {
                            try {
                                Messages.log("response : " + response.body().getResponse().toString());

                                if (response.body().getResponse()) {
                                    rl_data_not_found.setVisibility(View.GONE);
                                    recyclerView_amc.setVisibility(View.VISIBLE);
                                    // A new adapter is set on each reply instead of updating the
                                    // old one, so the rows of the previous dealer are fully
                                    // replaced.
                                    amcList = response.body().getData();
                                    adapterAMC = new AMCListAdapter(AMCActivity.this, amcList);
                                    recyclerView_amc.setAdapter(adapterAMC);
                                } else {
                                    recyclerView_amc.setVisibility(View.GONE);
                                    rl_data_not_found.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                dialog.close();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AMCListResponse> call, Throwable t) {
                        // A network or parse failure closes the dialog and is only logged; the
                        // user sees no message.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_amc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts false. If the add item is tapped while a selection is missing, the method shows a
        // toast and returns false.
        boolean handled = false;

        int id = item.getItemId();
        if (id == R.id.action_add_amc) {
            // The bike is checked before the dealer here, the opposite of callAMCList's order.
            // With both empty, this path shows "Select Bike".
            if (SelectedBikeID.equals("")) {
                Messages.toast(AMCActivity.this, "Select Bike");
            } else if (SelectedDealerID.equals("")) {
                Messages.toast(AMCActivity.this, "Select Dealer");
            } else {
                Intent data = new Intent(AMCActivity.this, AddAMCActivity.class);
                data.putExtra("DelaerID", SelectedDealerID);
                // The dealer label holds "name\naddress", set in onActivityResult, so both lines
                // are passed after trimming. The extra keys must match those AddAMCActivity reads.
                data.putExtra("DelaerName", lbl_selected_dealer.getText().toString().trim());
                data.putExtra("BikeRegistorNo", SelectedBikeID);
                data.putExtra("Bike", lbl_selected_bike.getText().toString());
                // AddAMCActivity sets result code 104 both when it closes and when it saves, so
                // both replies reach the 104 branch below.
                startActivityForResult(data, 104);
                handled = true;
            }
        } else if (id == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code the child screen set, not on the request code. The label
        // shows the dealer's name and address on two lines.
        if (resultCode == 103) {
            if (data != null) {
                lbl_selected_dealer.setText(data.getStringExtra("dealerName") + "\n" + data.getStringExtra("dealerAddress"));
                SelectedDealerID = data.getStringExtra("dealerId");
                Messages.log("if onActivity result" + SelectedDealerID);
                if (!SelectedDealerID.equals(""))
                {
                    callAMCList();
                }
            }
        }

        // The close button of AddAMCActivity returns 104 with no intent, so data is null and
        // nothing reloads. Only a save that returns "Inserted" true refreshes the list.
        if (resultCode == 104) {
            if (data != null) {
                if (data.getBooleanExtra("Inserted", false)) {
                    Messages.log("return data : " + data.getBooleanExtra("Inserted", false));
                    callAMCList();
                }
            }
        }

        // A bike reply also overwrites the dealer label and ID. One bike pick is therefore enough
        // for both the menu check and callAMCList.
        if (resultCode == 207) {
            if (data != null) {
                lbl_selected_bike.setText(data.getStringExtra("Bike"));
                lbl_selected_dealer.setText(data.getStringExtra("dealerName") + "\n" + data.getStringExtra("dealerAddress"));
                SelectedDealerID = data.getStringExtra("dealerId");
                SelectedBikeID = data.getStringExtra("BikeRegistorNo");
                Messages.log("DEALER " + SelectedDealerID);
                if (!SelectedDealerID.equals(""))
                {
                    callAMCList();
                }
            }
        }
    }
}
