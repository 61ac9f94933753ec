/*
 * Shows a warranty list in a RecyclerView, or a not-found panel when the list is empty.
 * newInstance serialises the list with Gson into the "warranty" argument. onCreateView inflates
 * the layout, binds the views, then calls bindWarrantyList, which parses that JSON back into a
 * List<Warranty> and attaches the adapter. The close button finishes the hosting activity, not
 * just this fragment.
 */
package quarivex.mybikes.honda.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.adapter.WarrantyListAdapter;
import quarivex.mybikes.honda.model.Warranty;

public class WarrantyFragment extends Fragment
{
    RecyclerView recycleview_warranty;
    RelativeLayout rl_data_not_found;
    /**
     * Read back from the arguments, so each instance keeps its own list, also when it is recreated.
     */
    List<Warranty> mWarrantyList;
    ImageButton img_close;
    TextView lbl_title;
    /**
     * Empty public constructor, which the fragment framework needs to recreate the fragment; the
     * list comes back from the restored arguments.
     */
    public WarrantyFragment()
    {
    }
    /**
     * The content argument is not used; only the list is kept, in the fragment's arguments.
     */
    public static WarrantyFragment newInstance(String content, List<Warranty> mList) {
        Bundle args = new Bundle();
        try
        {
           // A null list is written as JSON "null"; bindWarrantyList then reads back null, its
           // size check throws, and the catch leaves both panels as inflated.
           args.putString("warranty", new Gson().toJson(mList));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        WarrantyFragment fragment = new WarrantyFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v=inflater.inflate(R.layout.warranty_list_layout, container, false);

        // Views must be bound before bindWarrantyList, which uses the recycler and the not-found
        // panel.
        initializeControls(v);
        bindWarrantyList();

        return v;
    }
    private void initializeControls(View view)
    {
        recycleview_warranty=(RecyclerView)view.findViewById(R.id.recycleview_warranty);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getContext());
        recycleview_warranty.setLayoutManager(mLayoutManager);

        rl_data_not_found=(RelativeLayout)view.findViewById(R.id.rl_data_not_found);

        img_close=(ImageButton)view.findViewById(R.id.img_close);
        lbl_title=(TextView)view.findViewById(R.id.lbl_title);
        // The title is always the warranty tab string, whatever content was passed to newInstance.
        lbl_title.setText(getResources().getString(R.string.warranty_tab));

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishes the whole hosting activity.
                getActivity().finish();
            }
        });
    }
    public void bindWarrantyList()
    {
        try
        {
            // The TypeToken keeps the generic element type, so Gson builds Warranty objects rather
            // than generic maps.
            mWarrantyList = new Gson().fromJson(getArguments().getString("warranty"), new TypeToken<List<Warranty>>() {}.getType());
            // An empty list shows the not-found panel and attaches no adapter.
            if (mWarrantyList.size() > 0 )
            {
                rl_data_not_found.setVisibility(View.GONE);
                recycleview_warranty.setAdapter(new WarrantyListAdapter(getActivity(), mWarrantyList));

            } else
                rl_data_not_found.setVisibility(View.VISIBLE);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
