/*
 * Supplies an AdapterView with one row per manufacturer, showing that manufacturer's name in the
 * shared model_item_layout row. getCount follows the size of the list given to the constructor.
 * getView inflates a row only when no recycled view is offered, and keeps the label in a holder
 * stored as the view's tag so that later reuse skips the lookup.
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
import quarivex.mybikes.honda.model.Manufacturer;

public class ManufacturerListAdapter extends BaseAdapter {

    private Context context;
    private List<Manufacturer> completeManufacturerList;

    /**
     * Shared by every getView call and reassigned on each one, so it only refers to the row bound
     * most recently.
     */
    ViewHolder holder = null;
    LayoutInflater inflter;

    public ManufacturerListAdapter(Context context, List<Manufacturer> completeManufacturerList) {
        this.context = context;
        this.completeManufacturerList = completeManufacturerList;
    }


    @Override
    public int getCount() {
        return completeManufacturerList.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null view means there is nothing to recycle. Inflating with attachToRoot false takes
        // layout params from the parent and leaves adding the row to the list.
        if (view == null) {
            view = mInflater.inflate(R.layout.model_item_layout, viewGroup, false);
            holder = new ViewHolder();
            holder.lbl_op = (TextView) view.findViewById(R.id.lbl_model_name);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        // If the index or the getter fails, the trace is printed and the row comes back with its
        // label unchanged.
        try {
            holder.lbl_op.setText(completeManufacturerList.get(i).getManufacture_name());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    private class ViewHolder {
        TextView lbl_op;
    }
}
