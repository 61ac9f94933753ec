package quarivex.mybikes.honda.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.model.Dealer;
import quarivex.mybikes.honda.utility.Messages;

/**
 * Single-choice dealer list; index 0 counts as selected until the user taps a row.
 */
public class DealerListAdapter extends BaseAdapter {


  int selectedIndex=0;
  String SelectedAddressValue ="";
  String SelectedDealerNameValue ="";
  String SelectedDealerID="";
  private Context context;
  private List<Dealer> completeDealerList;
  public DealerListAdapter(Context context, List<Dealer> customObjects) {
    this.context = context;
    this.completeDealerList =customObjects;
    // A missing first dealer, or a null address or name, leaves the fields "" or partly filled.
    try {
      SelectedAddressValue =completeDealerList.get(selectedIndex).getDealer_address().trim();
      SelectedDealerNameValue =completeDealerList.get(selectedIndex).getDealer_name().trim();
      SelectedDealerID =completeDealerList.get(selectedIndex).getDealer_id();
      Log.e("honda  : ", SelectedAddressValue + "");
      Log.e("honda  : ", SelectedDealerNameValue + "");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * selectedIndex is kept across lists; an index out of range leaves the old dealer's values.
   */
  public void ChangeDatasource(List<Dealer> completeDealerList)
  {
    this.completeDealerList =completeDealerList;
    try {
      SelectedAddressValue =this.completeDealerList.get(selectedIndex).getDealer_address().trim();
      SelectedDealerNameValue =this.completeDealerList.get(selectedIndex).getDealer_name().trim();
      SelectedDealerID =this.completeDealerList.get(selectedIndex).getDealer_id();
    } catch (Exception e) {
      e.printStackTrace();
    }
    notifyDataSetChanged();
  }
  public String getSelectedDealerAddress()
  {Messages.log(SelectedAddressValue);
    return SelectedAddressValue;
  }
  public String getSelectedDealerID()
  {Messages.log(SelectedDealerID);
    return SelectedDealerID;
  }
  public String getSelectedDealeName()
  {
    Messages.log(SelectedDealerNameValue);
    return SelectedDealerNameValue;
  }
  @Override
  public int getCount() {
    return completeDealerList.size()>0?completeDealerList.size():0;
  }

  @Override
  public long getItemId(int arg0) {
    return arg0;
  }

  @Override
  public Object getItem(int position) {
    try {
      return completeDealerList.get(position);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    ViewHolder holder ;
    LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.dealer_item_layout, parent,false);
      holder = new ViewHolder();
      convertView.setTag(holder);
    }
    else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.lbl_dealer_name = (TextView) convertView.findViewById(R.id.lbl_dealer_name);
    holder.lbl_item_address = (TextView) convertView.findViewById(R.id.lbl_item_address);
    holder.lbl_item_citypincode = (TextView) convertView.findViewById(R.id.lbl_item_citypincode);

    holder.rbt_dealer = (RadioButton) convertView.findViewById(R.id.rbt_dealer);
    try {

      // A null name, address or city stops the bind, so the listeners, tag and check state below
      // are not set for this row.
      holder.lbl_dealer_name.setText(completeDealerList.get(position).getDealer_name().trim());
      holder.lbl_item_address.setText(completeDealerList.get(position).getDealer_address().trim());
      holder.lbl_item_citypincode.setText(completeDealerList.get(position).getCity().trim());
      // Unlike the bike list, unchecking does nothing here; the rebind below is what clears the
      // old radio.
      holder.rbt_dealer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          try {
            if (buttonView.isChecked()) {
              // The tag must be the row position; the cast fails if it is missing.
              selectedIndex  = (Integer) buttonView.getTag();
              Log.i("selected item", "Address id :"+completeDealerList.get(selectedIndex).getDealer_address());
              SelectedAddressValue =completeDealerList.get(selectedIndex).getDealer_address().toString().trim();
              SelectedDealerNameValue =completeDealerList.get(selectedIndex).getDealer_name().toString().trim();
              SelectedDealerID =completeDealerList.get(selectedIndex).getDealer_id();
              Log.i("tag", "Selected Address :"+SelectedAddressValue);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          notifyDataSetChanged();

        }
      });
      // Tapping the row checks its radio, which runs the listener above.
      convertView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          RadioButton rbt_city =  (RadioButton) v.findViewById(R.id.rbt_dealer);
          rbt_city.setChecked(true);

        }
      });
      holder.rbt_dealer.setTag(position);
      // Set after the tag, so the listener gets the right position when this triggers it.
      holder.rbt_dealer.setChecked(position ==selectedIndex);
    }  catch (Exception e) {
      e.printStackTrace();
    }

    return convertView;
  }
  private class ViewHolder {

    RadioButton rbt_dealer;
    TextView lbl_dealer_name,lbl_item_address,lbl_item_citypincode,lbl_item_mobile;

  }
}
