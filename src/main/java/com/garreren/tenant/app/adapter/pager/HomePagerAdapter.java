/*
 * Supplies the three pages of the main pager (home, wish list and mine), each taken from that
 * fragment's getInstance.
 */
package com.garreren.tenant.app.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garreren.tenant.app.ui.fragment.home.HomeFragment;
import com.garreren.tenant.app.ui.fragment.mine.MineFragment;
import com.garreren.tenant.app.ui.fragment.wish.WishFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {
    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns the mine page; getCount limits positions to 0
        // through 2.
        if (position == 0) {
            return HomeFragment.getInstance();
        } else if (position == 1) {
            return WishFragment.getInstance();
        } else {
            return MineFragment.getInstance();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
