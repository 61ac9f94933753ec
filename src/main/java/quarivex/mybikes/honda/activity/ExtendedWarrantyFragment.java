/*
 * Shows a list of extended warranties in a fragment, with a not-found panel when the list is
 * empty. newInstance stores the list as JSON in the fragment arguments. onCreateView binds the
 * views and then reads that JSON back into a list for a RecyclerView adapter. The close button
 * ends the host activity.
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
import quarivex.mybikes.honda.adapter.ExtendedWarrantyListAdapter;
import quarivex.mybikes.honda.model.Extendedwarranty;
import quarivex.mybikes.honda.utility.Messages;

public class ExtendedWarrantyFragment extends Fragment {

    RecyclerView recycleview_warranty;
    RelativeLayout rl_data_not_found;
    ImageButton img_close;
    TextView lbl_title;
    /**
     * Read back from the arguments, so each instance keeps its own list, also when it is recreated.
     */
    List<Extendedwarranty> mWarrantyList;


    /**
     * Serializes the list with Gson under "extendedwarranty". The log line reads the first item,
     * so an empty list throws there. That exception is caught after the JSON is already stored,
     * which leaves an empty list for the not-found panel.
     */
    public static ExtendedWarrantyFragment newInstance(String content, List<Extendedwarranty> mList) {
        Bundle args = new Bundle();
        try {
            args.putString("extendedwarranty", new Gson().toJson(mList));
            Messages.log("WED 3 : " + mList.get(0).getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ExtendedWarrantyFragment fragment = new ExtendedWarrantyFragment();
        fragment.setArguments(args);
        return fragment;

    }
    @Override
    @SuppressLint("SimpleDateFormat")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View v = inflater.inflate(R.layout.warranty_list_layout, container, false);

        // The views must be found before the list is bound, because binding toggles
        // rl_data_not_found and sets the adapter.
        initializeControls(v);
        bindExtendedWarrantyList();
        return v;
    }
    private void initializeControls(View view) {
        recycleview_warranty = (RecyclerView) view.findViewById(R.id.recycleview_warranty);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recycleview_warranty.setLayoutManager(mLayoutManager);

        rl_data_not_found = (RelativeLayout) view.findViewById(R.id.rl_data_not_found);
        img_close = (ImageButton)view.findViewById(R.id.img_close);
        lbl_title = (TextView)view.findViewById(R.id.lbl_title);
        lbl_title.setText(getResources().getString(R.string.warranty_extended_tab));
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });

    }
    public void bindExtendedWarrantyList()
    {
        try {
            // The TypeToken keeps the element type, so Gson builds Extendedwarranty objects rather
            // than generic maps. An exception here is only printed, and neither the list nor the
            // not-found panel is changed.
            mWarrantyList = new Gson().fromJson(getArguments().getString("extendedwarranty"), new TypeToken<List<Extendedwarranty>>() {}.getType());
            if (mWarrantyList.size() > 0) {
                rl_data_not_found.setVisibility(View.GONE);
                recycleview_warranty.setAdapter(new ExtendedWarrantyListAdapter(getActivity(), mWarrantyList));
            } else {
                rl_data_not_found.setVisibility(View.VISIBLE);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
