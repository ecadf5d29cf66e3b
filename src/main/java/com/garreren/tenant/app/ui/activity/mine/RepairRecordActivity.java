/*
 * Hosts the repair record tabs: a ViewPager filled by RepairPagerAdapter, with a TabLayout bound
 * to it. The BaseMvpPresenter and BaseMvpView only satisfy the base class, and no requests are
 * made here.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.pager.RepairPagerAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.base.view.BaseMvpView;

/**
 * @description 报修记录: tabs 待受理, 维修中 and 全部.
 */
@CreatePresenter(BaseMvpPresenter.class)
public class RepairRecordActivity extends AbstractMvpAppCompatActivity implements BaseMvpView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout);
        setText(R.id.tv_title, "报修记录");
        TabLayout tabLayout = (TabLayout) get(R.id.tablayout);
        // Unselected tabs use the first text color; the selected tab uses the checked color, the
        // same as its indicator.
        tabLayout.setTabTextColors(getResources().getColor(R.color.text_color_first), getResources().getColor(R.color.text_checked_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.text_checked_color));
        ViewPager viewPager = (ViewPager) get(R.id.vp);
        // Keeps up to two pages on each side of the current one alive, so with three pages
        // switching tabs recreates none of them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new RepairPagerAdapter(getSupportFragmentManager()));
        // Binding creates the tabs from the adapter's page titles, so it has to come after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        get(R.id.iv_back).setOnClickListener(view -> finish());
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
