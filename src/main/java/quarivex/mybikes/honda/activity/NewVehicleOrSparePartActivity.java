/*
 * Collects a new-vehicle or spare-parts inquiry and posts it to the server. onCreate binds the
 * views and fills in name and mobile number from saved preferences. It then maps the "Type" extra
 * to an inquiry type id, titles the toolbar and fetches the model list, which the spinner shows
 * behind a "Select" placeholder. The spinner listener and onActivityResult keep SelectedModelID
 * and SelectedDealerID current, and onClickSubmit checks the form in a fixed order before sending
 * it as one form map. A successful submit clears the form and both selections, so the next inquiry
 * starts from an empty state.
 */
package quarivex.mybikes.honda.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.adapter.ModelListAdapter;
import quarivex.mybikes.honda.model.Model;
import quarivex.mybikes.honda.modelresponse.InquiryResponse;
import quarivex.mybikes.honda.modelresponse.ModelResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;
import quarivex.mybikes.honda.utility.MyPreference;
import quarivex.mybikes.honda.utility.ValidationUtils;

import retrofit2.Call;
import retrofit2.Response;

public class NewVehicleOrSparePartActivity extends AppCompatActivity {

    //ui
    EditText txt_name, txt_mobileno, txt_description;
    TextView lbl_selected_dealer;
    RelativeLayout rl_dealer_go;
    RelativeLayout rl_submit;
    ImageView img_model_item;
    Spinner spinner_model;

    // utility
    MyDialog dialog;
    /**
     * inquiryType holds the "Type" extra and doubles as the toolbar title. inquiryTypeID is sent
     * as enquiry_type: "1" for new vehicle, "2" for spare parts, and it stays empty when the type
     * matches neither resource string.
     */
    String inquiryType = "",inquiryTypeID="";

    /**
     * Server models with a "Select" placeholder at index 0, so spinner positions index straight
     * into this list; null until the model list call succeeds.
     */
    List<Model> modelList;
    /**
     * SelectedModelID is "" before any spinner selection and "0" for the placeholder, and submit
     * treats both as no model. SelectedDealerID stays empty until onActivityResult receives a
     * dealer.
     */
    String SelectedModelID = "", SelectedDealerID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_new_vehicle_or_spare_part);
        // initializeControls binds the views and fills in the saved name and number; setToolBar
        // must come after the intent is read because it uses inquiryType as the title.
        initializeControls();
        Intent i = getIntent();
        if (i != null) {

            inquiryType = i.getStringExtra("Type");
            if (!inquiryType.equals("")) {
                // The extra is compared with the same resource strings that name the two inquiry
                // kinds, so the id follows whichever text the caller passed.
                if(inquiryType.equals(getResources().getString(R.string.newvehicle))){
                    inquiryTypeID="1";
                }else if (inquiryType.equals(getResources().getString(R.string.spareparts))){
                    inquiryTypeID="2";
                }
            }
        }
        setToolBar();
        // The model list is fetched last, once the views it fills are bound.
        callModelList();
    }

    //getting data from preference class
    public void getDataFromPreference() {
        try {
            MyPreference preference = new MyPreference(this);
            // A null preference value leaves the field as laid out; any exception from preference
            // access is printed and the form stays unfilled.
            if (preference.getFullName() != null) {
                txt_name.setText(preference.getFullName());
            }
            if (preference.getMobileNo() != null) {
                txt_mobileno.setText(preference.getMobileNo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        toolbar.setTitle(inquiryType);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only finishes this screen, so nothing typed is kept.
                finish();
            }
        });
    }

    private void initializeControls() {
        // Fields are bound before getDataFromPreference runs further down, because it writes into
        // txt_name and txt_mobileno.
        dialog = new MyDialog(this);
        txt_name = (EditText) findViewById(R.id.txt_name);
        txt_mobileno = (EditText) findViewById(R.id.txt_mobileno);
        txt_description = (EditText) findViewById(R.id.txt_description);
        lbl_selected_dealer = (TextView) findViewById(R.id.lbl_selected_dealer);
        rl_dealer_go = (RelativeLayout) findViewById(R.id.rl_dealer_go);
        rl_submit = (RelativeLayout) findViewById(R.id.rl_submit);
        img_model_item = (ImageView) findViewById(R.id.img_model_item);
        spinner_model = (Spinner) findViewById(R.id.spinner_model);

        // setting data from preference
        getDataFromPreference();

        //on click of img wrapper
        img_model_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the model image opens the same dropdown as tapping the spinner.
                spinner_model.performClick();
            }
        });
        //selecting model of motorcycle  only
        spinner_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Before the list loads, modelList is null and get throws; the catch leaves
                // SelectedModelID as it was. For example, position 2 selects the second server
                // model's code, because index 0 is the placeholder.
                try {
                    // Picking the "Select" placeholder clears an earlier real choice.
                    if (!modelList.get(position).getModel_name().equals("Select")) {
                        SelectedModelID = modelList.get(position).getModel_code();
                    } else {
                        SelectedModelID = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Check if no view has focus:
        View focused = this.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then there is no window token
        // to hide from.
        if (focused != null) {
            inputManager.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //consume modellist webservice
    public void callModelList() {
        try {
            // The progress dialog is shown before the call and closed at the start of both
            // callbacks, so it closes whether the server answers or the call fails.
            dialog.show();
            Call<ModelResponse> call = ApiClient.getClient(this).create(ApiInterface.class).modellist();
            call.enqueue(new retrofit2.Callback<ModelResponse>() {
                @Override
                public void onResponse(Call<ModelResponse> call, Response<ModelResponse> response) {
                    dialog.close();
                    // A non-2xx reply shows the generic toast and the spinner gets no adapter.
                    if (!response.isSuccessful()) {
                        Messages.toast(NewVehicleOrSparePartActivity.this, "Something went wrong please,try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            // A body whose response flag is false leaves the spinner empty, with
                            // no message to the user.
                            if (response.body().getResponse()) {
                                modelList = response.body().getData();
                                // setDefaultValueCompleteModel reads the field assigned on the
                                // line above, so these two lines must stay in this order.
                                modelList = setDefaultValueCompleteModel();
                                spinner_model.setAdapter(new ModelListAdapter(NewVehicleOrSparePartActivity.this, modelList));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<ModelResponse> call, Throwable t) {
                    dialog.close();
                    Messages.log(t.toString());
                    Messages.toast(NewVehicleOrSparePartActivity.this, "Something went wrong please,try again.");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Messages.log(e.toString());
        }
    }

    //this function return complete model list adding select dropdown value at 0 position
    public List<Model> setDefaultValueCompleteModel() {
        // Example: three server models give four items, with "Select" (code "0") first; an empty
        // list gives an empty list with no placeholder. If modelList is null, size throws, the
        // catch runs and null is returned.
        List<Model> CompleteModelList = null;
        try {
            List<Model> TempModelList = this.modelList;

            if (TempModelList.size() > 0) {
                CompleteModelList = new ArrayList<>();
                CompleteModelList.add(0, new Model("0", "Select"));
                for (int i = 0; i < TempModelList.size(); i++) {
                    CompleteModelList.add(TempModelList.get(i));
                }
            } else {
                CompleteModelList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally means the method always hands back CompleteModelList, and any
            // exception raised in the try never reaches the caller.
            return CompleteModelList;
        }
    }

    public void onClickDealerselection(View view) {
        // Request code 100; the chosen dealer comes back through onActivityResult.
        Intent icall = new Intent(NewVehicleOrSparePartActivity.this, DealerSelectionActivity.class);
        icall.putExtra("resultData", 100);
        startActivityForResult(icall, 100);

    }

    public void onClickSubmit(View view) {
        // Checks run in order and the first failure stops the submit: name, mobile number, number
        // format, dealer, model, description. isEmptyEditext returns true for an empty field and
        // receives the message to use, and the number passes only when isMobileNoValidation
        // returns false.
        if (!ValidationUtils.isEmptyEditext(txt_name, "This name is required")) {
            if (!ValidationUtils.isEmptyEditext(txt_mobileno, "This Mobile no. is required")) {
                if (!ValidationUtils.isMobileNoValidation(txt_mobileno)) {
                    if (SelectedDealerID.equals("")) {
                        Messages.toast(this, "Select Dealer");
                    } else {
                        // An empty id means the spinner never reported a selection, and "0" is the
                        // placeholder; neither may be sent.
                        if (SelectedModelID.equals("0") || SelectedModelID.isEmpty()) {
                            Messages.toast(this, "Select model is required");
                        } else {
                            if (!ValidationUtils.isEmptyEditext(txt_description, "This Description is required")) {
                                try {
                                    // The keyboard is hidden and the dialog shown only after every
                                    // check has passed.
                                    hideKeyboard();
                                    dialog.show();
                                    Map<String, String> data = new HashMap<>();
                                    Messages.log("");
                                    data.put("enquiry_type", inquiryTypeID);
                                    data.put("customer_name", txt_name.getText().toString());
                                    data.put("contact_number", txt_mobileno.getText().toString());
                                    data.put("dealer_id", SelectedDealerID);
                                    data.put("modelid", SelectedModelID);
                                    data.put("description", txt_description.getText().toString());
                                    // Keys this form does not collect are sent as empty strings,
                                    // so the request always carries the full set of inquiry
                                    // fields.
                                    data.put("manufacture_id", "");
                                    data.put("modelno", "");
                                    data.put("registration_no", "");
                                    data.put("kms", "");
                                    data.put("expected_cost", "");
                                    data.put("vehicle_condition", "");
                                    data.put("photo_url", "");
                                    Call<InquiryResponse> call = ApiClient.getClient(this).create(ApiInterface.class).inquirysubmit(data);
                                    call.enqueue(new retrofit2.Callback<InquiryResponse>() {
                                        @Override
                                        public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                                            dialog.close();
                                            if (!response.isSuccessful()) {
                                                Messages.toast(NewVehicleOrSparePartActivity.this, "Something went wrong please, try again.");
                                            } else {
                                                try {
                                                    Messages.log("response : " + response.body().getResponse().toString());
                                                    // On success the server's message is shown and the
                                                    // whole form is reset, including the name and number
                                                    // filled in from preferences. setSelection(0)
                                                    // returns the spinner to the placeholder to match
                                                    // SelectedModelID "0".
                                                    if (response.body().getResponse()) {
                                                        Messages.log(response.body().getResponse().toString());
                                                        Messages.toast(NewVehicleOrSparePartActivity.this, response.body().getMsg());
                                                        txt_description.setText("");
                                                        txt_mobileno.setText("");
                                                        txt_name.setText("");
                                                        lbl_selected_dealer.setText("");
                                                        SelectedDealerID = "";
                                                        SelectedModelID = "0";
                                                        spinner_model.setSelection(0);
                                                    } else {
                                                        // A rejected inquiry shows the server's message and
                                                        // keeps everything typed, so the user can correct it
                                                        // and resubmit.
                                                        Messages.toast(NewVehicleOrSparePartActivity.this, response.body().getMsg());
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Messages.log(e.toString());
                                                }
                                            }
                                        }
                                        @Override
                                        public void onFailure(Call<InquiryResponse> call, Throwable t) {
                                            dialog.close();
                                            Messages.log(t.toString());
                                            Messages.toast(NewVehicleOrSparePartActivity.this, "Something went wrong please, try again.");
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Messages.log(e.toString());
                                }

                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A dealer is taken only when the result code is 100 and data is present; any other result
        // keeps the earlier dealer and label.
        if (resultCode == 100 && data != null) {

            // The label shows the dealer name, with the address on a second line.
            lbl_selected_dealer.setText(data.getStringExtra("dealerName") + "\n" + data.getStringExtra("dealerAddress"));
            SelectedDealerID = data.getStringExtra("dealerId");
            Messages.log("if onActivity result" + SelectedDealerID);
        } else {
            Messages.log("else onActivity result");
        }
    }
}
