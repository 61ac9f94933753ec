/*
 * Binds VehicleMaintenance entries to a RecyclerView, one row per element, inflated from
 * vehicle_maintenance_item_layout with the entry's tips text in one label. ChangeDatasource swaps
 * the backing list. setActionMode changes the view type reported for every row and asks for a full
 * rebind. onCreateViewHolder does not look at the view type, so both modes produce the same row
 * layout.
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
import quarivex.mybikes.honda.model.VehicleMaintenance;

public class VehicleMaintenanceListAdapter extends RecyclerView.Adapter<VehicleMaintenanceListAdapter.MyViewHolder> {

    List<VehicleMaintenance> mArrayList;
    private int lastPosition = -1;
    private String actionMode = "horizontal";


    public VehicleMaintenanceListAdapter(Context context, List<VehicleMaintenance> mArrayList) {
        this.mArrayList = mArrayList;
    }

    /**
     * Only the reference is replaced; no change notification is sent here, so the new rows appear
     * after the next notify call or rebind.
     */
    public void ChangeDatasource(List<VehicleMaintenance> mList )
    {
        mArrayList=mList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_maintenance_item_layout, parent, false);

        return new MyViewHolder(itemView);

    }

    /**
     * notifyDataSetChanged makes the RecyclerView query getItemViewType again for every row.
     */
    public void setActionMode(String actionMode) {
        this.actionMode = actionMode;
        notifyDataSetChanged();
    }
    /**
     * Returns 0 only while actionMode equals exactly "horizontal", and 1 for any other string. A
     * null mode makes equals throw here.
     */
    @Override
    public int getItemViewType(int position) {

        return this.actionMode.equals("horizontal") ? 0 : 1;

    }

    /**
     * An exception from an out-of-range position or from setText is printed, and the holder keeps
     * its earlier text.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {

            holder.lbl_tips.setText(mArrayList.get(position).getTips());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Caches the tips label once per inflated row and registers itself as the row's click
     * listener.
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
