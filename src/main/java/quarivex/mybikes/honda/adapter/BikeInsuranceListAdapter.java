/*
 * Binds insurance records to RecyclerView rows, showing the company, vehicle number, start date
 * and end date in four text views. The holder finds those views once. The caller's list is kept by
 * reference and read at bind and count time, so after ChangeDatasource a notify call is needed
 * before the new rows show. The action mode yields view type 0 or 1, but every holder uses the
 * same row layout.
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
import quarivex.mybikes.honda.model.Insurance;

public class BikeInsuranceListAdapter extends RecyclerView.Adapter<BikeInsuranceListAdapter.MyViewHolder> {
    List<Insurance> mArrayList;
    public BikeInsuranceListAdapter(Context context, List<Insurance> arrayList) {
        mArrayList = arrayList;
    }
    /**
     * Replaces only the list reference and sends no notify call.
     */
    public void ChangeDatasource(List<Insurance> arrayList)
    {
        mArrayList = arrayList;
    }
    @Override
    public BikeInsuranceListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bike_insurance_item_layout, parent, false);

        return new BikeInsuranceListAdapter.MyViewHolder(itemView);
    }
    private String actionMode ="horizontal";
    public void setActionMode(String type)
    {
        actionMode =type;
        // Rebinds all rows since the item view type follows the mode.
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        return actionMode.equals("horizontal")?0:1;
    }
    @Override
    public void onBindViewHolder(final BikeInsuranceListAdapter.MyViewHolder holder, int position) {
        // If reading the item fails, the error is printed and fields not yet set keep whatever the
        // recycled row showed.
        try {

            holder.lbl_insurance_company.setText(mArrayList.get(position).getInsurance_company());
            holder.lbl_vehicleno.setText(mArrayList.get(position).getVehicleno());
            holder.lbl_start_date.setText(mArrayList.get(position).getInsurance_start());
            holder.lbl_end_date.setText(mArrayList.get(position).getInsurance_end());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView lbl_insurance_company,lbl_vehicleno,lbl_end_date,lbl_start_date;


        /**
         * The four views are looked up once here and reused on every later bind of this holder.
         */
        public MyViewHolder(View view) {
            super(view);

            lbl_insurance_company = (TextView) view.findViewById(R.id.lbl_insurance_company);
            lbl_vehicleno = (TextView) view.findViewById(R.id.lbl_vehicleno);
            lbl_end_date = (TextView) view.findViewById(R.id.lbl_end_date);
            lbl_start_date = (TextView) view.findViewById(R.id.lbl_start_date);


        }

    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }



}
