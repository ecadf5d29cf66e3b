/*
 * Shows a paged list of rental houses, filtered by what the launching Intent asks for and by the
 * choices made later in the top menu and the side drawer. Each filter is kept in a field of the
 * activity, and loadData copies all of them into one CommonBody for the presenter. The presenter
 * replies through the HouseView callbacks: house pages go into the shared list, and metro,
 * station, district and business lists go into the menu. Confirming a filter or clearing the
 * keyword resets page to 1. Load-more raises page by one, and a posted "stopHouseActivity" string
 * finishes the activity.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.HouseAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.utils.StatusBarTextUtil;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.data.DataPref;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.data.Business;
import com.garreren.tenant.app.entity.data.District;
import com.garreren.tenant.app.entity.data.House;
import com.garreren.tenant.app.entity.data.Metro;
import com.garreren.tenant.app.entity.data.Station;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.home.HousePresent;
import com.garreren.tenant.app.ui.impl.HouseView;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.EmptyRecyclerView;
import com.garreren.tenant.app.widget.menu.menuview.HouseMenuView;
import com.garreren.tenant.app.widget.moreview.HouseMoreView;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(HousePresent.class)
public class HouseActivity extends AbstractMvpAppCompatActivity<HouseView, HousePresent> implements HouseView, View.OnClickListener {

    private DrawerLayout drawerLayout;
    private HouseMenuView menuView;
    private NavigationView moreContainer;
    private HouseAdapter houseAdapter;

    private Long cityMetroLineId;
    private String districtId;
    private Double rangeNum;
    private String keyword;
    private String landord;
    private String roomNum;

    /**
     * One-based page index sent with every house request; filter changes set it back to 1 and the
     * load-more listener raises it by one.
     */
    private int page = 1;
    /**
     * Backing list shared with houseAdapter; onHouseSuccess clears it for a first-page reply and
     * appends otherwise, so notifyDataSetChanged is enough to refresh the list.
     */
    private List<House> mData = new ArrayList<>();
    private List<String> businessIds = new ArrayList<>();
    private List<Long> stationIds = new ArrayList<>();
    private BigDecimal rentalMoneyBegin, rentalMoneyEnd;
    /**
     * initMenu overwrites this default with the Intent extra, which is null when the extra is
     * absent.
     */
    private String rentalType = "";

    private RefreshLayout mRefreshLayout;
    private String housingType;
    private String floorLevel;
    private Boolean withLift;
    private List<Integer> bedroomNumList;
    private List<String> housingTagList;
    private List<String> housingSrcList = new ArrayList<>();
    /**
     * Selects which location filter loadData sends: 0 sends district and trading areas, 1 sends
     * metro line and stations, 2 sends a range around the stored position, and -1 sends none.
     */
    private int mPos = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // initMenu must run before initView, because initView uses menuView and reads the keyword,
        // landlord and room number extras that initMenu stores.
        initMenu();
        initView();
        loadMenuData();
        showLoading();
        loadData();
    }

    private void initMenu() {
        rentalType = getIntent().getStringExtra("rentalType");
        keyword = getIntent().getStringExtra("keyword");
        landord = getIntent().getStringExtra("landlord");
        roomNum = getIntent().getStringExtra("roomNum");
        menuView = findViewById(R.id.menuView);
        // An extra of "complete" selects menu index 1 with the 整租 label, any other non-empty value
        // selects index 2 with 合租, and an empty or missing extra selects index 0.
        if (!TextUtils.isEmpty(rentalType)) {
            if (rentalType.equals("complete")) {
                setText(R.id.tv_rentalType, "整租");
                menuView.updateRentalType(1);
            } else {
                setText(R.id.tv_rentalType, "合租");
                menuView.updateRentalType(2);
            }
            setTextColor(R.id.tv_rentalType, R.color.text_checked_color);
            menuView.isRentalType = true;

        } else {
            setTextColor(R.id.tv_rentalType, R.color.text_color_second);
            menuView.updateRentalType(0);
        }
        // Nearby mode preselects the range filter (mPos 2) with a range of 1.0, shown as "1km".
        if (getIntent().getBooleanExtra("isNearBy", false)) {
            mPos = 2;
            menuView.isSubject = true;
            menuView.updateNearBy();
            setText(R.id.tv_subject, "1km");
            setTextColor(R.id.tv_subject, R.color.text_checked_color);
            rangeNum = Double.valueOf("1");
        } else {
            setTextColor(R.id.tv_subject, R.color.text_color_second);
        }
        String rentalMoney = getIntent().getStringExtra("rentalMoney");
        // Only whether the extra is present matters; its content is never read, and any non-empty
        // value fixes the rent range at 0 to 1500.
        if (!TextUtils.isEmpty(rentalMoney)) {
            rentalMoneyBegin = new BigDecimal(0);
            rentalMoneyEnd = new BigDecimal(1500);
        }
        if (!TextUtils.isEmpty(roomNum)) {
            // As with rent, the extra's value is ignored; a non-empty extra always filters on one
            // bedroom.
            bedroomNumList = new ArrayList<>();
            bedroomNumList.add(1);
        }
        if (!TextUtils.isEmpty(landord)) {
            housingSrcList.add(landord);
        }
    }

    private void initView() {
        drawerLayout = findViewById(R.id.drawerlayout);
        // Swiping cannot open the drawer; it opens only through onMoreClick and closes when the
        // more view confirms.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        StatusBarUtil.setColorForDrawerLayout(this, drawerLayout, getResources().getColor(R.color.status_bar_bg), 0);
        StatusBarTextUtil.changeBarTextColor(this, true);
        // With no keyword the placeholder is shown in the lighter colour and the clear icon is
        // hidden.
        setText(R.id.tv_keyword, !TextUtils.isEmpty(keyword) ? keyword : "搜你感兴趣的内容");
        setTextColor(R.id.tv_keyword, !TextUtils.isEmpty(keyword) ? R.color.text_color_first : R.color.text_color_third);
        get(R.id.iv_clear).setVisibility(!TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
        menuView.setOnMenuViewClickListener(new HouseMenuView.OnMenuViewClickListener() {
            @Override
            public void onMoreClick() {
                drawerLayout.openDrawer(moreContainer);
            }

            @Override
            public void onLineClick(Long cityMetroLineId) {
                // A line id of 0 means no line: the station list is emptied instead of being
                // requested.
                if (cityMetroLineId != 0) {
                    HouseActivity.this.cityMetroLineId = cityMetroLineId;
                    getMvpPresenter().loadStation(cityMetroLineId);
                } else {
                    HouseActivity.this.cityMetroLineId = null;
                    menuView.setStation(new ArrayList<>());
                }
            }

            @Override
            public void onRentalTypeClick(String rentalType) {
                page = 1;
                HouseActivity.this.rentalType = rentalType;
                loadData();
            }

            @Override
            public void onRangeClick(BigDecimal begin, BigDecimal end) {
                HouseActivity.this.rentalMoneyBegin = begin;
                HouseActivity.this.rentalMoneyEnd = end;
                page = 1;
                loadData();
            }

            @Override
            public void onDistrictClick(String districtId) {
                // An empty district id clears both the stored district and the business list
                // instead of requesting businesses.
                if (!TextUtils.isEmpty(districtId)) {
                    HouseActivity.this.districtId = districtId;
                    getMvpPresenter().loadBusiness(districtId);
                } else {
                    HouseActivity.this.districtId = "";
                    menuView.setBusiness(new ArrayList<>());
                }
            }

            @Override
            public void onSubjectSureClick(int subjectPos, List<String> businessIdList, List<Long> stationIdList, Double range) {
                // The chosen subject keeps its own filter and clears the others' values; for
                // example subjectPos 1 keeps cityMetroLineId but drops districtId and rangeNum.
                if (subjectPos == 0) {
                    cityMetroLineId = null;
                    rangeNum = null;
                } else if (subjectPos == 1) {
                    districtId = "";
                    rangeNum = null;
                } else if (subjectPos == 2) {
                    cityMetroLineId = null;
                    districtId = "";
                    rangeNum = range;
                }
                mPos = subjectPos;
                page = 1;
                // The ids are copied into the activity's own lists instead of keeping the passed
                // references.
                businessIds.clear();
                businessIds.addAll(businessIdList);
                stationIds.clear();
                stationIds.addAll(stationIdList);
                loadData();
            }
        });
        moreContainer = findViewById(R.id.nav);
        // The two flags tell the more view whether a landlord and a room number came from the
        // Intent.
        HouseMoreView moreView = new HouseMoreView(this, !TextUtils.isEmpty(landord), !TextUtils.isEmpty(roomNum));
        moreContainer.addView(moreView);
        // Confirming the drawer replaces every "more" filter, including housingSrcList, so the
        // landlord from the Intent stays only if the returned list contains it.
        moreView.setOnMoreViewClickListener((bedroomNum, housingTag, floorLevel, withLift, housingType, housingSourceList, moreText) -> {
            drawerLayout.closeDrawer(moreContainer);
            menuView.setMoreText(moreText);
            HouseActivity.this.bedroomNumList = bedroomNum;
            HouseActivity.this.housingTagList = housingTag;
            HouseActivity.this.floorLevel = floorLevel;
            HouseActivity.this.withLift = withLift;
            HouseActivity.this.housingType = housingType;
            HouseActivity.this.housingSrcList = housingSourceList;
            page = 1;
            loadData();
        });
        houseAdapter = new HouseAdapter(this, R.layout.item_house, mData, false);
        EmptyRecyclerView houseRvs = findViewById(R.id.houseRv);
        houseRvs.setLayoutManager(new LinearLayoutManager(this));
        houseRvs.setAdapter(houseAdapter);
        // The empty view stands in for the list whenever mData has no items.
        houseRvs.setEmptyView(get(R.id.emptyView));
        mRefreshLayout = get(R.id.refreshLayout);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadData();
        });
        setViewOnClickListener(this, R.id.iv_back, R.id.keywordContainer, R.id.iv_clear);
    }

    private void loadMenuData() {
        CommonBody commonBody = new CommonBody();
        // Without a stored city id, the city is identified by city and province names; otherwise
        // the id alone is sent. The metro and district requests answer through onMetroSuccess and
        // onDistrictSuccess.
        if (TextUtils.isEmpty(DataPref.get().getCityId())) {
            commonBody.setCityName(DataPref.get().getCityName());
            commonBody.setProvinceName(DataPref.get().getProvinceName());
        } else {
            commonBody.setCityId(DataPref.get().getCityId());
        }
        getMvpPresenter().loadMetro(commonBody);
        getMvpPresenter().loadDistrict(commonBody);
    }

    private void loadData() {
        CommonBody commonBody = new CommonBody();
        commonBody.setPageIndex(page);
        // Page size 10 matches the full-page test in onHouseSuccess that decides whether load-more
        // stays enabled.
        commonBody.setPageSize(10);
        commonBody.setCityName(DataPref.get().getCityName());
        commonBody.setProvinceName(DataPref.get().getProvinceName());
        commonBody.setCityId(DataPref.get().getCityId());
        commonBody.setRentalType(rentalType);
        commonBody.setBedroomNumList(bedroomNumList);
        commonBody.setHousingTagList(housingTagList);
        commonBody.setHousingSrcList(housingSrcList);
        // Only the group chosen by mPos is sent, so stale values from another subject never reach
        // the request.
        if (mPos == 0) {
            commonBody.setDistrictId(districtId);
            commonBody.setTradingAreaList(businessIds);
        } else if (mPos == 1) {
            commonBody.setCityMetroLineId(cityMetroLineId);
            commonBody.setCityMetroLineStationsIdList(stationIds);
        } else if (mPos == 2) {
            commonBody.setRangeNum(rangeNum);
            // Coordinates are added only when both latitude and longitude are stored, as strings
            // parsed to Double.
            if (!TextUtils.isEmpty(DataPref.get().getLatitude()) && !TextUtils.isEmpty(DataPref.get().getLongitude())) {
                commonBody.setLatitude(Double.valueOf(DataPref.get().getLatitude()));
                commonBody.setLongitude(Double.valueOf(DataPref.get().getLongitude()));
            }
        }
        if (withLift != null) {
            commonBody.setWithLift(withLift);
        }
        if (!TextUtils.isEmpty(housingType)) {
            commonBody.setHousingType(housingType);
        }
        if (!TextUtils.isEmpty(floorLevel)) {
            commonBody.setFloorLevel(floorLevel);
        }
        if (rentalMoneyBegin != null) {
            commonBody.setRentalMoneyBegin(rentalMoneyBegin);
        }
        if (rentalMoneyEnd != null) {
            commonBody.setRentalMoneyEnd(rentalMoneyEnd);
        }
        commonBody.setRentalMoneyBegin(rentalMoneyBegin);
        commonBody.setRentalMoneyEnd(rentalMoneyEnd);
        commonBody.setKeyword(keyword);
        // The blocking loading indicator appears only for first-page loads; later pages rely on
        // the refresh layout's load-more footer.
        if (page == 1)
            showLoading();
        getMvpPresenter().loadHouse(commonBody);
    }

    @Override
    public void onMetroSuccess(ResponseBody<List<Metro>> body) {
        menuView.setMetro(body.getData());
    }

    @Override
    public void onStationSuccess(ResponseBody<List<Station>> body) {
        menuView.setStation(body.getData());
    }

    @Override
    public void onDistrictSuccess(ResponseBody<List<District>> body) {
        menuView.setDistrict(body.getData());
    }

    @Override
    public void onBusinessSuccess(ResponseBody<List<Business>> body) {
        menuView.setBusiness(body.getData());
    }

    @Override
    public void onHouseSuccess(ResponseBody<PageResponseBody<House>> body) {
        // Every reply hides the loading indicator, including replies to load-more requests.
        dismiss();
        List<House> data = body.getData().getResultList();
        if (data != null) {
            // Load-more stays enabled only after a full page; for example, a reply with 7 houses
            // disables it, while one with 10 keeps it on.
            handlerRefreshLayout(data.size() >= 10);
            // Whether to replace or append depends on the page index in the reply, not on the
            // local page field.
            if (body.getData().getPageIndex() == 1) {
                mData.clear();
            }
            mData.addAll(body.getData().getResultList());
            houseAdapter.notifyDataSetChanged();
        } else {
            // A null result list leaves the shown houses unchanged and stops further paging.
            handlerRefreshLayout(false);
        }
    }

    @Override
    public void onFailed(String msg) {
        dismiss();
        // Failure also turns load-more off, so the user cannot keep requesting pages after an
        // error.
        handlerRefreshLayout(false);
        ToastUtils.showShortStringToast(this, msg);
    }

    private void handlerRefreshLayout(boolean isLoadMoreEnable) {
        // Ends the footer's loading state before load-more is enabled or disabled.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(isLoadMoreEnable);
    }

    /**
     * Delivered on the main thread for any String posted to the default bus; only
     * "stopHouseActivity" closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (!TextUtils.isEmpty(action))
            if (action.equals("stopHouseActivity")) {
                finish();
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clearing restores the placeholder, empties the keyword and reloads from page 1.
            case R.id.iv_clear:
                setText(R.id.tv_keyword, "搜你感兴趣的内容");
                setTextColor(R.id.tv_keyword, R.color.text_color_third);
                get(R.id.iv_clear).setVisibility(View.GONE);
                keyword = "";
                page = 1;
                loadData();
                break;
            case R.id.keywordContainer:
                Intent intent = new Intent(this, SearchActivity.class);
                // The visible rental-type label is mapped back to the code SearchActivity expects:
                // 不限 sends "", 整租 sends "complete", and any other label, including 合租, sends
                // "joint_rent".
                String rentalType = ((TextView) get(R.id.tv_rentalType)).getText().toString();
                switch (rentalType) {
                    case "不限":
                        intent.putExtra("rentalType", "");
                        break;
                    case "整租":
                        intent.putExtra("rentalType", "complete");
                        break;
                    default:
                        intent.putExtra("rentalType", "joint_rent");
                        break;
                }
                // This activity stays open under SearchActivity; it closes through the back button
                // or the "stopHouseActivity" event.
                startActivity(intent);
                break;
        }
    }

}
