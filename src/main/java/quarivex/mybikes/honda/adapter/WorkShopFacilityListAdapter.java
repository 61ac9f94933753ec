/*
 * Binds WorkshopFacility entries to a RecyclerView, each row inflated from
 * workshopfacility_item_layout and showing the facility text trimmed of surrounding whitespace.
 * ChangeDatasource swaps the backing list without a notification. setActionMode changes the view
 * type reported for every row and calls notifyDataSetChanged. Row creation does not use the type,
 * so both modes share one layout.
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
import quarivex.mybikes.honda.model.WorkshopFacility;

public class WorkShopFacilityListAdapter extends RecyclerView.Adapter<WorkShopFacilityListAdapter.MyViewHolder> {

    List<WorkshopFacility> mArrayList;
    private int lastPosition = -1;
    private String actionMode = "horizontal";


    public WorkShopFacilityListAdapter(Context context, List<WorkshopFacility> mArrayList) {
        this.mArrayList = mArrayList;
    }

    /**
     * Replaces the reference only; rows refresh after the next notify call or rebind.
     */
    public void ChangeDatasource(List<WorkshopFacility> mList )
    {
        mArrayList=mList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.workshopfacility_item_layout, parent, false);

        return new MyViewHolder(itemView);

    }

    /**
     * Causes every row's view type to be asked for again with the new mode.
     */
    public void setActionMode(String actionMode) {
        this.actionMode = actionMode;
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {

        // 0 for exactly "horizontal", 1 for any other string; a null mode throws from equals.
        return this.actionMode.equals("horizontal") ? 0 : 1;

    }

    /**
     * trim is called on the facility string, so a null facility throws a NullPointerException.
     * That exception is printed along with any other, and the row keeps its earlier text.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {

            holder.lbl_facility.setText(mArrayList.get(position).getFacility().trim());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Caches the facility label per inflated row and listens for clicks on the whole row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView lbl_facility;

        public MyViewHolder(View view) {
            super(view);

            lbl_facility = (TextView) view.findViewById(R.id.lbl_facility);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


        }

    }

}
