/*
 * Backs an ExpandableListView of the user's bikes. Each bike is one group whose header shows its
 * registration and model name, and each group has exactly one child giving the registration,
 * insurance date, next service date and kms. Both view methods reuse convertView when it is
 * offered and rebind it from completeBikeList at groupPosition. dataChange replaces the whole list
 * and notifies, so the view asks for counts and rows again.
 */
package quarivex.mybikes.honda.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.model.MyBike;

public class MyBikeExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<MyBike> completeBikeList;

    public MyBikeExpandableListAdapter(Context context, List<MyBike> completeBikeList) {
        this._context = context;
        this.completeBikeList = completeBikeList;
    }

    /**
     * Package-private. Swapping the reference alone would not redraw anything;
     * notifyDataSetChanged makes the list re-query getGroupCount and rebuild the visible views.
     */
    void dataChange(List<MyBike> completeBikeList) {
        this.completeBikeList = completeBikeList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return completeBikeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each bike expands to a single detail row built from the same bike as its group, so the
        // only child position used is 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return completeBikeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so after dataChange the same id can name a different bike;
        // hasStableIds returning false matches this.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null root, so the header is built without the list as its parent.
            convertView = inflater.inflate(R.layout.bike_header_layout, null);
        }
        ImageView img_expand = (ImageView) convertView
                .findViewById(R.id.img_expand);
        TextView lbl_modelno = (TextView) convertView
                .findViewById(R.id.lbl_modelno);
        RelativeLayout rl_feedback = (RelativeLayout) convertView.findViewById(R.id.rl_feedback);
        TextView lbl_registrationno = (TextView) convertView
                .findViewById(R.id.lbl_registrationno);

        try {
            lbl_registrationno.setText(completeBikeList.get(groupPosition).getRegistration_no());
            lbl_modelno.setText(completeBikeList.get(groupPosition).getModel_name());
            // The header layout is shared with the service history list, where rl_feedback can be
            // shown; for bikes it is hidden on every bind.
            rl_feedback.setVisibility(View.GONE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The arrow is set on every bind, so a recycled header never keeps the previous group's
        // arrow. Only the collapsed case resets the background to transparent.
        if (isExpanded) {
            img_expand.setImageResource(R.mipmap.ic_expand_up);

        } else {
            img_expand.setImageResource(R.mipmap.ic_expand_down);
            convertView.setBackgroundColor(ContextCompat.getColor(_context, android.R.color.transparent));
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The child row uses its own layout, inflated only when no view is recycled.
            convertView = infalInflater.inflate(R.layout.bike_child_layout, null);
        }
        TextView lbl_registration_value = (TextView) convertView
                .findViewById(R.id.lbl_registration_value);
        TextView lbl_insurancevalidtill_value = (TextView) convertView
                .findViewById(R.id.lbl_insurancevalidtill_value);
        TextView lbl_nextservicedate_value = (TextView) convertView
                .findViewById(R.id.lbl_nextservicedate_value);
        TextView lbl_lastservicekm_value = (TextView) convertView
                .findViewById(R.id.lbl_lastservicekm_value);
        // Every field comes from the group's bike. If a getter throws, fields already set keep
        // their new text and the remaining ones keep whatever the recycled view showed.
        try {
            lbl_registration_value.setText(completeBikeList.get(groupPosition).getRegistration_no());
            lbl_insurancevalidtill_value.setText(completeBikeList.get(groupPosition).getInsurance_date());
            lbl_nextservicedate_value.setText(completeBikeList.get(groupPosition).getNext_service_date());
            lbl_lastservicekm_value.setText(completeBikeList.get(groupPosition).getKms());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on the detail row to its child click
        // listener.
        return true;
    }

}
