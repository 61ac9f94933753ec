/*
 * Lets the user narrow a dealer search by state, then city, from lists fetched from the server,
 * and returns the chosen dealer to the activity that started it. onCreate loads the states.
 * Picking a real state stores its id and loads that state's cities, and picking a real city loads
 * the dealers for both stored ids. The spinner lists are shared fields read back by position, and
 * each non-empty list starts with a "Select" placeholder whose selection sends no request. The
 * add-dealer menu action reads the dealer adapter's current selection and hands it back through
 * setResult.
 */
package quarivex.mybikes.honda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.adapter.CityListAdapter;
import quarivex.mybikes.honda.adapter.DealerListAdapter;
import quarivex.mybikes.honda.adapter.StateListAdapter;
import quarivex.mybikes.honda.model.City;
import quarivex.mybikes.honda.model.Dealer;
import quarivex.mybikes.honda.model.State;
import quarivex.mybikes.honda.modelresponse.CityResponse;
import quarivex.mybikes.honda.modelresponse.DealerResponse;
import quarivex.mybikes.honda.modelresponse.StateResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealerSelectionActivity extends AppCompatActivity {

    /**
     * Shown when each request starts and closed in that request's callbacks, so the user cannot
     * act while a list is loading.
     */
    MyDialog dialog;
    /**
     * Must be the same list object given to the state spinner's adapter, because the selection
     * listener looks entries up by spinner position.
     */
    List<State> StateList;
    /**
     * Indexed by the city spinner's position the same way; it is replaced on every state change.
     */
    List<City> CityList;
    List<Dealer> DealerList;
    Spinner spinner_state, spinner_city;
    ImageView img_state_item, img_city_item;
    ListView listview_dealers;
    RelativeLayout rl_data_not_found;
    /**
     * Both start empty. SelectedCityID keeps the previous city after a new state is picked, but
     * callDealers only runs from a city selection, which sets it first.
     */
    String SelectedStateID = "", SelectedCityID = "";
    /**
     * Assigned a non-null value only when a dealer request succeeds. The menu action treats null
     * as "no dealer list to choose from".
     */
    DealerListAdapter adapterDealer;

    /**
     * The order matters: the layout must exist before findViewById, and initializeControls creates
     * the dialog that callSates shows at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_selection);
        setToolBar();
        initializeControls();
        callSates();
    }

    /**
     * The navigation icon finishes without setResult, so the caller gets a cancelled result.
     */
    public void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        toolbar.setTitle("Dealers");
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
     * Binds the views and wires the chain state, then city, then dealers, through the two
     * spinners' selection listeners.
     */
    private void initializeControls() {
        dialog = new MyDialog(this);
        listview_dealers = findViewById(R.id.listview_dealers);
        img_state_item = findViewById(R.id.img_state_item);
        img_city_item = findViewById(R.id.img_city_item);
        spinner_city = findViewById(R.id.spinner_city);
        spinner_state = findViewById(R.id.spinner_state);
        rl_data_not_found = findViewById(R.id.rl_data_not_found);
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder at position 0 is skipped, so selecting it, including the default
                // selection after an adapter is set, sends no request. Example: the server returns
                // [A, B], the list becomes [Select, A, B], and position 2 stores B's id.
                if (!StateList.get(position).getStatename().equals("Select")) {
                    SelectedStateID = StateList.get(position).getStateid();
                    callCity();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same placeholder check for cities. A real city triggers the dealer request with
                // the state id stored earlier.
                if (!CityList.get(position).getCity().equals("Select")) {
                    SelectedCityID = CityList.get(position).getCityId();
                    callDealers();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Tapping either arrow image opens the matching spinner's dropdown, as if the spinner
        // itself were tapped.
        img_state_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_state.performClick();
            }
        });
        img_city_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_city.performClick();
            }
        });
    }

    /**
     * Requests all states with no parameters and fills the state spinner on success.
     */
    public void callSates() {
        try {
            // The dialog opens before the call is queued. Each path closes it: the start of
            // onResponse, the finally block, onFailure, or the outer catch if building the call
            // throws.
            dialog.show();
            ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
            Call<StateResponse> call = apiService.statelist();
            call.enqueue(new Callback<StateResponse>() {
                @Override
                public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                    dialog.close();
                    if (!response.isSuccessful()) {
                        Messages.toast(DealerSelectionActivity.this, "Something went wrong please,try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            // getResponse is the server's own success flag, separate from the HTTP
                            // status checked above.
                            if (response.body().getResponse()) {
                                StateList = response.body().getData();
                                // setDefaultValue reads the StateList field, so the server data
                                // must be stored there first. The result then replaces the field
                                // with the placeholder-headed copy.
                                StateList = setDefaultValue();
                                spinner_state.setAdapter(new StateListAdapter(DealerSelectionActivity.this, StateList));
                            } else {
                                // A false flag shows the server's message and leaves the old state
                                // list in place.
                                Messages.toast(DealerSelectionActivity.this, response.body().getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dialog.close();
                        }
                    }
                }

                @Override
                public void onFailure(Call<StateResponse> call, Throwable t) {
                    dialog.close();
                    Messages.log(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dialog.close();
        }
    }

    /**
     * Sends the stored state id as "state_id" and rebuilds the city spinner from the reply.
     */
    public void callCity() {
        try {
            dialog.show();
            Map<String, String> data = new HashMap<>();
            data.put("state_id", SelectedStateID);
            ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
            Call<CityResponse> call = apiService.citylist(data);
            call.enqueue(new Callback<CityResponse>() {
                @Override
                public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                    dialog.close();
                    if (!response.isSuccessful()) {
                        Messages.toast(DealerSelectionActivity.this, "Something went wrong please,try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            if (response.body().getResponse()) {
                                CityList = response.body().getData();
                                // Same two-step order as for states: store the raw list, then
                                // replace it with the copy headed by the placeholder.
                                CityList = setDefaultValueCity();
                                spinner_city.setAdapter(new CityListAdapter(DealerSelectionActivity.this, CityList));

                            } else {
                                // The previous state's cities go, so none of them is sent with
                                // this state.
                                CityList = new ArrayList<>();
                                spinner_city.setAdapter(new CityListAdapter(DealerSelectionActivity.this, CityList));
                                Messages.toast(DealerSelectionActivity.this, response.body().getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CityResponse> call, Throwable t) {
                    dialog.close();
                    Messages.log(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the state list with a leading "Select" placeholder entry.
    public List<State> setDefaultValue() {
        List<State> CompleteStateList = null;
        try {
            List<State> TempStateList = StateList;
            if (TempStateList.size() > 0) {
                CompleteStateList = new ArrayList<>();
                CompleteStateList.add(0, new State("0", "Select", "0"));
                for (int counter = 0; counter < TempStateList.size(); counter++) {
                    CompleteStateList.add(TempStateList.get(counter));
                }
            } else {
                CompleteStateList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return CompleteStateList;
        }
    }

    // Returns the city list with a leading "Select" placeholder entry.
    public List<City> setDefaultValueCity() {
        List<City> CompleteCityList = null;
        try {
            List<City> TempCityList = CityList;
            if (TempCityList.size() > 0) {
                CompleteCityList = new ArrayList<>();
                CompleteCityList.add(0, new City("0", "Select", "0"));
                for (int counter = 0; counter < TempCityList.size(); counter++) {
                    CompleteCityList.add(TempCityList.get(counter));
                }
            } else {
                CompleteCityList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return CompleteCityList;
        }
    }

    /**
     * Sends both stored ids, "state_id" and "city_id". On success it shows the dealers; on a false
     * flag it shows the not-found panel.
     */
    public void callDealers() {
        try {
            dialog.show();
            Map<String, String> data = new HashMap<>();
            data.put("state_id", SelectedStateID);
            data.put("city_id", SelectedCityID);
            ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
            Call<DealerResponse> call = apiService.dealerlist(data);
            call.enqueue(new Callback<DealerResponse>() {
                @Override
                public void onResponse(Call<DealerResponse> call, Response<DealerResponse> response) {
                    dialog.close();
                    if (!response.isSuccessful()) {
                        Messages.toast(DealerSelectionActivity.this, "Something went wrong please,try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            if (response.body().getResponse()) {
                                // The "not found" panel is hidden only when the server reports
                                // success. Any other flag shows it and drops the previous city's
                                // dealers, so none of them can be handed back.
                                rl_data_not_found.setVisibility(View.GONE);
                                // The adapter receives the server's list directly. Which dealer is
                                // selected is tracked inside DealerListAdapter and read by the
                                // menu action.
                                DealerList = response.body().getData();
                                adapterDealer = new DealerListAdapter(DealerSelectionActivity.this, DealerList);
                                listview_dealers.setAdapter(adapterDealer);

                            } else {
                                rl_data_not_found.setVisibility(View.VISIBLE);
                                // Clearing the field makes the add-dealer action show its prompt
                                // instead of returning a dealer from an earlier city.
                                adapterDealer = null;
                                listview_dealers.setAdapter(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DealerResponse> call, Throwable t) {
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dealer_selection, menu);
        return true;
    }

    /**
     * Handles the add-dealer action and the home item; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add_dealer) {
            // Only a loaded dealer list lets a result be returned. Otherwise a toast asks the user
            // to pick a dealer, and the activity stays open.
            if (adapterDealer != null) {
                Intent data = new Intent();
                // The extras "dealerName", "dealerAddress" and "dealerId" are the keys the caller
                // reads. Their values come from whatever the adapter reports as selected.
                data.putExtra("dealerName", adapterDealer.getSelectedDealeName());
                data.putExtra("dealerAddress", adapterDealer.getSelectedDealerAddress());
                data.putExtra("dealerId", adapterDealer.getSelectedDealerID());
                Messages.log("ID : " + adapterDealer.getSelectedDealerID() + " resultData  : " + getIntent().getIntExtra("resultData", 0) + " new id : " + data.getStringExtra("dealerId"));
                // The result code is not fixed: it echoes the int extra "resultData" from the
                // launching intent. If that extra is missing it defaults to 0, the value of
                // RESULT_CANCELED.
                setResult(getIntent().getIntExtra("resultData", 0), data);
                finish();
            } else {
                Messages.toast(DealerSelectionActivity.this, "Please ,select nearest dealer.");
            }
            // Returning true marks the item as handled in both branches, including the toast
            // branch.
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
