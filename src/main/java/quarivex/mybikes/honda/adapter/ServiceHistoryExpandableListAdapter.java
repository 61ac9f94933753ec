/*
 * Backs an ExpandableListView of past services. Each ServiceHistory entry is a group whose header
 * reuses bike_header_layout to show the formatted service date and vehicle name, plus a feedback
 * entry for completed services. Each group has one child with the vehicle name, number, service
 * type and total kms. Tapping the feedback entry opens FeedBackQuestionActivity for that entry's
 * vehicle and dealer. dataChange replaces the list and notifies, and group and child ids are
 * positions, so they do not stay stable across changes.
 */
package quarivex.mybikes.honda.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.activity.FeedBackQuestionActivity;
import quarivex.mybikes.honda.model.ServiceHistory;
import quarivex.mybikes.honda.utility.DateUtils;
import quarivex.mybikes.honda.utility.Messages;

public class ServiceHistoryExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<ServiceHistory> completeServiceHistoryList;

    public ServiceHistoryExpandableListAdapter(Context context, List<ServiceHistory> completeServiceHistoryList) {
        this._context = context;
        this.completeServiceHistoryList = completeServiceHistoryList;
    }

    /**
     * Package-private. It swaps the reference and makes the list re-query its counts and views.
     */
    void dataChange(List<ServiceHistory> completeServiceHistoryList) {
        this.completeServiceHistoryList = completeServiceHistoryList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return completeServiceHistoryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One detail child per service, drawn from the same entry as its group.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return completeServiceHistoryList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Position-based ids can name a different entry after dataChange, which is why
        // hasStableIds returns false.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null root, and only when no header is offered for reuse.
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
            // Logs the raw date string before it is formatted.
            Messages.log("Bike Date : " + completeServiceHistoryList.get(groupPosition).getDATE());
            // A null or empty date shows no date; the rest of the row is still bound.
            if (!TextUtils.isEmpty(completeServiceHistoryList.get(groupPosition).getDATE())) {
                // The stored date string is handed to DateUtils, which produces the text shown in
                // the registration label's slot.
                lbl_registrationno.setText(DateUtils.getStringFromDateWithFormate(completeServiceHistoryList.get(groupPosition).getDATE()));
            } else {
                lbl_registrationno.setText("");
            }
            lbl_modelno.setText(completeServiceHistoryList.get(groupPosition).getVehiclename());
            // Only a completed service shows the feedback entry; any other status hides it, so a
            // recycled view never keeps the previous row's state.
            if (completeServiceHistoryList.get(groupPosition).getIsServiceCompleted().trim().toLowerCase().equals("completed")) {
                rl_feedback.setVisibility(View.VISIBLE);
            } else {
                rl_feedback.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, so a tap reads the entry at this call's
            // groupPosition even on a recycled header. It is set whether or not the entry is
            // visible.
            rl_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent icallFeedback = new Intent(_context, FeedBackQuestionActivity.class);
                    // Both extras come from the service record itself: its registration number and
                    // its dealer id.
                    icallFeedback.putExtra("vehicle_no", completeServiceHistoryList.get(groupPosition).getRegistrationno());
                    icallFeedback.putExtra("dealer_id", completeServiceHistoryList.get(groupPosition).getDealerid());
                    _context.startActivity(icallFeedback);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The arrow follows the expanded state on each bind; only the collapsed case resets the
        // background to transparent.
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
            // The child uses history_child_layout, which differs from the bike list's child
            // layout.
            convertView = infalInflater.inflate(R.layout.history_child_layout, null);
        }
        TextView lbl_vehiclename_value = (TextView) convertView
                .findViewById(R.id.lbl_vehiclename_value);
        TextView lbl_vehiclenumber_value = (TextView) convertView
                .findViewById(R.id.lbl_vehiclenumber_value);
        TextView lbl_servicetype_value = (TextView) convertView
                .findViewById(R.id.lbl_servicetype_value);
        TextView lbl_totalkm_value = (TextView) convertView
                .findViewById(R.id.lbl_totalkm_value);
        // Values come from the group's entry, and childPosition is not read since each group has a
        // single child. If a getter throws, the remaining labels keep their recycled text.
        try {
            lbl_vehiclename_value.setText(completeServiceHistoryList.get(groupPosition).getVehiclename());
            lbl_vehiclenumber_value.setText(completeServiceHistoryList.get(groupPosition).getRegistrationno());
            lbl_servicetype_value.setText(completeServiceHistoryList.get(groupPosition).getServicetype());
            lbl_totalkm_value.setText(completeServiceHistoryList.get(groupPosition).getTotalkms());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks.
        return true;
    }

}
