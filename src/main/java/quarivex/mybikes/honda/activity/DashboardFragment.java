/*
 * Shows the dashboard home screen: it inflates the layout, binds its tiles, fetches the customer's
 * bike and service counts, and sends each tile tap to a screen. onCreateView runs
 * initializeControls before callServiceCount, because the network callback writes into the two
 * count labels that initializeControls binds. Most taps start an activity directly. The inquiry
 * tile instead opens a dialog whose radio buttons write the chosen label into Typestring, which
 * nextActivity then passes on as the "Type" extra. The dealer-search tile and the workshop label
 * share callSerachDealer and differ only in the "From" string they pass.
 */
package quarivex.mybikes.honda.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.modelresponse.DashBoardCountResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Count labels, written only by the callServiceCount callback.
     */
    TextView lbl_total_vehicle_count, lbl_service_done_count;
    RelativeLayout rl_total_vehicle, rl_service_done;
    RelativeLayout rl_account, rl_normal_inquiry, rl_ourproducts, rl_warranty_extended_warranty_guidelines, rl_serach_dealer, rl_vehicle_maintenance;
    RadioButton rad_newvehicle, rad_spareparts, rad_vehicleexchange;
    /**
     * Label of the checked inquiry type. The Next button compares it to string resources to pick
     * the target screen, and nextActivity sends it as the "Type" extra.
     */
    String Typestring = "New Vehicle";
    ViewGroup parent;
    TextView lbl_dashboard_servicebooking, lbl_dashboard_amc, lbl_dashboard_insurance, lbl_dashboard_workshop;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container itself.
        View v = inflater.inflate(R.layout.dashboard_home_fragment_layout, container, false);
        initializeControls(v);
        // Must come after initializeControls, because the response writes into labels bound there.
        // It runs on each view creation, so a recreated view fetches the counts again.
        callServiceCount();
        return v;
    }

    /**
     * Each listener only forwards to a method below, so changes to what a tap does belong in those
     * methods.
     */
    private void initializeControls(View view) {
        lbl_dashboard_servicebooking = (TextView) view.findViewById(R.id.lbl_dashboard_servicebooking);
        lbl_dashboard_amc = (TextView) view.findViewById(R.id.lbl_dashboard_amc);
        lbl_dashboard_insurance = (TextView) view.findViewById(R.id.lbl_dashboard_insurance);
        lbl_dashboard_workshop = (TextView) view.findViewById(R.id.lbl_dashboard_workshop);
        rl_account = (RelativeLayout) view.findViewById(R.id.rl_account);
        rl_normal_inquiry = (RelativeLayout) view.findViewById(R.id.rl_normal_inquiry);
        rl_warranty_extended_warranty_guidelines = (RelativeLayout) view.findViewById(R.id.rl_warranty_extended_warranty_guidelines);
        rl_vehicle_maintenance = (RelativeLayout) view.findViewById(R.id.rl_vehicle_maintenance);
        rl_ourproducts = (RelativeLayout) view.findViewById(R.id.rl_ourproducts);
        rl_serach_dealer = (RelativeLayout) view.findViewById(R.id.rl_serach_dealer);
        rl_total_vehicle = (RelativeLayout) view.findViewById(R.id.rl_total_vehicle);
        rl_service_done = (RelativeLayout) view.findViewById(R.id.rl_service_done);
        lbl_service_done_count = (TextView) view.findViewById(R.id.lbl_service_done_count);
        lbl_total_vehicle_count = (TextView) view.findViewById(R.id.lbl_total_vehicle_count);
        rl_normal_inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickInquiryTypes();
            }
        });
        rl_vehicle_maintenance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickVehicleMaintenance();
            }
        });
        rl_ourproducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callOurProducts();
            }
        });
        rl_serach_dealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The resource string passed as "From" is all that sets this tile's intent apart
                // from the workshop label's intent below.
                callSerachDealer(getResources().getString(R.string.search_dealer_small));
            }
        });
        rl_warranty_extended_warranty_guidelines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callWarranty();
            }
        });
        lbl_dashboard_workshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSerachDealer(getResources().getString(R.string.workshop_facility));
            }
        });
        lbl_dashboard_amc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAMC();
            }
        });
        lbl_dashboard_servicebooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callServiceBooking();
            }
        });

        lbl_dashboard_insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBikeInsurance();
            }
        });
        rl_service_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickServiceDone();

            }
        });

        rl_total_vehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBikes();
            }
        });


    }

    /**
     * Each call builds a new dialog and rebinds the radio fields and parent to that dialog's
     * views. This is what lets onCheckedChanged identify the buttons by reference.
     * Typestring starts again at the choice the layout shows checked.
     */
    public void onClickInquiryTypes() {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.inquiry_type_selection_layout);
        Typestring = getResources().getString(R.string.newvehicle);
        RadioGroup group = (RadioGroup) dialog.findViewById(R.id.rgType);
        // The same RadioGroup as group. Utils walks it to collect every radio button under it,
        // including any nested in sub-layouts.
        parent = (ViewGroup) dialog.findViewById(R.id.rgType);
        rad_newvehicle = (RadioButton) dialog.findViewById(R.id.rad_newvehicle);
        rad_spareparts = (RadioButton) dialog.findViewById(R.id.rad_spare_parts);
        rad_vehicleexchange = (RadioButton) dialog.findViewById(R.id.rad_vehicle_exchange);
        // The fragment is the one listener for all three buttons. onCheckedChanged tells them
        // apart by comparing references with the fields just assigned.
        rad_vehicleexchange.setOnCheckedChangeListener(this);
        rad_newvehicle.setOnCheckedChangeListener(this);
        rad_spareparts.setOnCheckedChangeListener(this);
        RelativeLayout rl_next = (RelativeLayout) dialog.findViewById(R.id.rl_next);
        rl_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the screen by string equality with resources. New vehicle and spare parts
                // share one screen and differ only in the "Type" extra. If Typestring matches none
                // of the three, no screen opens and the dialog just closes. For example, if the
                // exchange button's text equals R.string.vehicleexchange, checking it opens
                // VehicleExchangeActivity.
                if (Typestring.equals(getResources().getString(R.string.newvehicle)) || Typestring.equals(getResources().getString(R.string.spareparts))) {
                    nextActivity(NewVehicleOrSparePartActivity.class);
                } else if (Typestring.equals(getResources().getString(R.string.vehicleexchange))) {
                    nextActivity(VehicleExchangeActivity.class);
                }
                // Runs on every Next tap, after any screen has been started.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All three branches do the same work. On each check change, setRadioExclusiveClick
        // replaces the click listeners on every button in parent. Typestring is taken only from
        // the button turning on, so the uncheck event of the previous button doesn't overwrite it.
        // For example, switching from new vehicle to spare parts fires false for the first, which
        // is ignored, and true for the second, which stores its text.
        if (buttonView == rad_newvehicle) {
            Utils.setRadioExclusiveClick(parent);
            if (isChecked) {
                Typestring = buttonView.getText().toString();
            }
        } else if (buttonView == rad_spareparts) {
            Utils.setRadioExclusiveClick(parent);
            if (isChecked) {
                Typestring = buttonView.getText().toString();
            }
        } else if (buttonView == rad_vehicleexchange) {
            Utils.setRadioExclusiveClick(parent);
            if (isChecked) {
                Typestring = buttonView.getText().toString();
            }
        }
    }

    public static class Utils {
        // Makes all radio buttons under the parent, including nested ones, behave as one exclusive group
        public static void setRadioExclusiveClick(ViewGroup parent) {
            // Every listener captures this one list, so each click acts on the buttons found when
            // this ran.
            final List<RadioButton> radios = getRadioButtons(parent);
            for (final RadioButton radio : radios) {
                radio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped button is checked first, then the others are unchecked by id.
                        // Any button whose id equals the tapped one's, such as two buttons both
                        // without an id, is left as it is.
                        RadioButton r = (RadioButton) v;
                        r.setChecked(true);
                        for (RadioButton r2 : radios) {
                            if (r2.getId() != r.getId()) r2.setChecked(false);
                        }
                    }
                });
            }
        }

        /**
         * Depth-first walk. Buttons come out in layout order, with a nested group's buttons placed
         * where that group sits. An empty parent gives an empty list.
         */
        private static List<RadioButton> getRadioButtons(ViewGroup parent) {
            List<RadioButton> radios = new ArrayList<>();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View v = parent.getChildAt(i);
                if (v instanceof RadioButton)
                    radios.add((RadioButton) v);
                else if (v instanceof ViewGroup) {
                    List<RadioButton> nestedRadios = getRadioButtons((ViewGroup) v);
                    radios.addAll(nestedRadios);
                }
            }
            return radios;
        }
    }

    public void nextActivity(Class ActivityClass) {
        Intent iCall = new Intent(getActivity(), ActivityClass);
        // Every screen opened through here gets the current Typestring as "Type".
        iCall.putExtra("Type", Typestring);
        startActivity(iCall);
    }

    public void onClickVehicleMaintenance() {
        Intent iCall = new Intent(getActivity(), VehicleMaintenanceActivity.class);
        startActivity(iCall);
    }

    public void onClickAMC() {

        Intent iCall = new Intent(getActivity(), AMCActivity.class);
        startActivity(iCall);
    }

    public void callOurProducts() {
        // Opens a fixed web page in whatever app handles ACTION_VIEW. startActivity throws
        // ActivityNotFoundException if no app can.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.honda2wheelersindia.com/"));
        startActivity(browserIntent);
    }

    public void callWarranty() {
        Intent callIntent = new Intent(getActivity(), WarrantyExtendedGuidelineActivity.class);
        startActivity(callIntent);
    }

    public void callServiceBooking() {
        Intent callIntent = new Intent(getActivity(), ServiceBookingActivity.class);
        startActivity(callIntent);
    }

    public void callSerachDealer(String from) {
        Intent callIntent = new Intent(getActivity(), SearchDealerDetailsActivity.class);
        callIntent.putExtra("From", from);
        startActivity(callIntent);
    }

    public void callBikeInsurance() {
        Intent callIntent = new Intent(getActivity(), BikeInsuranceActivity.class);
        startActivity(callIntent);
    }

    public void callServiceCount() {
        try {
            Map<String, String> data = new HashMap<>();
            // The request body is a single-field map, with the id from MyPreference converted to
            // its string form.
            data.put("customer_id", String.valueOf(new MyPreference(getActivity()).getUserId()));
            Call<DashBoardCountResponse> call = ApiClient.getClient(getActivity()).create(ApiInterface.class).dashboardCount(data);
            // Retrofit on Android delivers these callbacks on the main thread, so the label writes
            // below run on the UI thread.
            call.enqueue(new Callback<DashBoardCountResponse>() {
                @Override
                public void onResponse(Call<DashBoardCountResponse> call, Response<DashBoardCountResponse> response) {
                    // A non-2xx HTTP status only shows a toast, and the labels keep their current
                    // text.
                    if (!response.isSuccessful()) {
                        Messages.toast(getActivity(), "Something went wrong please,try again.");
                    } else {
                        try {
                            // If the body or its flag is missing, this throws. The catch below
                            // only prints the exception, and the labels are left untouched.
                            Messages.log("response : " + response.body().getResponse().toString());
                            // When the flag is false, nothing on screen changes.
                            if (response.body().getResponse()) {
                                int bikeCount = response.body().getBikecount();
                                int ServiceCount = response.body().getServicecount();
                                // Both branches give the same text, since String.valueOf(0) is
                                // also "0". So 5 bikes shows "5" and none shows "0".
                                if (bikeCount != 0) {
                                    lbl_total_vehicle_count.setText(String.valueOf(bikeCount));
                                } else {
                                    lbl_total_vehicle_count.setText("0");
                                }
                                if (ServiceCount != 0) {
                                    lbl_service_done_count.setText(String.valueOf(ServiceCount));
                                } else {
                                    lbl_service_done_count.setText("0");
                                }

                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DashBoardCountResponse> call, Throwable t) {
                    // A network or parse failure is only logged. No message appears and the labels
                    // are untouched.
                    Messages.log(t.toString());
                }
            });
        } catch (Exception e1) {
            // The outer catch covers errors thrown while building the call, in MyPreference or
            // ApiClient, before anything is sent.
            e1.printStackTrace();
            Messages.log(e1.toString());
        }
    }

    public void onClickBikes() {
        Intent callIntent = new Intent(getActivity(), MyBikeActivity.class);
        startActivity(callIntent);
    }

    public void onClickServiceDone() {
        Intent callIntent = new Intent(getActivity(), ServiceHistoryActivity.class);
        startActivity(callIntent);
    }
}
