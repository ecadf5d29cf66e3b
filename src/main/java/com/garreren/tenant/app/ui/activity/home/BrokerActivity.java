/*
 * Shows a list screen of houses with a filter bar and a side drawer of extra filters. The list
 * starts with an empty adapter. Tapping one of the three filter items records which tab was chosen
 * and collapses the app bar. When the app bar reports COLLAPSED, the listener shows a shared popup
 * for that tab below the floating filter bar. The "more" item closes any open popup and opens the
 * drawer instead.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.HouseAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.utils.StatusBarTextUtil;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.present.home.BrokerPresent;
import com.garreren.tenant.app.ui.impl.BrokerView;
import com.garreren.tenant.app.utils.ui.DisplayUtils;
import com.garreren.tenant.app.utils.ui.PopupWindowUtils;
import com.garreren.tenant.app.widget.listener.AppBarStateChangeListener;
import com.garreren.tenant.app.widget.moreview.HouseMoreView;
import com.garreren.tenant.app.widget.popup.BrokerPopup;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

@CreatePresenter(BrokerPresent.class)
public class BrokerActivity extends AbstractMvpAppCompatActivity<BrokerView, BrokerPresent> implements BrokerView, View.OnClickListener {


    private NavigationView moreContainer;
    private DrawerLayout drawerLayout;
    private AppBarLayout appBarLayout;

    /**
     * Created lazily on the first filter tap and then reused for all three tabs, so yOff is
     * computed only once.
     */
    private BrokerPopup popup;
    /**
     * Vertical offset in pixels for the popup: status bar plus toolbar plus filter bar heights.
     */
    private int yOff;
    /**
     * Tab index passed to the popup's updateContent: 0 for subject, 1 for rent type, 2 for rent.
     */
    private int position = 0;
    /**
     * Set by a filter tap and cleared when the popup is shown, so later collapses caused by
     * scrolling do not open the popup.
     */
    private boolean isMenuClick = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker);
        initView();
    }

    private void initView() {
        drawerLayout = findViewById(R.id.drawerlayout);
        // Locked closed means a swipe cannot open the drawer; it opens only through openDrawer
        // from the "more" item.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        StatusBarUtil.setColorForDrawerLayout(this, drawerLayout, getResources().getColor(R.color.status_bar_bg), 0);
        StatusBarTextUtil.changeBarTextColor(this, true);
        moreContainer = findViewById(R.id.moreContainer);

        HouseMoreView moreView = new HouseMoreView(this, false, false);
        moreContainer.addView(moreView);
        // Whatever filter values are chosen, the drawer simply closes; the values are not used
        // here.
        moreView.setOnMoreViewClickListener((priceList, bedroomList, price, bedroom, houseTypeList, houseType, moreList) -> {
            drawerLayout.closeDrawer(moreContainer);
        });

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new HouseAdapter(this, R.layout.item_house, new ArrayList<>(), false));

        appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    // The popup appears only when a filter tap caused this collapse. The flag is
                    // reset first so the next collapse does not reopen it.
                    if (popup != null && isMenuClick) {
                        isMenuClick = false;
                        popup.updateContent(position);
                        if (!popup.isShowing())
                            PopupWindowUtils.showAsDropDown(popup, get(R.id.ll_floatContainer), 0, yOff);
                    }
                }
            }
        });

        setViewOnClickListener(this, R.id.iv_back, R.id.ll_subject, R.id.ll_rentType, R.id.ll_rent, R.id.ll_more);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_subject:
                isMenuClick = true;
                // Each filter tap sets the flag and index and then collapses the bar; the state
                // listener does the actual showing once collapse is reported.
                if (popup == null) initPopup();
                position = 0;
                appBarLayout.setExpanded(false);
                break;
            case R.id.ll_rentType:
                isMenuClick = true;
                if (popup == null) initPopup();
                position = 1;
                appBarLayout.setExpanded(false);
                break;
            case R.id.ll_rent:
                isMenuClick = true;
                if (popup == null) initPopup();
                position = 2;
                appBarLayout.setExpanded(false);
                break;
            case R.id.ll_more:
                // Dismissed first so the popup is not left floating over the opened drawer.
                if (popup != null) popup.dismiss();
                drawerLayout.openDrawer(moreContainer);
                break;
        }
    }

    private void initPopup() {
        popup = new BrokerPopup(this);
        // Example: a 24 px status bar, a 56 px toolbar and a 44 px filter bar give yOff = 124.
        // Heights are measured at first tap, after layout has run.
        yOff = DisplayUtils.getStatusBarHeight(this) + DisplayUtils.getViewHeight(get(R.id.toolbar)) + DisplayUtils.getViewHeight(get(R.id.ll_floatContainer));
    }
}
