/*
 * Shows one apartment brand's profile and a filterable list of its stores. onCreate reads the
 * apartment id, wires the views, then asks the presenter for metro lines and districts for the
 * menus, for the profile, and for the first page of stores. The presenter answers through the view
 * callbacks at the bottom. Filter choices from the menu view and the side drawer are stored in
 * fields, reset page to 1 and call loadData. loadData rebuilds the whole request from those
 * fields, using mPos to choose which location filter to send.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.ApartDetailAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.utils.StatusBarTextUtil;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.data.DataPref;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.data.ApartInfo;
import com.garreren.tenant.app.entity.data.Apartment;
import com.garreren.tenant.app.entity.data.Business;
import com.garreren.tenant.app.entity.data.District;
import com.garreren.tenant.app.entity.data.Metro;
import com.garreren.tenant.app.entity.data.Station;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.home.ApartDetailPresent;
import com.garreren.tenant.app.ui.impl.ApartDetailView;
import com.garreren.tenant.app.widget.EmptyRecyclerView;
import com.garreren.tenant.app.widget.ExpandableTextView;
import com.garreren.tenant.app.widget.listener.AppBarStateChangeListener;
import com.garreren.tenant.app.widget.menu.menuview.ApartDetailMenuView;
import com.garreren.tenant.app.widget.moreview.ApartmentMoreView;
import com.jaeger.library.StatusBarUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(ApartDetailPresent.class)
public class ApartDetailActivity extends AbstractMvpAppCompatActivity<ApartDetailView, ApartDetailPresent> implements ApartDetailView, View.OnClickListener {
    private DrawerLayout drawerLayout;
    private NavigationView moreContainer;
    private AppBarLayout appBarLayout;
    /**
     * Tab indexes used by updateTab and compared with selectPos.
     */
    private final int TAB_STORE = 0;
    private final int TAB_BRAND = 1;
    private TextView tv_subject, tv_rent, tv_more;
    private ExpandableTextView ep_02;
    private ApartDetailMenuView menuView;
    /**
     * Index of the menu to open once the app bar collapses after a header tap: 0 subject, 1 rent,
     * 2 more.
     */
    private int position = 0;
    /**
     * Set by a header filter tap and consumed by the app bar listener on collapse. Any scroll
     * clears it, so a collapse caused by scrolling opens no menu.
     */
    private boolean isMenuClick = false;

    private List<String> businessIds = new ArrayList<>();
    private List<Long> mStationIds = new ArrayList<>();
    private Long cityMetroLineId;
    private String districtId;
    private Double rangeNum;
    /**
     * Stays -1 until a subject choice is confirmed, and while it is -1 loadData sends no location
     * filter.
     */
    private int mPos = -1;
    /**
     * Reset to 1 before every filter-driven reload. A response with page index 1 replaces the
     * list.
     */
    private int page = 1;
    private List<Metro> metroList = new ArrayList<>();
    private List<District> districtList = new ArrayList<>();
    private List<Apartment> mDatas = new ArrayList<>();
    private ApartDetailAdapter apartDetailAdapter;
    /**
     * Apartment id from the intent, 0 when the extra is absent. It is sent with both the profile
     * and the list requests.
     */
    private int id;
    private BigDecimal rentalMoneyBegin, rentalMoneyEnd;
    private BigDecimal areaBegin, areaEnd;
    /**
     * Currently selected tab. The pinned menu is only shown while this is 0 (store tab).
     */
    private int selectPos = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apartment_detail);
        id = getIntent().getIntExtra("id", 0);
        initView();
        loadMenuData();
        loadInfo();
        loadData();
    }

    private void initView() {
        drawerLayout = findViewById(R.id.drawerlayout);
        // The drawer cannot be swiped open. It opens only through onMoreClick and closes after a
        // more-view choice.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        StatusBarUtil.setColorForDrawerLayout(this, drawerLayout, getResources().getColor(R.color.status_bar_bg), 0);
        StatusBarTextUtil.changeBarTextColor(this, true);
        moreContainer = findViewById(R.id.moreContainer);
        ApartmentMoreView moreView = new ApartmentMoreView(this);
        moreContainer.addView(moreView);
        // Stores the chosen area range, shows the label in the header and the pinned menu, closes
        // the drawer and reloads from page 1. The label "筛选" is the unfiltered state and gets the
        // secondary colour.
        moreView.setOnMoreViewClickListener((text, areaBegin, areaEnd) -> {
            tv_more.setText(text);
            if (text.equals("筛选")) {
                tv_more.setTextColor(getResources().getColor(R.color.text_color_second));
            } else {
                tv_more.setTextColor(getResources().getColor(R.color.text_checked_color));
            }
            menuView.setMoreText(text);
            drawerLayout.closeDrawer(moreContainer);
            this.areaBegin = areaBegin;
            this.areaEnd = areaEnd;
            page = 1;
            loadData();
        });
        NestedScrollView scrollView = findViewById(R.id.scrollview);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            isMenuClick = false;
        });
        tv_subject = get(R.id.tv_sub);
        tv_rent = get(R.id.tv_re);
        tv_more = get(R.id.tv_mo);
        ep_02 = get(R.id.ep_02);
        menuView = get(R.id.menuView);
        menuView.setOnMenuViewClickListener(new ApartDetailMenuView.OnMenuViewClickListener() {
            @Override
            public void onMoreClick() {
                drawerLayout.openDrawer(moreContainer);
            }

            @Override
            public void onDistrictClick(String id) {
                // An empty id means no district limit, so the business list is emptied instead of
                // fetched.
                if (!TextUtils.isEmpty(id)) {
                    districtId = id;
                    getMvpPresenter().loadBusiness(id);
                } else {
                    districtId = "";
                    menuView.setBusiness(new ArrayList<>());
                }
            }

            @Override
            public void onSubjectSureClick(int pos, List<String> businessId, List<Long> stations, Double range, String text) {
                if (!TextUtils.isEmpty(text)) {
                    // For pos 0 and 1 the last character is dropped, so a 5-character text shows
                    // its first 4. For pos 2 the text is shown whole. Empty text takes the else
                    // branch, so substring never gets -1.
                    if (pos == 2) {
                        tv_subject.setText(text.substring(0, text.length()));
                    } else {
                        tv_subject.setText(text.substring(0, text.length() - 1));
                    }
                    tv_subject.setTextColor(getResources().getColor(text.contains("不限") ? R.color.text_color_second : R.color.text_checked_color));
                } else {
                    tv_subject.setText("不限");
                    tv_subject.setTextColor(getResources().getColor(R.color.text_color_second));
                }
                // Each mode clears the other modes' fields, so only one location filter applies.
                // pos 0 keeps the district, pos 1 keeps the metro line, and any other pos keeps
                // only the range.
                if (pos == 0) {
                    cityMetroLineId = null;
                    rangeNum = null;
                } else if (pos == 1) {
                    districtId = "";
                    rangeNum = null;
                } else {
                    cityMetroLineId = null;
                    districtId = "";
                    rangeNum = range;
                }
                mPos = pos;
                page = 1;
                // Both id lists are copied whatever pos is, but loadData sends only the list that
                // matches mPos.
                businessIds.clear();
                businessIds.addAll(businessId);
                mStationIds.clear();
                mStationIds.addAll(stations);
                loadData();
            }

            @Override
            public void onLineClick(Long cityMetroLineId) {
                // The Long is unboxed for the comparison. A value of 0 means no line limit and
                // empties the station list.
                if (cityMetroLineId != 0) {
                    ApartDetailActivity.this.cityMetroLineId = cityMetroLineId;
                    getMvpPresenter().loadStation(cityMetroLineId);
                } else {
                    ApartDetailActivity.this.cityMetroLineId = null;
                    menuView.setStation(new ArrayList<>());
                }
            }

            @Override
            public void onRangeClick(BigDecimal rangeBegin, BigDecimal rangeEnd, String text) {
                tv_rent.setText(text);
                tv_rent.setTextColor(getResources().getColor(text.equals("不限") ? R.color.text_color_second : R.color.text_checked_color));
                // The bounds are kept as given, including null, and loadData passes them straight
                // into the request.
                rentalMoneyBegin = rangeBegin;
                rentalMoneyEnd = rangeEnd;
                page = 1;
                loadData();
            }
        });
        EmptyRecyclerView recyclerView = get(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        apartDetailAdapter = new ApartDetailAdapter(this, R.layout.item_apartment_detail, mDatas);
        recyclerView.setAdapter(apartDetailAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setEmptyView(get(R.id.emptyView));
        apartDetailAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent in = new Intent(ApartDetailActivity.this, StoreDetailActivity.class);
                // The tapped row's store id and apartment id are passed to StoreDetailActivity.
                in.putExtra("id", mDatas.get(position).getBuildingStoreId());
                in.putExtra("apartmentId", mDatas.get(position).getApartmentId());
                startActivity(in);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The menu is pinned only when the bar is fully collapsed and the store tab is
                // selected. If the collapse came from a header tap, the matching menu is opened
                // once.
                if (state == State.COLLAPSED && selectPos == 0) {
                    menuView.setVisibility(View.VISIBLE);
                    get(R.id.divideView).setVisibility(View.VISIBLE);
                    if (isMenuClick) {
                        isMenuClick = false;
                        menuView.performClick(position);
                    }
                } else {
                    menuView.setVisibility(View.GONE);
                    get(R.id.divideView).setVisibility(View.GONE);
                }
            }
        });
        // Routes back, tab and header filter taps to onClick.
        setViewOnClickListener(this, R.id.iv_back, R.id.ll_store, R.id.ll_subject, R.id.ll_rent, R.id.ll_more, R.id.ll_brand);
    }

    /**
     * Recolours the tab labels and underlines and shows only the selected container. The floating
     * container is visible only on the store tab.
     */
    private void updateTab(int i) {
        selectPos = i;
        ((TextView) get(R.id.tv_store)).setTextColor(getResources().getColor(i == TAB_STORE ? R.color.text_checked_color : R.color.text_color_second));
        ((TextView) get(R.id.tv_brand)).setTextColor(getResources().getColor(i == TAB_BRAND ? R.color.text_checked_color : R.color.text_color_second));
        get(R.id.lineStore).setBackgroundResource(i == TAB_STORE ? R.color.text_checked_color : android.R.color.transparent);
        get(R.id.lineBrand).setBackgroundResource(i == TAB_BRAND ? R.color.text_checked_color : android.R.color.transparent);
        get(R.id.storeContainer).setVisibility(i == TAB_STORE ? View.VISIBLE : View.GONE);
        get(R.id.brandContainer).setVisibility(i == TAB_BRAND ? View.VISIBLE : View.GONE);
        get(R.id.floatContainer).setVisibility(i == TAB_STORE ? View.VISIBLE : View.GONE);
    }

    private void loadMenuData() {
        CommonBody commonBody = new CommonBody();
        // With no stored city id, the city is identified by city and province name. Otherwise the
        // id alone is sent.
        if (TextUtils.isEmpty(DataPref.get().getCityId())) {
            commonBody.setCityName(DataPref.get().getCityName());
            commonBody.setProvinceName(DataPref.get().getProvinceName());
        } else {
            commonBody.setCityId(DataPref.get().getCityId());
        }
        getMvpPresenter().loadMetro(commonBody);
        getMvpPresenter().loadDistrict(commonBody);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_store:
                updateTab(TAB_STORE);
                break;
            case R.id.ll_brand:
                updateTab(TAB_BRAND);
                break;
            case R.id.ll_subject:
                // Header taps only collapse the app bar. The chosen menu opens in the offset
                // listener once the collapsed state is reached.
                isMenuClick = true;
                position = 0;
                appBarLayout.setExpanded(false);
                break;
            case R.id.ll_rent:
                isMenuClick = true;
                position = 1;
                appBarLayout.setExpanded(false);
                break;
            case R.id.ll_more:
                isMenuClick = true;
                position = 2;
                appBarLayout.setExpanded(false);
                break;

        }
    }

    /**
     * Builds a request for a page of 10. It always carries the city name, province and id, the
     * apartment id, and the area and rent ranges. It then adds district/business data (mPos 0),
     * metro line/stations (mPos 1), or range and coordinates (mPos 2).
     */
    private void loadData() {
        CommonBody commonBody = new CommonBody();
        commonBody.setPageIndex(page);
        commonBody.setPageSize(10);
        commonBody.setCityName(DataPref.get().getCityName());
        commonBody.setProvinceName(DataPref.get().getProvinceName());
        commonBody.setCityId(DataPref.get().getCityId());
        commonBody.setApartmentId(id);
        commonBody.setAreaBegin(areaBegin);
        commonBody.setAreaEnd(areaEnd);
        commonBody.setRentalMoneyBegin(rentalMoneyBegin);
        commonBody.setRentalMoneyEnd(rentalMoneyEnd);
        if (mPos == 0) {
            commonBody.setTradingAreaList(businessIds);
            commonBody.setDistrictId(districtId);
        } else if (mPos == 1) {
            commonBody.setCityMetroLineStationsIdList(mStationIds);
            commonBody.setCityMetroLineId(cityMetroLineId);
        } else if (mPos == 2) {
            commonBody.setRangeNum(rangeNum);
            // Coordinates are sent only when both stored strings are non-empty. Each is parsed
            // with Double.valueOf.
            if (!TextUtils.isEmpty(DataPref.get().getLatitude()) && !TextUtils.isEmpty(DataPref.get().getLongitude())) {
                commonBody.setLatitude(Double.valueOf(DataPref.get().getLatitude()));
                commonBody.setLongitude(Double.valueOf(DataPref.get().getLongitude()));
            }
        }
        getMvpPresenter().loadApartments(commonBody);
    }

    private void loadInfo() {
        getMvpPresenter().loadApartInfo(id);
    }

    @Override
    public void onMetroSuccess(ResponseBody<List<Metro>> body) {
        // New lines are appended to the kept list rather than replacing it, and the full list is
        // handed to the menu.
        metroList.addAll(body.getData());
        menuView.setMetro(metroList);
    }

    @Override
    public void onStationSuccess(ResponseBody<List<Station>> body) {
        menuView.setStation(body.getData());
    }

    @Override
    public void onDistrictSuccess(ResponseBody<List<District>> body) {
        // Appended the same way as the metro list before being passed to the menu.
        districtList.addAll(body.getData());
        menuView.setDistrict(districtList);
    }

    @Override
    public void onBusinessSuccess(ResponseBody<List<Business>> body) {
        menuView.setBusiness(body.getData());
    }

    @Override
    public void onSuccess(ResponseBody<PageResponseBody<Apartment>> body) {
        // Page 1 replaces the current rows and later pages append. notifyDataSetChanged then
        // redraws the whole list, and the empty view appears when no rows remain.
        if (body.getData().getPageIndex() == 1)
            mDatas.clear();
        mDatas.addAll(body.getData().getResultList());
        apartDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Failures leave the screen unchanged.
     */
    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void loadInfoSuccess(ResponseBody<ApartInfo> body) {
        ApartInfo apartInfo = body.getData();
        setText(R.id.tv_title, apartInfo.getName());
        setText(R.id.tv_name, apartInfo.getName());
        setText(R.id.tv_shortIntro, apartInfo.getIntroduceShort());
        // The counts are concatenated with "" so they are set as text.
        setText(R.id.tv_houseCount, apartInfo.getHousingCount() + "");
        setText(R.id.tv_accumulate, apartInfo.getHousingAccumulateCount() + "");
        setText(R.id.tv_storeCount, apartInfo.getBuildingStoreCount() + "");
        ep_02.setContent(apartInfo.getIntroduceLong());
        // Glide loads the banner and logo URLs into their image views, tied to this activity's
        // lifecycle.
        Glide.with(this).load(apartInfo.getBannerFileUrl()).into((ImageView) get(R.id.iv_apartment_bg));
        Glide.with(this).load(apartInfo.getLogoFileUrl()).into((ImageView) get(R.id.iv_apartLogo));
    }
}
