/*
 * Shows the paged house list for one apartment and building store, passed in as intent extras,
 * filtered by a dropdown menu, a rent type, a rent range and a search keyword. The menu listener
 * and the search result only update filter fields and reset page to 1. loadData then builds a
 * fresh CommonBody from those fields and asks HousePresent for that page. Answers come back
 * through the HouseView callbacks: metro, station, district and business lists fill the menu,
 * while onHouseSuccess replaces or extends mData depending on the returned page index.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.HouseAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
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
import com.garreren.tenant.app.widget.menu.menuview.ApartHouseMenuView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(HousePresent.class)
public class ApartHouseActivity extends AbstractMvpAppCompatActivity<HouseView, HousePresent> implements HouseView,View.OnClickListener {

    /**
     * Both ids default to 0 when the launching intent lacks the extra.
     */
    private int buildingStoreId;
    private int apartmentId;
    private int page=1;
    private List<House> mData = new ArrayList<>();
    private HouseAdapter houseAdapter;
    private RefreshLayout mRefreshLayout;
    private ApartHouseMenuView menuView;
    private List<String> businessIds=new ArrayList<>();
    private List<Long> stationIds=new ArrayList<>();
    private String rentalType="";
    private BigDecimal rentalMoneyEnd;
    private BigDecimal rentalMoneyBegin;
    private String districtId;
    private Long cityMetroLineId;
    private String keyword;
    private Double rangeNum;
    /**
     * Location mode last confirmed in the menu: -1 before any confirmation sends no location
     * filter, 0 district and business areas, 1 metro line and stations, 2 distance around the
     * stored coordinates.
     */
    private int mPos=-1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apartment_house);
        // Extras are read first so that the first loadData sends the right apartment and store.
        // Menu options and the first page are then requested one after the other.
        initData();
        initView();
        loadMenuData();
        loadData();
    }

    private void initData() {
        apartmentId = getIntent().getIntExtra("apartmentId", 0);
        buildingStoreId = getIntent().getIntExtra("buildingStoreId", 0);
    }

    private void initView() {
        menuView = findViewById(R.id.menuView);
        menuView.updateRentalType(0);
        menuView.setOnMenuViewClickListener(new ApartHouseMenuView.OnMenuViewClickListener() {
            @Override
            public void onDistrictClick(String districtId) {
                // An empty id blanks districtId and empties the business list without a request.
                // Neither branch reloads houses; that waits for onSubjectSureClick.
                if(!TextUtils.isEmpty(districtId)){
                    ApartHouseActivity.this.districtId =districtId;
                    getMvpPresenter().loadBusiness(districtId);
                }else {
                    ApartHouseActivity.this.districtId ="";
                    menuView.setBusiness(new ArrayList<>());
                }
            }

            @Override
            public void onSubjectSureClick(int pos, List<String> businessIds, List<Long> stationIds, Double distance) {
                // Keeps only the chosen mode's fields. For example, confirming pos 2 with a
                // distance of 3.0 clears the line and the district and stores 3.0 as rangeNum.
                if(pos ==0 ){
                    cityMetroLineId = null;
                    rangeNum = null;
                }else if (pos ==1){
                    districtId="";
                    rangeNum = null;
                }else{
                    cityMetroLineId = null;
                    districtId="";
                    rangeNum = distance;
                }
                mPos = pos;
                page = 1;
                // The selections are copied into the activity's own lists, which loadData later
                // sends.
                ApartHouseActivity.this.businessIds.clear();
                ApartHouseActivity.this.businessIds.addAll(businessIds);
                ApartHouseActivity.this.stationIds.clear();
                ApartHouseActivity.this.stationIds.addAll(stationIds);
                loadData();
            }

            @Override
            public void onLineClick(Long id) {
                // A zero id clears the line and the station list instead of requesting stations.
                if(id !=0){
                    cityMetroLineId =id;
                    getMvpPresenter().loadStation(id);
                }else{
                    cityMetroLineId=null;
                    menuView.setStation(new ArrayList<>());
                }
            }

            @Override
            public void onRentalTypeClick(String rentalType) {
                page = 1;
                ApartHouseActivity.this.rentalType = rentalType;
                loadData();
            }

            @Override
            public void onRangeClick(BigDecimal begin,BigDecimal end) {
                rentalMoneyBegin = begin;
                rentalMoneyEnd = end;
                page = 1;
                loadData();
            }
        });

        EmptyRecyclerView houseRv = findViewById(R.id.houseRv);
        houseRv.setLayoutManager(new LinearLayoutManager(this));
        houseAdapter = new HouseAdapter(this, R.layout.item_house, mData, false);
        houseRv.setAdapter(houseAdapter);
        houseRv.setEmptyView(get(R.id.emptyView));


        mRefreshLayout = get(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(false);   //是否启用下拉刷新功能
        // Pull-to-refresh is off, so load-more is the only gesture. It asks for the next page,
        // which onHouseSuccess appends.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            loadData();
        });

        setViewOnClickListener(this,R.id.iv_back,R.id.searchContent);
    }

    private void loadData() {
        CommonBody body = new CommonBody();
        body.setPageIndex(page);
        body.setPageSize(10);
        body.setCityName(DataPref.get().getCityName());
        body.setProvinceName(DataPref.get().getProvinceName());
        body.setCityId(DataPref.get().getCityId());
        body.setRentalType(rentalType);
        body.setApartmentId(apartmentId);
        body.setBuildingStoreId(Long.valueOf(""+buildingStoreId));
        body.setRentalMoneyEnd(rentalMoneyEnd);
        body.setRentalMoneyBegin(rentalMoneyBegin);
        // Only the confirmed mode's fields are sent. With mPos at -1, no location filter is added.
        if(mPos==0){
            body.setTradingAreaList(businessIds);
            body.setDistrictId(districtId);
        }else if(mPos==1){
            body.setCityMetroLineId(cityMetroLineId);
            body.setCityMetroLineStationsIdList(stationIds);
        }else if(mPos==2){
            body.setRangeNum(rangeNum);
            // Coordinates are sent only when both stored strings are non-empty, and they must then
            // parse as doubles.
            if(!TextUtils.isEmpty(DataPref.get().getLatitude()) && !TextUtils.isEmpty(DataPref.get().getLongitude())){
                body.setLatitude(Double.valueOf(DataPref.get().getLatitude()));
                body.setLongitude(Double.valueOf(DataPref.get().getLongitude()));
            }
        }
        body.setRentalMoneyBegin(rentalMoneyBegin);
        body.setRentalMoneyEnd(rentalMoneyEnd);
        body.setKeyword(keyword);
        // Only the first page shows the loading view. Later pages use the load-more footer.
        if(page == 1){
            showLoading();
        }
        getMvpPresenter().loadHouse(body);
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

    @Override
    protected boolean isNeedBar() {
        return true;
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
        dismiss();
        mRefreshLayout.finishLoadMore();
        // The page size is 10, so a short page ends paging. For example, 7 results mark no more
        // data, while exactly 10 leave load-more on.
        mRefreshLayout.setNoMoreData(body.getData().getResultList().size() < 10);
        // The server's echoed page index decides the replace: a first-page response clears the old
        // list before adding.
        if (body.getData().getPageIndex() == 1) {
            mData.clear();
        }
        mData.addAll(body.getData().getResultList());
        houseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String errStr) {
        dismiss();
        // Steps page back so the next load-more retries the failed page. For example, if page 3
        // fails, page returns to 2 and the next swipe asks for 3 again. Page 1 stays at 1.
        if (page > 1) page -= 1;
        mRefreshLayout.finishLoadMore();
        ToastUtils.showShortStringToast(this, errStr);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            this.finish();
        } else if (id == R.id.searchContent) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("fromWhere","apartHouse");
            startActivityForResult(intent,1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever its request code, stores the keyword, shows it and restarts at
        // page 1. The keyword then stays in every later request.
        if (resultCode == RESULT_OK) {
            keyword = data.getStringExtra("keyword");
            setText(R.id.tv_content, keyword);
            page = 1;
            loadData();
        }
    }
}
