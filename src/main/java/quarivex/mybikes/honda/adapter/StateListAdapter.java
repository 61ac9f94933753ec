/*
 * Backs a list-style AdapterView with State objects, one row per element, each showing its state
 * name in the label of model_item_layout. The row count comes from the supplied list. getView
 * reuses any recycled row by reading the ViewHolder stored in its tag, and inflates and tags a new
 * row only when none is passed in.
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
import quarivex.mybikes.honda.model.State;

public class StateListAdapter extends BaseAdapter {

    LayoutInflater inflter;
    ViewHolder holder = null;
    private Context context;
    /**
     * The caller's list itself is held, so getCount and getView always reflect its current
     * contents.
     */
    private List<State> completeStateList;

    public StateListAdapter(Context context, List<State> completeStateList) {
        this.context = context;
        this.completeStateList = completeStateList;
    }

    @Override
    public int getCount() {
        return completeStateList.size();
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

        // Inflation and the findViewById lookup happen once per new row; recycled rows take the
        // cached label from their tag.
        if (view == null) {


            view = mInflater.inflate(R.layout.model_item_layout, viewGroup,
                    false);

            holder = new ViewHolder();
            holder.lbl_op = (TextView) view.findViewById(R.id.lbl_model_name);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();

        }


        // The "" prefix shows a null state name as "null". An exception here is printed, and the
        // row keeps whatever text it had.
        try {

            holder.lbl_op.setText("" + completeStateList.get(i).getStatename());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private class ViewHolder {

        TextView lbl_op;

    }
}
