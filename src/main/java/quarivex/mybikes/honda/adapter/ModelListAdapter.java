/*
 * Feeds an AdapterView with one row per bike model, each showing the model name in
 * model_item_layout. Rows are inflated only when none is recycled. The label is cached in a holder
 * kept as the view's tag and rebound from the list on every getView call.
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
import quarivex.mybikes.honda.model.Model;

public class ModelListAdapter extends BaseAdapter {

    private Context context;
    private List<Model> completeModelList;

    /**
     * Reassigned on every getView call, so it holds only the latest row's holder.
     */
    ViewHolder holder = null;
    LayoutInflater inflter;

    public ModelListAdapter(Context context, List<Model> completeModelList) {
        this.context = context;
        this.completeModelList = completeModelList;
    }


    @Override
    public int getCount() {
        return completeModelList.size();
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
        // No recycled view: inflate without attaching, because the list adds the row itself.
        if (view == null) {
            view = mInflater.inflate(R.layout.model_item_layout, viewGroup, false);
            holder = new ViewHolder();
            holder.lbl_op = (TextView) view.findViewById(R.id.lbl_model_name);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        try {
            // Concatenating with an empty string turns the name into text before it is set. If
            // this throws, the stack trace is printed and the label keeps its previous text.
            holder.lbl_op.setText("" + completeModelList.get(i).getModel_name());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    private class ViewHolder {
        TextView lbl_op;
    }
}
