/*
 * Lists bike services as single-choice radio rows and remembers which one is chosen. The selection
 * state is selectedIndex plus the cached SelectedServiceId and SelectedServiceName. The
 * constructor and ChangeDatasource fill the cache from the entry at selectedIndex, and checking a
 * radio button updates all three values. getView checks only the row whose index equals
 * selectedIndex. A tap anywhere on a row checks its radio button, which runs the same listener,
 * and callers read the choice through the two getters.
 */
package quarivex.mybikes.honda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.model.BikeServices;
import quarivex.mybikes.honda.utility.Messages;

public class ServiceBookingListAdapter extends BaseAdapter {

    private Context context;
    private List<BikeServices> completeServiceList;

    BaseAdapter adapter;
    /**
     * Index of the checked row; kept at its value when the list is replaced, so it may point past
     * the end of a shorter list, and then no service is selected.
     */
    int selectedIndex = 0;

    String SelectedServiceId = "";
    String SelectedServiceName = "";

    public ServiceBookingListAdapter(Context context, List<BikeServices> completeServiceList) {
        this.context = context;
        this.completeServiceList = completeServiceList;

        try {
            // With an empty list, get(0) throws, the trace is printed, and the id and name stay as
            // empty strings.
            SelectedServiceId = this.completeServiceList.get(selectedIndex).getServiceid();
            SelectedServiceName = this.completeServiceList.get(selectedIndex).getServicename();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void ChangeDatasource(List<BikeServices> completeServiceList) {
        this.completeServiceList = completeServiceList;
        // The previous list's service is dropped; the kept index picks from the new list, if it can.
        SelectedServiceId = "";
        SelectedServiceName = "";
        try {
            SelectedServiceId = this.completeServiceList.get(selectedIndex).getServiceid();
            SelectedServiceName = this.completeServiceList.get(selectedIndex).getServicename();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public String getSelectedServiceId() {
        // Every read is logged.
        Messages.log(SelectedServiceId);
        return SelectedServiceId;
    }

    public String getSelectedServiceName() {
        Messages.log(SelectedServiceName);
        return SelectedServiceName;
    }

    @Override
    public int getCount() {
        // Both branches of the conditional give size(); an empty list gives 0.
        return completeServiceList.size() > 0 ? completeServiceList.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        Object o = null;
        try {
            // An index outside the list is caught and the method returns null instead of throwing.
            o = this.completeServiceList.get(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return o;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.service_item_layout, viewGroup, false);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // These are looked up on every bind, not only after inflating, so the holder always points
        // at this view's widgets.
        holder.lbl_service = (TextView) view.findViewById(R.id.lbl_service);
        holder.rbt_service = (RadioButton) view.findViewById(R.id.rbt_service);

        try {
            holder.lbl_service.setText(completeServiceList.get(i).getServicename());
            holder.rbt_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (buttonView.isChecked()) {
                            // The tag holds the row index set in getView. Checking row 2, for
                            // example, sets selectedIndex to 2 and caches that service's id and
                            // name.
                            selectedIndex = (int) buttonView.getTag();
                            SelectedServiceId = completeServiceList.get(selectedIndex).getServiceid().toString();
                            SelectedServiceName = completeServiceList.get(selectedIndex).getServicename().toString();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Rebinding every row unchecks the previously chosen one, because getView
                    // checks only the row at selectedIndex.
                    notifyDataSetChanged();
                }
            });

            // The whole row forwards taps to its radio button. setChecked(true) runs the listener
            // only if the button was not already checked.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RadioButton rbSingle = (RadioButton) view.findViewById(R.id.rbt_service);
                    rbSingle.setChecked(true);
                }
            });

            // The tag must be set before setChecked, because a state change during setChecked runs
            // the listener, which reads the row index from the tag.
            holder.rbt_service.setTag(i);
            holder.rbt_service.setChecked(i == selectedIndex);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }


    private class ViewHolder {
        TextView lbl_service;
        RadioButton rbt_service;
    }
}
