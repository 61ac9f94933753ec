/*
 * Lists dealers in radio-button rows with name, address and city, and keeps the chosen dealer's
 * address, name and id for callers. selectedIndex, starting at 0, decides which row is checked.
 * The three cached strings are refreshed from the entry at that index by the constructor,
 * ChangeDatasource and the radio listener. Each check change rebinds all rows through
 * notifyDataSetChanged. Address and name pass through trimmed, so callers get them without
 * surrounding spaces and never null; the id is stored as given.
 */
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
    // A missing first dealer leaves the fields ""; a null address or name reads as "".
    try {
      SelectedAddressValue =trimmed(completeDealerList.get(selectedIndex).getDealer_address());
      SelectedDealerNameValue =trimmed(completeDealerList.get(selectedIndex).getDealer_name());
      SelectedDealerID =completeDealerList.get(selectedIndex).getDealer_id();
      Log.e("honda  : ", SelectedAddressValue + "");
      Log.e("honda  : ", SelectedDealerNameValue + "");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * selectedIndex is kept across lists while it lies inside the new list; else the first dealer is
   * selected, and an empty list leaves no dealer selected.
   */
  public void ChangeDatasource(List<Dealer> completeDealerList)
  {
    this.completeDealerList =completeDealerList;
    if (selectedIndex >= this.completeDealerList.size()) selectedIndex =0;
    // Cleared before the copy so that, if reading the entry fails, no value from the old list
    // survives.
    SelectedAddressValue =""; SelectedDealerNameValue =""; SelectedDealerID ="";
    try {
      SelectedAddressValue =trimmed(this.completeDealerList.get(selectedIndex).getDealer_address());
      SelectedDealerNameValue =trimmed(this.completeDealerList.get(selectedIndex).getDealer_name());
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
    // Returns the list size; the conditional only maps 0 to 0.
    return completeDealerList.size()>0?completeDealerList.size():0;
  }

  @Override
  public long getItemId(int position) {
    return position;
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

    // The row's views are looked up on each call and stored in the holder for this bind only.
    holder.lbl_dealer_name = (TextView) convertView.findViewById(R.id.lbl_dealer_name);
    holder.lbl_item_address = (TextView) convertView.findViewById(R.id.lbl_item_address);
    holder.lbl_item_citypincode = (TextView) convertView.findViewById(R.id.lbl_item_citypincode);

    holder.rbt_dealer = (RadioButton) convertView.findViewById(R.id.rbt_dealer);
    try {

      // A null name, address or city shows as "", so the listeners, tag and check state below
      // are always set for this row.
      holder.lbl_dealer_name.setText(trimmed(completeDealerList.get(position).getDealer_name()));
      holder.lbl_item_address.setText(trimmed(completeDealerList.get(position).getDealer_address()));
      holder.lbl_item_citypincode.setText(trimmed(completeDealerList.get(position).getCity()));
      // Only a newly checked button updates the selection; an unchecked one just triggers the
      // rebind. The radio's drawable is not changed here.
      holder.rbt_dealer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          try {
            if (buttonView.isChecked()) {
              // The tag is the row position set in getView just before setChecked.
              selectedIndex  = (Integer) buttonView.getTag();
              Log.i("selected item", "Address id :"+completeDealerList.get(selectedIndex).getDealer_address());
              SelectedAddressValue =trimmed(completeDealerList.get(selectedIndex).getDealer_address());
              SelectedDealerNameValue =trimmed(completeDealerList.get(selectedIndex).getDealer_name());
              SelectedDealerID =completeDealerList.get(selectedIndex).getDealer_id();
              Log.i("tag", "Selected Address :"+SelectedAddressValue);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Rebinds all rows so the old selection is unchecked. For example, with selectedIndex 1,
          // tapping row 3 stores index 3, and row 1 is then bound with setChecked(false).
          notifyDataSetChanged();

        }
      });
      convertView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // Checking an already checked button fires no change, so a tap on the selected row keeps
          // the selection.
          RadioButton rbt_dealer =  (RadioButton) v.findViewById(R.id.rbt_dealer);
          rbt_dealer.setChecked(true);

        }
      });
      // Set after the listener and before setChecked, so a state change during binding reads this
      // row's position. A checked row then stores the same index again.
      holder.rbt_dealer.setTag(position);
      holder.rbt_dealer.setChecked(position ==selectedIndex);
    }  catch (Exception e) {
      e.printStackTrace();
    }

    return convertView;
  }
  /** The text trimmed, or "" when the server sent none. */
  private static String trimmed(String text) {
    return text == null ? "" : text.trim();
  }
  private class ViewHolder {

    RadioButton rbt_dealer;
    TextView lbl_dealer_name,lbl_item_address,lbl_item_citypincode,lbl_item_mobile;

  }
}
