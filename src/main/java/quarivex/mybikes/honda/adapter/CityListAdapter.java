package quarivex.mybikes.honda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.model.City;

/**
 * Lists City names in the model_item_layout row; getItem returns null and getItemId is always 0.
 */
public class CityListAdapter extends BaseAdapter {


  ViewHolder holder = null;
  private Context context;
  LayoutInflater inflter;
  private List<City> completeCityList;
  public CityListAdapter(Context appcontext, List<City> customObjects) {
    context = appcontext;
    completeCityList =customObjects;


  }


  @Override
  public int getCount() {
    // A null list throws here and an empty list shows nothing.
    return completeCityList.size();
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
      // The "" prefix shows a null city as "null" instead of throwing.
      holder.lbl_op.setText("" + completeCityList.get(position).getCity());
    } catch (Exception e) {
      e.printStackTrace();
    }

    return convertView;
  }
  private class ViewHolder {
    TextView lbl_op;

  }
}
