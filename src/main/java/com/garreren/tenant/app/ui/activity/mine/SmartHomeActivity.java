/*
 * Shows the smart-home devices of each house the tenant rents. onCreate asks the presenter for the
 * list of houses. onSuccess builds a pager with one SmartHomeFragment per house, given that
 * house's device list and house id. With no houses only the no-data text appears, and a failure
 * only shows a toast.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.data.Tenant;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.SmartHomePresent;
import com.garreren.tenant.app.ui.fragment.mine.SmartHomeFragment;
import com.garreren.tenant.app.ui.impl.SmartHomeView;
import com.garreren.tenant.app.utils.ui.ToastUtils;

import java.util.List;

/**
 * 智能家居: one SmartHomeFragment per rented house, with tabs when there are several houses.
 */
@CreatePresenter(SmartHomePresent.class)
public class SmartHomeActivity extends AbstractMvpAppCompatActivity<SmartHomeView, SmartHomePresent> implements SmartHomeView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_home);
        setText(R.id.tv_title, "智能家居");
        setViewOnClickListener(view -> finish(), R.id.iv_back);
        showLoading();
        getMvpPresenter().load();
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }

    @Override
    public void onSuccess(ResponseBody<List<Tenant>> result) {
        dismiss();
        List<Tenant> houses = result.getData();
        // A null or empty list returns here, before any adapter is set or the tab layout is
        // touched.
        if (houses == null || houses.isEmpty()) {
            get(R.id.tv_nodata).setVisibility(View.VISIBLE);
            return;
        }
        ViewPager viewPager = get(R.id.vp);
        // The adapter reads the houses list captured here, so the page count, titles and fragments
        // all come from the same response.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SmartHomeFragment.getInstance(houses.get(position).getDeviceList(), houses.get(position).getHouseId());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return houses.get(position).getHouseName();
            }

            @Override
            public int getCount() {
                return houses.size();
            }
        });
        TabLayout tabLayout = get(R.id.tablayout);
        // For example, 3 houses give 3 pages with tabs titled by house name; a single house shows
        // its page with the tab bar hidden.
        tabLayout.setVisibility(houses.size() > 1 ? View.VISIBLE : View.GONE);
        // Binding still runs with one house, so the hidden tab layout stays in step with the
        // pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onFailed(String info) {
        dismiss();
        ToastUtils.showShortStringToast(this, info);
    }
}
