/*
 * Shows extended warranty entries in a RecyclerView, binding each entry's description into one
 * text view of the vehicle maintenance row layout. The list is kept by reference and read at bind
 * and count time. ChangeDatasource swaps it without notifying, so the caller refreshes the view
 * afterwards. The mode string yields view type 0 for "horizontal" and 1 otherwise, but both types
 * inflate the same layout. Row clicks go to an empty handler.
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
import quarivex.mybikes.honda.model.Extendedwarranty;

public class ExtendedWarrantyListAdapter extends RecyclerView.Adapter<ExtendedWarrantyListAdapter.MyViewHolder> {
    List<Extendedwarranty> mArrayList;
    public ExtendedWarrantyListAdapter(Context context, List<Extendedwarranty> arrayList) {
        mArrayList = arrayList;
    }
    public void ChangeDatasource(List<Extendedwarranty> arrayList)
    {
        mArrayList = arrayList;
    }
    @Override
    public ExtendedWarrantyListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_maintenance_item_layout, parent, false);

        return new ExtendedWarrantyListAdapter.MyViewHolder(itemView);
    }
    private String actionMode ="horizontal";
    public void setActionMode(String type)
    {
        actionMode =type;
        // Rebinds all rows because getItemViewType reads the mode.
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        return actionMode.equals("horizontal")?0:1;
    }
    @Override
    public void onBindViewHolder(final ExtendedWarrantyListAdapter.MyViewHolder holder, int position) {
        try {
            // A failed lookup, such as a position outside the list, is printed and leaves the
            // row's recycled text in place.
            holder.lbl_tips.setText(mArrayList.get(position).getDescription());

        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        public TextView lbl_tips;


        public MyViewHolder(View view) {
            super(view);

            // Looked up once per holder and reused on every bind.
            lbl_tips = (TextView) view.findViewById(R.id.lbl_tips);

            view.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public int getItemCount() {
        // Counts the list held now, so a swapped list shortens or lengthens the row count only
        // once the view is refreshed.
        return mArrayList.size();
    }



}
