/*
 * Backs a list-style AdapterView with a list of ServiceType objects, one row per element, each row
 * showing that element's service name in a single label. getCount tells the view how many rows to
 * ask for. getView inflates model_item_layout only when no recycled row is passed in. It stores
 * the row's label in a ViewHolder set as the view's tag, so a reused row skips the findViewById
 * lookup.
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
import quarivex.mybikes.honda.model.ServiceType;

public class ServiceTypeAdapter  extends BaseAdapter {

    LayoutInflater inflter;
    ViewHolder holder = null;
    private Context context;
    /**
     * Only the reference is kept, so getCount and getView read the caller's list as it is at each
     * call.
     */
    private List<ServiceType> completeServiceTypeList;

    public ServiceTypeAdapter(Context context, List<ServiceType> completeServiceTypeList) {
        this.context = context;
        this.completeServiceTypeList = completeServiceTypeList;
    }

    @Override
    public int getCount() {
        return completeServiceTypeList.size();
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

        // A null view means no row can be reused; otherwise the holder was attached as the tag
        // when that row was first inflated.
        if (view == null) {


            view = mInflater.inflate(R.layout.model_item_layout, viewGroup,
                    false);

            holder = new ViewHolder();
            holder.lbl_op = (TextView) view.findViewById(R.id.lbl_model_name);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();

        }


        // Prefixing with "" turns a null service name into the text "null". Any exception from the
        // lookup is printed, and a reused row keeps the text it last showed.
        try {

            holder.lbl_op.setText("" + completeServiceTypeList.get(i).getServicename());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private class ViewHolder {

        TextView lbl_op;

    }

}
