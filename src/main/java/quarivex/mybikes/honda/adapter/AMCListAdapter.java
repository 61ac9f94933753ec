/*
 * Shows AMC records in a RecyclerView, one row each, with the entry's trimmed description in the
 * workshop facility row. The adapter keeps the caller's list by reference and reads it on every
 * bind and count. A new list from ChangeDatasource therefore appears only after the RecyclerView
 * is notified.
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
import quarivex.mybikes.honda.model.AMC;

public class AMCListAdapter extends RecyclerView.Adapter<AMCListAdapter.MyViewHolder> {
    private int lastPosition = -1;
    List<AMC> mArrayList;
    /**
     * "horizontal" gives view type 0 and any other value gives 1. onCreateViewHolder ignores the
     * type, so both inflate the same layout.
     */
    private String actionMode ="horizontal";

    public AMCListAdapter(Context context, List<AMC> arrayList) {
        mArrayList = arrayList;
    }
    /**
     * Only swaps the reference and sends no notify call, so the caller must refresh the
     * RecyclerView afterwards.
     */
    public void ChangeDatasource(List<AMC> arrayList)
    {
        mArrayList = arrayList;
    }
    @Override
    public AMCListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.workshopfacility_item_layout, parent, false);

        return new AMCListAdapter.MyViewHolder(itemView);
    }
    public void setActionMode(String type)
    {
        actionMode =type;
        // Rebinds every row because getItemViewType is derived from the mode.
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        return actionMode.equals("horizontal")?0:1;
    }
    @Override
    public void onBindViewHolder(final AMCListAdapter.MyViewHolder holder, int position) {
        try {
            // A null description shows as an empty row, not the recycled row's previous text.
            String description = mArrayList.get(position).getDescription();
            holder.lbl_facility.setText(description == null ? "" : description.trim());

        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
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

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }



}
