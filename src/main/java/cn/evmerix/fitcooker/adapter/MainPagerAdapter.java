/*
 * Supplies the fragments of a FragmentPagerAdapter whose page count is fixed by the caller at
 * construction.
 */
package cn.evmerix.fitcooker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.evmerix.fitcooker.ui.community.CommunityFragment;
import cn.evmerix.fitcooker.ui.cooker.CookerFragment;
import cn.evmerix.fitcooker.ui.home.HomeFragment;
import cn.evmerix.fitcooker.ui.message.MessageFragment;
import cn.evmerix.fitcooker.ui.user.UserFragment;

/**
 * The pages of MainActivity's tabs, in tab order: home, community, cooker, messages, mine.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public int mCount;

    public MainPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment; FragmentPagerAdapter asks only for pages it has not
        // already kept in the FragmentManager.
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new CommunityFragment();
            case 2:
                return new CookerFragment();
            case 3:
                return new MessageFragment();
            // Every position from 4 up gets a UserFragment, so a count above 5 repeats that page,
            // while a count below 5 simply leaves out the later tabs.
            default:
                return new UserFragment();
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
