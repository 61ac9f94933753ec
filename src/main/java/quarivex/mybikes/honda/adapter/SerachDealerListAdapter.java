/*
 * Shows dealers in a RecyclerView, one search_dealer_layout card per Dealer with name, address,
 * city and email. Tapping a card opens a screen chosen by the PageFrom string given to the
 * constructor. onCreateViewHolder inflates the card and MyViewHolder looks up its four labels
 * once. onBindViewHolder fills the labels with trimmed values, blank when null, and installs a
 * click listener that packs the dealer's fields into Intent extras. ChangeDatasource replaces the
 * list without notifying, so the caller has to request a refresh. setActionMode only changes the
 * view type reported for each position and redraws.
 */
package quarivex.mybikes.honda.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.activity.DealerDetailWithMapActivity;
import quarivex.mybikes.honda.activity.WorkshopFacilityActivity;
import quarivex.mybikes.honda.model.Dealer;
import quarivex.mybikes.honda.utility.Messages;

public class SerachDealerListAdapter extends
        RecyclerView.Adapter<SerachDealerListAdapter.MyViewHolder> {

    Context context;
    /**
     * Compared in the click handler against exact strings: "Search Dealer" opens the map detail
     * screen, while "Workshop" and "Workshop/Facility Details" open the workshop screen.
     */
    String PageFrom = "";

    /**
     * Only the exact value "horizontal" gives view type 0, and any other value gives 1.
     * onCreateViewHolder inflates the same layout for both types.
     */
    private String actionMode = "horizontal";
    List<Dealer> mArrayList;

    public SerachDealerListAdapter(Context context, List<Dealer> mArrayList, String From) {
        this.context = context;
        this.mArrayList = mArrayList;
        this.PageFrom = From;

    }

    /**
     * Only the reference changes. getItemCount and binding read the new list the next time the
     * RecyclerView asks for them.
     */
    public void ChangeDatasource(List<Dealer> mArrayList) {
        this.mArrayList = mArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the card the parent's layout params,
        // while the RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_dealer_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    public void setActionMode(String actionMode) {
        this.actionMode = actionMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: after setActionMode("vertical") every position reports type 1, and after
        // setActionMode("horizontal") every position reports type 0.
        return actionMode.equals("horizontal") ? 0 : 1;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView lbl_dealer_name;
        public TextView lbl_item_address;
        public TextView lbl_item_email;
        public TextView lbl_item_citypincode;

        public MyViewHolder(View view) {
            super(view);
            lbl_dealer_name = (TextView) view.findViewById(R.id.lbl_dealer_name);
            lbl_item_address = (TextView) view.findViewById(R.id.lbl_item_address);
            lbl_item_citypincode = (TextView) view.findViewById(R.id.lbl_item_citypincode);
            lbl_item_email = (TextView) view.findViewById(R.id.lbl_item_email);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            // Each label is set in both branches, so a recycled card never shows the previous
            // dealer's text.
            if (mArrayList.get(position).getDealer_name() != null) {
                holder.lbl_dealer_name.setText(mArrayList.get(position).getDealer_name().trim());
            } else if (mArrayList.get(position).getDealer_name() == null) {
                holder.lbl_dealer_name.setText("");
            }
            if (mArrayList.get(position).getDealer_address() != null) {
                holder.lbl_item_address.setText(mArrayList.get(position).getDealer_address().trim());
            } else if (mArrayList.get(position).getDealer_address() == null) {
                holder.lbl_item_address.setText("");
            }
            if (mArrayList.get(position).getCity() != null) {
                holder.lbl_item_citypincode.setText(mArrayList.get(position).getCity().trim());
            } else if (mArrayList.get(position).getCity() == null) {
                holder.lbl_item_citypincode.setText("");
            }
            if (mArrayList.get(position).getDealer_email() != null) {
                holder.lbl_item_email.setText(mArrayList.get(position).getDealer_email().trim());
            } else if (mArrayList.get(position).getDealer_email() == null) {
                holder.lbl_item_email.setText("");
            }
            // A new listener is installed on each bind. It captures the bound position and reads
            // mArrayList when tapped, so it uses whichever list is current at that moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent iCall = null;
                    if (PageFrom.equals("Search Dealer")) {
                        // The dealer id is logged only for the search flow; both flows receive the
                        // same extras.
                        Messages.log("response : " + mArrayList.get(position).getDealer_id());
                        iCall = new Intent(context,
                                DealerDetailWithMapActivity.class);
                    } else if (PageFrom.equals("Workshop") || PageFrom.equals("Workshop/Facility Details")) {
                        iCall = new Intent(context,
                                WorkshopFacilityActivity.class);
                    }
                    // As with the bound labels, a null name, address, email or city goes as "".
                    iCall.putExtra("name", mArrayList.get(position).getDealer_name() == null ? "" : mArrayList.get(position).getDealer_name().trim());
                    iCall.putExtra("address", mArrayList.get(position).getDealer_address() == null ? "" : mArrayList.get(position).getDealer_address().trim());
                    iCall.putExtra("emailid", mArrayList.get(position).getDealer_email() == null ? "" : mArrayList.get(position).getDealer_email().trim());
                    iCall.putExtra("city", mArrayList.get(position).getCity() == null ? "" : mArrayList.get(position).getCity().trim());
                    // The id is passed as returned, without trimming or a null default.
                    iCall.putExtra("id", mArrayList.get(position).getDealer_id());
                    // An empty, missing or non-numeric coordinate is sent as 0.0, which the detail
                    // screen shows as no location.
                    try {
                        iCall.putExtra("latitude", Double.parseDouble(mArrayList.get(position).getLatitute()));
                    } catch (NullPointerException | NumberFormatException e) {
                        iCall.putExtra("latitude", 0.0);
                    }
                    try {
                        iCall.putExtra("longitude", Double.parseDouble(mArrayList.get(position).getLongitute()));
                    } catch (NullPointerException | NumberFormatException e) {
                        iCall.putExtra("longitude", 0.0);
                    }

                    // The state, opening days and times go through as returned, with no trimming
                    // or null handling, unlike the fields above.
                    iCall.putExtra("state", mArrayList.get(position).getState());
                    iCall.putExtra("sales_open_days", mArrayList.get(position).getSales_open_days());
                    iCall.putExtra("salestime", mArrayList.get(position).getSalestime());
                    iCall.putExtra("service_open_days", mArrayList.get(position).getService_open_days());
                    iCall.putExtra("servicetime", mArrayList.get(position).getServicetime());
                    context.startActivity(iCall);

                }
            });


        } catch (Exception ex) {
            // A failure while binding is printed. Labels set before it keep their new text, and
            // the click listener may not be replaced.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current list, which ChangeDatasource may have replaced.
        return mArrayList.size();
    }
}
