/*
 * Loads the warranty and extended-warranty lists in one request and shows them as two tabs in a
 * ViewPager. callWarranty runs on create. Only a successful response with a true flag leads to
 * setupViewPager, which builds the FragmentAdapter, so until then the pager has no adapter and no
 * tabs. Each tab's fragment is handed its list through FragmentAdapter.addFragment.
 */
package quarivex.mybikes.honda.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.adapter.FragmentAdapter;
import quarivex.mybikes.honda.model.Extendedwarranty;
import quarivex.mybikes.honda.model.Warranty;
import quarivex.mybikes.honda.modelresponse.WarrantyResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WarrantyExtendedGuidelineActivity extends AppCompatActivity {

    /**
     * Both lists are null until a true response assigns them; setupViewPager passes whatever they
     * hold at that moment.
     */
    List<Warranty> listwarranty;
    List<Extendedwarranty>listExtendedwarranty;
    TabLayout tabLayout;
    ViewPager viewPager;
    MyDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warranty_extended_guideline);

        initializeControls();
        callWarranty();
    }
    public void initializeControls()
    {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        dialog=new MyDialog(this);
    }
    /**
     * Must run after both lists are assigned. The warranty tab is added first and the extended tab
     * second, and setupWithViewPager fills the TabLayout from the adapter's pages in that order.
     */
    private void setupViewPager()
    {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        // Each fragment is created with its default constructor, and its list goes to
        // FragmentAdapter.addFragment together with the tab title.
        adapter.addFragment(new WarrantyFragment(), getResources().getString(R.string.warranty_tab),listwarranty);
        adapter.addFragment(new ExtendedWarrantyFragment(), getResources().getString(R.string.warranty_extended_tab),listExtendedwarranty);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * call warranty api
     */
    public void callWarranty()
    {
        try
        {
            dialog.show();
            Call<WarrantyResponse> call = ApiClient.getClient(this).create(ApiInterface.class).warrantyextended();
            call.enqueue(new Callback<WarrantyResponse>() {
                @Override
                public void onResponse(Call<WarrantyResponse> call, Response<WarrantyResponse> response) {
                    dialog.close();
                    if (!response.isSuccessful())
                    {
                        Messages.toast(WarrantyExtendedGuidelineActivity.this, "Something went wrong please,try again.");
                        return;
                    }
                    else
                    {
                        try
                        {
                            Messages.log("response : "+response.body().getResponse().toString());
                            // With a false flag nothing is set up and no message appears, so the
                            // screen stays without tabs.
                            if (response.body().getResponse() == true)
                            {
                                listwarranty= response.body().getWarranty();
                                listExtendedwarranty= response.body().getExtendedwarranty();
                                // A missing extended list skips only this log, so both tabs still
                                // appear.
                                if (listExtendedwarranty != null && listExtendedwarranty.size() > 0)
                                    Messages.log("WED : "+listExtendedwarranty.get(0).getDescription());
                                // Builds a new adapter each time a true response arrives.
                                setupViewPager();
                            }
                        } catch (Exception e){
                            // A null body is caught here and only printed; no tabs are built.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<WarrantyResponse> call, Throwable t) {
                    // On failure the dialog closes and the error is logged, with no toast.
                    dialog.close();
                    Messages.log(t.toString());
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            Messages.log(e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
