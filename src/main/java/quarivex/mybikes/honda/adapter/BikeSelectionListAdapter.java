/*
 * Presents the user's bikes as a radio list where at most one row is checked. It remembers the
 * chosen bike's model name, registration number and dealer name, address and id for callers. The
 * selection is selectedIndex plus five cached strings, copied from the list entry at that index by
 * the constructor, ChangeDatasource and the radio listener. getView checks a row's button only
 * when its position equals selectedIndex. Any check change calls notifyDataSetChanged so every row
 * is rebound against the new index. Tapping anywhere on a row checks its button and drives the
 * same listener.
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
import quarivex.mybikes.honda.model.MyBike;
import quarivex.mybikes.honda.utility.Messages;

public class BikeSelectionListAdapter extends BaseAdapter {

    /**
     * Starts at the first bike and is the only thing that decides which row gets checked.
     */
    int selectedIndex=0;
    String SelectedBikeValue ="";
    String SelectedBikeRegistorNo ="";
    String SelectedBikeDelaerName = "";
    String SelectedBikeDelaerAdd = "";
    String SelectedBikeDelaerID = "";
    private Context context;
    private List<MyBike> completeBikeList;
    public BikeSelectionListAdapter(Context context, List<MyBike> customObjects) {
        this.context = context;
        this.completeBikeList =customObjects;
        // With an empty list get(0) throws, the error is printed, and all five values stay "".
        try {
            SelectedBikeValue =completeBikeList.get(selectedIndex).getModel_name();
            SelectedBikeRegistorNo =completeBikeList.get(selectedIndex).getRegistration_no();
            SelectedBikeDelaerName =completeBikeList.get(selectedIndex).getDealer_name();
            SelectedBikeDelaerAdd =completeBikeList.get(selectedIndex).getDealer_address();
            SelectedBikeDelaerID =completeBikeList.get(selectedIndex).getDealer_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Keeps selectedIndex as it was; if the new list is shorter, the selection goes back to its
     * first bike, as in the constructor.
     */
    public void ChangeDatasource(List<MyBike> completeBikeList)
    {
        this.completeBikeList =completeBikeList;
        if (selectedIndex >= completeBikeList.size()) {
            selectedIndex = 0;
            SelectedBikeValue = SelectedBikeRegistorNo = SelectedBikeDelaerName = SelectedBikeDelaerAdd = SelectedBikeDelaerID = "";
        }
        try {
            SelectedBikeValue =this.completeBikeList.get(selectedIndex).getModel_name();
            SelectedBikeRegistorNo =this.completeBikeList.get(selectedIndex).getRegistration_no();
            SelectedBikeDelaerName =this.completeBikeList.get(selectedIndex).getDealer_name();
            SelectedBikeDelaerAdd =this.completeBikeList.get(selectedIndex).getDealer_address();
            SelectedBikeDelaerID =this.completeBikeList.get(selectedIndex).getDealer_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
    public String getSelectedBikeValue()
    {Messages.log(SelectedBikeValue);
        return SelectedBikeValue;
    }
    public String getSelectedBikeRegistorNoValue()
    {Messages.log(SelectedBikeRegistorNo);
        return SelectedBikeRegistorNo;
    }
    public String getSelectedBikeDelaerAdd()
    {Messages.log(SelectedBikeDelaerAdd);
        return SelectedBikeDelaerAdd;
    }
    public String getSelectedBikeDelaerName()
    {
        Messages.log(SelectedBikeDelaerName);
        return SelectedBikeDelaerName;
    }
    public String getSelectedBikeDelaerID()
    {
        Messages.log(SelectedBikeDelaerID);
        return SelectedBikeDelaerID;
    }
    @Override
    public int getCount() {
        // Returns the list size; the conditional only maps 0 to 0.
        return completeBikeList.size()>0?completeBikeList.size():0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        try {
            return completeBikeList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder ;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bike_item_layout, parent,false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Child views are looked up again on every call, so the holder just carries them for this
        // bind.
        holder.lbl_registrationno = (TextView) convertView.findViewById(R.id.lbl_registrationno);
        holder.rbt_bike = (RadioButton) convertView.findViewById(R.id.rbt_bike);
        // The drawable follows the recycled button's old state here. When setChecked below changes
        // that state, the listener sets the matching drawable.
        if (holder.rbt_bike.isChecked())
            holder.rbt_bike.setButtonDrawable(R.drawable.ic_check);
        else if (!holder.rbt_bike.isChecked())
            holder.rbt_bike.setButtonDrawable(R.drawable.ic_uncheck);

        try {

            holder.lbl_registrationno.setText(completeBikeList.get(position).getModel_name()+","+completeBikeList.get(position).getRegistration_no());
            // The listener is attached before the tag and check state are set, so setChecked below
            // runs this row's listener with this row's tag.
            holder.rbt_bike.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (buttonView.isChecked()) {
                            buttonView.setButtonDrawable(R.drawable.ic_check);
                            // The tag holds the row position set during binding; the five values
                            // are copied from that entry.
                            selectedIndex  = (Integer) buttonView.getTag();
                            SelectedBikeValue =completeBikeList.get(selectedIndex).getModel_name().toString();
                            SelectedBikeRegistorNo=completeBikeList.get(selectedIndex).getRegistration_no().toString();
                            SelectedBikeDelaerName=completeBikeList.get(selectedIndex).getDealer_name();
                            SelectedBikeDelaerAdd=completeBikeList.get(selectedIndex).getDealer_address();
                            SelectedBikeDelaerID=completeBikeList.get(selectedIndex).getDealer_id();

                        } else {
                            buttonView.setButtonDrawable(R.drawable.ic_uncheck);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Rebinds every row so the previously checked row is unchecked. Example: with
                    // three bikes and selectedIndex 0, tapping row 2 checks its button, sets
                    // selectedIndex to 2 and copies bike 2's values. The rebind then calls
                    // setChecked(false) on row 0, whose listener only swaps its drawable.
                    notifyDataSetChanged();

                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Checking an already checked button raises no change event, so tapping the
                    // selected row keeps the selection as it is.
                    RadioButton rbt_bike =  (RadioButton) v.findViewById(R.id.rbt_bike);
                    rbt_bike.setChecked(true);

                }
            });
            // Must come before setChecked so the listener reads this row's position, not the one
            // the recycled view showed before.
            holder.rbt_bike.setTag(position);
            // If the recycled button was unchecked and this is the selected row, the listener runs
            // and stores the same index again.
            holder.rbt_bike.setChecked(position ==selectedIndex);
        }  catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
    private class ViewHolder {

        RadioButton rbt_bike;
        TextView lbl_registrationno;

    }
}
