/*
 * Shows rent payments in three tabs (unpaid, paid, all) backed by a ViewPager whose pages come
 * from PayPagerAdapter. The tabs and pager are linked through setupWithViewPager and also through
 * an extra selection listener. On each start, setIndicator is posted to the tab row. It gives
 * every tab an equal width and fixed side margins by reaching into TabLayout's private tab strip
 * through reflection.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.pager.PayPagerAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.base.view.BaseMvpView;

import java.lang.reflect.Field;

/**
 * @description 房租支付
 */

@CreatePresenter(BaseMvpPresenter.class)
public class RentPayActivity extends AbstractMvpAppCompatActivity implements BaseMvpView{

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout);
        initView();
    }

    private void initView(){
        setText(R.id.tv_title,"房租支付");
        get(R.id.divide).setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) get(R.id.tablayout);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabTextColors(getResources().getColor(R.color.text_color_first),getResources().getColor(R.color.text_checked_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.text_checked_color));
        tabLayout.addTab(tabLayout.newTab().setText("未支付"));
        tabLayout.addTab(tabLayout.newTab().setText("已支付"));
        tabLayout.addTab(tabLayout.newTab().setText("全部"));

        viewPager = (ViewPager) get(R.id.vp);
        // A limit of 3 covers every other page from any position, so switching among the three
        // tabs keeps their pages alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new PayPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);

        // Moves the pager to the tapped tab's position; leaving or reselecting a tab needs no
        // action.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        get(R.id.iv_back).setOnClickListener(view->finish());
    }

    //外边距固定长度
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // The private strip field is looked up by name on the runtime class of the given tabs,
        // since it has no public accessor.
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;

        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        //mTabStrip是private修饰,必须设置为可访问
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dips to pixels with the system display density, e.g. 20 dip at density 3.0
        // gives 60 px; the int cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            //设置paddingLeft、paddingRight为0
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes every tab share the strip width equally, so the margins
            // come out of each tab's share instead of widening the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            // Redraws the tab after its padding and layout params change.
            child.invalidate();
        }
    }

    @Override
    protected void onStart() {
        // The posted setIndicator runs after the current setup pass, once the strip holds its tab
        // views, and it runs again with 20 dip on each side on every start.
        super.onStart();
        //通过反射改变mTabStrip中各个tab的外边距
        tabLayout.post(() -> setIndicator(tabLayout, 20, 20));
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
