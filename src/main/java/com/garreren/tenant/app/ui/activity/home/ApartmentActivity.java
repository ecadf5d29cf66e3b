/*
 * Lists apartments page by page, filtered from a dropdown menu (location mode, sort order, rent
 * range) and from a side drawer that picks an area range. Tapping a row opens the store detail
 * screen. Every filter change writes fields and resets page to 1, and then loadData builds a
 * CommonBody from all stored filters and sends it to ApartmentPresent. Answers return through the
 * ApartmentView callbacks: metro, station, district and business lists go to the menu, while
 * onSuccess fills apartmentList for the adapter. handlerRefreshLayout ends each load-more and
 * decides whether another page may be requested.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.ApartmentAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.utils.StatusBarTextUtil;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.data.DataPref;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.data.Apartment;
import com.garreren.tenant.app.entity.data.Business;
import com.garreren.tenant.app.entity.data.District;
import com.garreren.tenant.app.entity.data.Metro;
import com.garreren.tenant.app.entity.data.Station;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.home.ApartmentPresent;
import com.garreren.tenant.app.ui.impl.ApartmentView;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.EmptyRecyclerView;
import com.garreren.tenant.app.widget.menu.menuview.ApartmentMenuView;
import com.garreren.tenant.app.widget.moreview.ApartmentMoreView;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(ApartmentPresent.class)
public class ApartmentActivity extends AbstractMvpAppCompatActivity<ApartmentView, ApartmentPresent> implements ApartmentView {

    private RefreshLayout mRefreshLayout;
    private ApartmentAdapter adapter;
    private ApartmentMenuView menuView;
    private List<String> businessIds = new ArrayList<>();
    private List<Long> mStationIds = new ArrayList<>();
    private int page = 1;
    private DrawerLayout drawerLayout;
    private ApartmentMoreView moreView;
    private NavigationView moreContainer;

    private String sortType = "";

    private String districtId;
    private Long cityMetroLineId;
    private BigDecimal rentalMoneyBegin;
    private BigDecimal rentalMoneyEnd;
    private BigDecimal areaBegin;
    private BigDecimal areaEnd;
    private Double rangeNum;

    /**
     * Last confirmed location mode: -1 sends none, 0 district and business areas, 1 metro line and
     * stations, 2 distance around the stored coordinates.
     */
    private int mPos = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apartment);
        initView();
        loadMenuData();
        loadData();
    }

    private void initView() {
        setText(R.id.tv_title, "公寓");
        drawerLayout = findViewById(R.id.drawerlayout);
        // The drawer is locked closed so it cannot be swiped open. It opens only from the menu's
        // more button and closes once an area range is chosen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        StatusBarUtil.setColorForDrawerLayout(this, drawerLayout, getResources().getColor(R.color.status_bar_bg), 0);
        StatusBarTextUtil.changeBarTextColor(this, true);
        menuView = findViewById(R.id.menuView);
        menuView.setOnMenuViewClickListener(new ApartmentMenuView.OnMenuViewClickListener() {
            @Override
            public void onMoreClick() {
                drawerLayout.openDrawer(moreContainer);
            }

            @Override
            public void onDistrictClick(String districtId) {
                // An empty id blanks districtId and empties the business list without a request.
                // The apartment list reloads only on onSubjectSureClick.
                if (!TextUtils.isEmpty(districtId)) {
                    ApartmentActivity.this.districtId = districtId;
                    getMvpPresenter().loadBusiness(districtId);
                } else {
                    ApartmentActivity.this.districtId = "";
                    menuView.setBusiness(new ArrayList<>());
                }
            }

            @Override
            public void onSubjectSureClick(int pos, List<String> businessIds, List<Long> stationIds, Double distance) {
                // Keeps only the chosen mode's fields. For example, pos 1 blanks the district and
                // the distance but keeps the selected metro line.
                if (pos == 0) {
                    cityMetroLineId = null;
                    rangeNum = null;
                } else if (pos == 1) {
                    districtId = "";
                    rangeNum = null;
                } else {
                    cityMetroLineId = null;
                    districtId = "";
                    rangeNum = distance;
                }
                mPos = pos;
                page = 1;
                ApartmentActivity.this.businessIds.clear();
                ApartmentActivity.this.businessIds.addAll(businessIds);
                mStationIds.clear();
                mStationIds.addAll(stationIds);
                loadData();
            }

            @Override
            public void onLineClick(Long id) {
                // A zero id clears the line and the station list instead of requesting stations.
                if (id != 0) {
                    cityMetroLineId = id;
                    getMvpPresenter().loadStation(id);
                } else {
                    cityMetroLineId = null;
                    menuView.setStation(new ArrayList<>());
                }
            }

            @Override
            public void onSortClick(String sortType) {
                ApartmentActivity.this.sortType = sortType;
                page = 1;
                loadData();
            }

            @Override
            public void onRangeClick(BigDecimal begin, BigDecimal end) {
                rentalMoneyBegin = begin;
                rentalMoneyEnd = end;
                page = 1;
                loadData();
            }
        });
        // The more view is built in code and placed inside the navigation view that acts as the
        // drawer.
        moreContainer = findViewById(R.id.nav);
        moreView = new ApartmentMoreView(this);
        moreContainer.addView(moreView);
        // Choosing an area range updates the menu label, closes the drawer and reloads from page 1
        // with the new bounds.
        moreView.setOnMoreViewClickListener((text, areaBegin, areaEnd) -> {
            menuView.setMoreText(text);
            drawerLayout.closeDrawer(moreContainer);
            this.areaBegin = areaBegin;
            this.areaEnd = areaEnd;
            page = 1;
            loadData();
        });
        mRefreshLayout = get(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(false);   //是否启用下拉刷新功能
        // Pull-to-refresh is off, so load-more is the only way to fetch further pages. Each swipe
        // requests page + 1.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            loadData();
        });

        EmptyRecyclerView recyclerView = get(R.id.apartRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApartmentAdapter(this, R.layout.item_apartment, apartmentList);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(get(R.id.emptyView));
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(ApartmentActivity.this, StoreDetailActivity.class);
                // The tapped position indexes the shared apartmentList. The store id goes under
                // "id" and the apartment id under "apartmentId".
                intent.putExtra("id", apartmentList.get(position).getBuildingStoreId());
                intent.putExtra("apartmentId", apartmentList.get(position).getApartmentId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        setViewOnClickListener(v -> {
            int id = v.getId();
            if (id == R.id.iv_back) {
                this.finish();
            }
        }, R.id.iv_back);
    }

    private void loadMenuData(){
        CommonBody body = new CommonBody();
        if(TextUtils.isEmpty(DataPref.get().getCityId())){
            body.setCityName(DataPref.get().getCityName());
            body.setProvinceName(DataPref.get().getProvinceName());
        }else{
            body.setCityId(DataPref.get().getCityId());
        }
        getMvpPresenter().loadMetro(body);
        getMvpPresenter().loadDistrict(body);
    }

    private void loadData() {
        CommonBody body = new CommonBody();
        body.setPageIndex(page);
        body.setPageSize(10);
        body.setCityName(DataPref.get().getCityName());
        body.setProvinceName(DataPref.get().getProvinceName());
        body.setCityId(DataPref.get().getCityId());
        // Sort, rent and area bounds are always sent, and are null or empty when not chosen.
        // Location fields follow only the confirmed mode, so mPos -1 adds none.
        body.setSortOrderType(sortType);
        body.setRentalMoneyBegin(rentalMoneyBegin);
        body.setRentalMoneyEnd(rentalMoneyEnd);
        body.setAreaBegin(areaBegin);
        body.setAreaEnd(areaEnd);

        if (mPos == 0) {
            body.setDistrictId(districtId);
            body.setTradingAreaList(businessIds);
        } else if (mPos == 1) {
            body.setCityMetroLineId(cityMetroLineId);
            body.setCityMetroLineStationsIdList(mStationIds);
        } else if (mPos == 2) {
            body.setRangeNum(rangeNum);
            // Coordinates are sent only when both stored strings are non-empty, and they must then
            // parse as doubles.
            if (!TextUtils.isEmpty(DataPref.get().getLatitude()) && !TextUtils.isEmpty(DataPref.get().getLongitude())) {
                body.setLatitude(Double.valueOf(DataPref.get().getLatitude()));
                body.setLongitude(Double.valueOf(DataPref.get().getLongitude()));
            }
        }
        // Only the first page shows the loading view. Later pages use the load-more footer.
        if (page == 1) {
            showLoading();
        }
        getMvpPresenter().loadApartments(body);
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
    public void onFailed(String errStr) {
        // A failure ends the current load-more and disables further ones. Page keeps its value.
        dismiss();
        handlerRefreshLayout(false);
        ToastUtils.showShortStringToast(this, errStr);
    }

    @Override
    public void onSuccess(ResponseBody<PageResponseBody<Apartment>> body) {
        dismiss();
        // A null result list disables load-more and leaves the shown list unchanged. Otherwise a
        // full page of 10 keeps load-more on and a shorter one turns it off: 10 results allow
        // another request, 4 do not.
        if (body.getData().getResultList() != null) {
            handlerRefreshLayout(body.getData().getResultList().size() >= 10);
            // The server's echoed page index decides the replace: a first-page response clears the
            // old rows before adding.
            if (body.getData().getPageIndex() == 1) {
                apartmentList.clear();
            }
            apartmentList.addAll(body.getData().getResultList());
            adapter.notifyDataSetChanged();
        } else {
            handlerRefreshLayout(false);
        }
    }

    /**
     * Finishes the running load-more before setting whether another may start, so each response or
     * failure both ends and gates paging.
     */
    private void handlerRefreshLayout(boolean isEnable) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(isEnable);
    }

    /**
     * Although declared last, this is initialized with the other fields when the activity is
     * constructed, so it already exists when initView hands it to the adapter. The adapter and the
     * item click handler share this one list.
     */
    private List<Apartment> apartmentList = new ArrayList<>();
}
