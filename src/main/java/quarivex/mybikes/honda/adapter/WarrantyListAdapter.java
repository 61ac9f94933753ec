/*
 * Binds Warranty entries to a RecyclerView, one row per element, showing each warranty's
 * description in the lbl_tips label of vehicle_maintenance_item_layout. ChangeDatasource replaces
 * the backing list. setActionMode switches the reported view type between 0 and 1 and forces a
 * full rebind. Row creation ignores the view type, so every row uses the same layout.
 */
package quarivex.mybikes.honda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.model.Warranty;

public class WarrantyListAdapter extends RecyclerView.Adapter<WarrantyListAdapter.MyViewHolder> {

    List<Warranty> mArrayList;
    private int lastPosition = -1;
    private String actionMode = "horizontal";


    public WarrantyListAdapter(Context context, List<Warranty> mArrayList) {
        this.mArrayList = mArrayList;
    }

    /**
     * Swaps the reference only; the RecyclerView sees the new list after the next notify call or
     * rebind.
     */
    public void ChangeDatasource(List<Warranty> mList) {
        mArrayList = mList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_maintenance_item_layout, parent, false);

        return new MyViewHolder(itemView);

    }

    /**
     * Triggers a full rebind so every row's view type is asked for again under the new mode.
     */
    public void setActionMode(String actionMode) {
        this.actionMode = actionMode;
        notifyDataSetChanged();
    }

    /**
     * The result is 0 when actionMode is exactly "horizontal" and 1 otherwise; a null mode throws
     * from equals.
     */
    @Override
    public int getItemViewType(int position) {

        return this.actionMode.equals("horizontal") ? 0 : 1;

    }

    /**
     * The description is passed to setText as is. Exceptions are printed, and the recycled holder
     * keeps its previous text.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {

            holder.lbl_tips.setText(mArrayList.get(position).getDescription());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Looks up the label once per new row and makes itself the click listener for the whole row
     * view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView lbl_tips;

        public MyViewHolder(View view) {
            super(view);

            lbl_tips = (TextView) view.findViewById(R.id.lbl_tips);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


        }

    }

}
