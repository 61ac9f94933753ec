/*
 * Shows each bike's model name in a single-text row for an adapter-backed list widget. A row is
 * inflated only when no recycled view is offered. Otherwise the ViewHolder stored in the view's
 * tag is reused, so findViewById runs once per row view. The list is held by reference and counted
 * directly.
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
import quarivex.mybikes.honda.model.MyBike;

public class BikeListAdapter extends BaseAdapter {


  /**
   * Shared across calls, but getView reassigns it before each use, so it carries nothing between
   * rows.
   */
  ViewHolder holder = null;
  private Context context;
  LayoutInflater inflter;
  private List<MyBike> completeBikeList;
  public BikeListAdapter(Context appcontext, List<MyBike> customObjects) {
    context = appcontext;
    completeBikeList =customObjects;


  }


  @Override
  public int getCount() {
    return completeBikeList.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.model_item_layout, parent,false);

      holder = new ViewHolder();
      holder.lbl_op  = (TextView) convertView.findViewById(R.id.lbl_model_name);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    try {
      // Concatenating with "" turns a null model name into the text "null" rather than passing
      // null to setText.
      holder.lbl_op.setText("" + completeBikeList.get(position).getModel_name());
    } catch (Exception e) {
      e.printStackTrace();
    }

    return convertView;
  }
  private class ViewHolder {
    TextView lbl_op;

  }
}
