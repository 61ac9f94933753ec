package quarivex.mybikes.honda.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import quarivex.mybikes.honda.activity.ExtendedWarrantyFragment;
import quarivex.mybikes.honda.activity.WarrantyFragment;

/**
 * Pager adapter for the warranty tabs; tabs follow the order of addFragment calls.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public FragmentAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * The list reaches the fragment through its newInstance, whose fragment is the one kept.
     */
    @SuppressWarnings("unchecked")
    public void addFragment(Fragment fragment, String title, List list) {
        if (fragment instanceof WarrantyFragment) {
            fragment = WarrantyFragment.newInstance(title, list);
        } else if (fragment instanceof ExtendedWarrantyFragment) {
            fragment = ExtendedWarrantyFragment.newInstance(title, list);
        }
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
