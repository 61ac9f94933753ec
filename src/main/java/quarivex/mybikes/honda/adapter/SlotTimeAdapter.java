/*
 * Backs a list-style AdapterView with SlotTime entries, one row per element, showing each slot's
 * delivery time in the label of model_item_layout. getCount sizes the list from the caller's list.
 * getView inflates a row only when the view passes in none to reuse. The label is cached in a
 * ViewHolder kept as the row's tag.
 */
package quarivex.mybikes.honda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.model.SlotTime;

public class SlotTimeAdapter extends BaseAdapter {


    LayoutInflater inflter;
    ViewHolder holder = null;
    private Context context;
    /**
     * Read directly on every getCount and getView call; changes made to this list by the caller
     * are picked up on the next redraw.
     */
    private List<SlotTime> completeSlotTimeList;

    public SlotTimeAdapter(Context context, List<SlotTime> completeSlotTimeList) {
        this.context = context;
        this.completeSlotTimeList = completeSlotTimeList;
    }


    @Override
    public int getCount() {
        return completeSlotTimeList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated only here; a recycled row already carries its holder as its tag.
        if (view == null) {


            view = mInflater.inflate(R.layout.model_item_layout, viewGroup,
                    false);

            holder = new ViewHolder();
            holder.lbl_op = (TextView) view.findViewById(R.id.lbl_model_name);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();

        }


        // A null delivery time is shown as "null" because of the "" concatenation. Failures are
        // printed, and a reused row keeps its previous text.
        try {

            holder.lbl_op.setText("" + completeSlotTimeList.get(i).getDelivertime());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private class ViewHolder {

        TextView lbl_op;

    }
}
