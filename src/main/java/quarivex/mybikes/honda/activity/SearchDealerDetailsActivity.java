/*
 * Lets the user pick a state and then a city, and lists the dealers the server returns for that
 * pair. Control runs as a chain of asynchronous Retrofit requests: the state list loads on create,
 * choosing a real state requests its cities, and choosing a real city requests dealers using both
 * selected IDs. Each fetched state or city list gets a leading "Select" entry that the spinner
 * listeners skip, so only a real choice fires the next request. The selected IDs live in fields
 * shared between the listeners and the request methods, and the "From" intent extra both titles
 * the screen and is passed on to the dealer list adapter.
 */
package quarivex.mybikes.honda.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.adapter.CityListAdapter;
import quarivex.mybikes.honda.adapter.SerachDealerListAdapter;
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

public class SearchDealerDetailsActivity extends AppCompatActivity {


    /**
     * Holds the server's states with the "Select" entry at index 0 once loaded; the state
     * spinner's positions index straight into it, so this list and the spinner adapter are always
     * replaced together.
     */
    List<State> StateList;
    /**
     * Both IDs are empty until a real state or city is picked; the state ID is sent with both the
     * city and dealer requests, and the city ID keeps its old value across a state change until a
     * new city is chosen.
     */
    String SelectedStateID="",SelectedCityID="";
    /**
     * Same layout as the state list, with the placeholder at index 0, and read by position in the
     * city listener.
     */
    List<City> CityList;
    RecyclerView recyclerView_dealers;
    List<Dealer> DealerList;
    RelativeLayout rl_data_not_found;
    Spinner spinner_state,spinner_city;
    SerachDealerListAdapter adapterDealer;
    MyDialog dialog;
    TextView lbl_dealer_title;
    ImageView img_city_item,img_state_item;
    /**
     * Title text from the "From" extra; it is compared against the workshop strings to choose the
     * header text and handed to each dealer adapter.
     */
    String PageFrom="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_delaer_details);
        // Read before the toolbar and controls are set up, since both use it for the title and the
        // header text.
        PageFrom = getIntent().getStringExtra("From");
        setToolBar();
        initializeControls();
        // Starts the chain; the city and dealer requests follow only from spinner selections.
        callSates();
    }



    public void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        toolbar.setTitle(PageFrom);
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
        dialog=new MyDialog(SearchDealerDetailsActivity.this);
        recyclerView_dealers=(RecyclerView)findViewById(R.id.recyclerView_dealers);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView_dealers.setLayoutManager(mLayoutManager);
        recyclerView_dealers.setNestedScrollingEnabled(false);
        img_state_item=(ImageView)findViewById(R.id.img_state_item);
        img_city_item=(ImageView)findViewById(R.id.img_city_item);
        spinner_city=(Spinner)findViewById(R.id.spinner_city);
        spinner_state=(Spinner)findViewById(R.id.spinner_state);
        rl_data_not_found=(RelativeLayout)findViewById(R.id.rl_data_not_found);
        lbl_dealer_title=(TextView)findViewById(R.id.lbl_dealer_title);

        // Both workshop entry points share one header prompt; any other source shows the plain
        // dealer string.
        if (PageFrom.equals(getResources().getString(R.string.workshop_facility))||PageFrom.equals(getResources().getString(R.string.workshop))){
            lbl_dealer_title.setText("Select Dealer to know more facilities.");

        }else{
            lbl_dealer_title.setText(getResources().getString(R.string.dealer));

        }



        // Position 0 of a loaded list is the placeholder, so selecting it, including any selection
        // reported when a new adapter is set, sends no request.
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // With server states A and B the list is [Select, A, B]; position 2 stores the ID
                // of B and fetches its cities.
                if (!StateList.get(position).getStatename().equals("Select")){
                    SelectedStateID=StateList.get(position).getStateid();
                    callCity();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Same guard for cities; a real city sends the dealer request together with the
                // current state ID.
                if (!CityList.get(position).getCity().equals("Select")){
                    SelectedCityID=CityList.get(position).getCityId();
                    callDealers();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // The arrow images open the spinner dropdown, so tapping the spinner or its icon gives the
        // same list.
        img_state_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner_state.performClick();
            }
        });

        img_city_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner_city.performClick();
            }
        });


    }

    public void callSates() {
        try {
            dialog.show();


            // The request is queued and answered on a callback; the dialog stays open until one of
            // the callbacks closes it.
            Call<StateResponse> call = ApiClient.getClient(this).create(ApiInterface.class).statelist();

            call.enqueue(new Callback<StateResponse>() {
                @Override
                public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                    dialog.close();

                    if (!response.isSuccessful()) {
                        Messages.toast(SearchDealerDetailsActivity.this, "Something went wrong please,try again.");

                    } else {

                        try {
                            Messages.log("response : " + response.body().getResponse().toString());

                            // getResponse is the server's own success flag, separate from the HTTP
                            // status checked above; a false flag shows the server message and
                            // leaves the spinner without a list.
                            if (response.body().getResponse()) {
                                StateList = response.body().getData();
                                // Adds the placeholder; setDefaultValue reads the StateList field,
                                // so the field must hold the raw server data before this call.
                                StateList=setDefaultValue();
                                spinner_state.setAdapter(new StateListAdapter(SearchDealerDetailsActivity.this,StateList));

                            } else {
                                Messages.toast(SearchDealerDetailsActivity.this, response.body().getMsg());
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after the close at the top of the callback, and also when
                            // reading the body throws.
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

        } catch (Exception ex) {
            ex.printStackTrace();
            // Closed here only when the call could not be queued; otherwise the callbacks close
            // it once the states arrive.
            dialog.close();
        }
    }


    public void callCity() {
        try {
            dialog.show();


            Map<String, String> data = new HashMap<>();
            // The server is asked only for the cities of the picked state, sent under the key
            // state_id.
            data.put("state_id",SelectedStateID);

            Call<CityResponse> call = ApiClient.getClient(this).create(ApiInterface.class).citylist(data);

            call.enqueue(new Callback<CityResponse>() {
                @Override
                public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                    dialog.close();

                    if (!response.isSuccessful()) {
                        Messages.toast(SearchDealerDetailsActivity.this, "Something went wrong please,try again.");

                    } else {

                        try {
                            Messages.log("response : " + response.body().getResponse().toString());

                            // A false server flag empties the city list and spinner, so no city of
                            // the previous state is sent with this one. It shows no message, unlike
                            // the state request.
                            if (response.body().getResponse()) {
                                CityList = response.body().getData();
                                CityList=setDefaultValueCity();
                                // The new adapter replaces the previous state's cities; its
                                // placeholder at position 0 does not start a dealer request.
                                spinner_city.setAdapter(new CityListAdapter(SearchDealerDetailsActivity.this,CityList));

                            } else {
                                CityList=new ArrayList<>();
                                spinner_city.setAdapter(new CityListAdapter(SearchDealerDetailsActivity.this,CityList));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {

                        }
                    }
                }

                @Override
                public void onFailure(Call<CityResponse> call, Throwable t) {
                    dialog.close();
                    Messages.log(t.toString());
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        }
    }



    // Returns the state list with a leading "Select" placeholder entry
    public List<State> setDefaultValue(){
        // Builds a new list rather than editing the server list: the placeholder first, then every
        // state in server order, so the size grows by one. An empty server list gives an empty
        // list with no placeholder, which leaves the spinner with nothing to pick.
        List<State> completeStateList=null;
        try {
            if (StateList.size()>0){
               completeStateList=new ArrayList<>();

                completeStateList.add(0,new State("0","Select","0"));
                for (int i=0;i<StateList.size();i++){
                    completeStateList.add(StateList.get(i));
                }

            }else{
                completeStateList=new ArrayList<>();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            // Returning from finally hands back whatever was built, even after an exception was
            // printed above.
            return  completeStateList;
        }

    }


    // Returns the city list with a leading "Select" placeholder entry
    public List<City> setDefaultValueCity(){
        // Mirrors setDefaultValue for cities and reads the CityList field that callCity has just
        // set.
        List<City> completeCityList=null;
        try {
            if (CityList.size()>0){
                completeCityList=new ArrayList<>();

                completeCityList.add(0,new City("0","Select","0"));
                for (int i=0;i<CityList.size();i++){
                    completeCityList.add(CityList.get(i));
                }

            }else{
                completeCityList=new ArrayList<>();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            return  completeCityList;
        }

    }




    public void callDealers() {
        try {
            dialog.show();


            Map<String, String> data = new HashMap<>();
            Messages.log(SelectedStateID+" -"+ SelectedCityID);
            data.put("state_id",SelectedStateID);
            // The state ID is the one last picked, and the city ID comes from the city list loaded
            // for that state.
            data.put("city_id",SelectedCityID);

                Call<DealerResponse> call = ApiClient.getClient(this).create(ApiInterface.class).dealerlist(data);

                call.enqueue(new Callback<DealerResponse>() {
                    @Override
                    public void onResponse(Call<DealerResponse> call, Response<DealerResponse> response) {
                        dialog.close();

                        // An HTTP failure only shows a toast; the dealer list and the not-found
                        // view keep whatever the last response left.
                        if (!response.isSuccessful()) {
                            Messages.toast(SearchDealerDetailsActivity.this, "Something went wrong please,try again.");

                        } else {

                            try {
                                Messages.log("response : " + response.body().getResponse().toString());

                                // A true flag shows the dealers and hides the not-found view; a
                                // false flag swaps them, keeping the old adapter attached but
                                // hidden.
                                if (response.body().getResponse()) {
                                    recyclerView_dealers.setVisibility(View.VISIBLE);
                                    rl_data_not_found.setVisibility(View.GONE);
                                    DealerList = response.body().getData();
                                    // A new adapter is built for each response and given PageFrom,
                                    // the screen title the list was opened with.
                                    adapterDealer = new SerachDealerListAdapter(SearchDealerDetailsActivity.this,DealerList,PageFrom);
                                    recyclerView_dealers.setAdapter(adapterDealer);

                                }else{
                                    recyclerView_dealers.setVisibility(View.GONE);
                                    rl_data_not_found.setVisibility(View.VISIBLE);


                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DealerResponse> call, Throwable t) {
                        // A network failure is only logged, with no toast, so the screen keeps its
                        // previous dealer list.
                        dialog.close();
                        Messages.log(t.toString());
                    }
                });

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        }
    }


}
