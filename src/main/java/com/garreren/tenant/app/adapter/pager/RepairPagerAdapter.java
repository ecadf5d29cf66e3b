/*
 * Supplies three repair-record tabs, each a RepairFragment built from a status code and titled
 * from a matching array.
 */
package com.garreren.tenant.app.adapter.pager;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garreren.tenant.app.ui.fragment.mine.RepairFragment;

public class RepairPagerAdapter extends FragmentPagerAdapter {
    /**
     * titles and status are read at the same index, so index 0 gives 待受理 with wait_accept; the two
     * arrays must keep the same order and length.
     */
    private String[] titles = new String[]{"待受理","维修中","全部"};
    private String[] status = new String[]{"wait_accept","repairing",""};

    public RepairPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return RepairFragment.getInstance(status[position]);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // Must not exceed the arrays' length of 3, or getItem and getPageTitle index past their
        // ends.
        return 3;
    }
}
