/*
 * Shows one store of an apartment brand: a photo carousel, name and address, a map pin, a fixed
 * grid of facilities, nearby metro stations, the brand's intro and a list of room types. onCreate
 * sets up the map, then the views and adapters, then load() starts two presenter requests, one for
 * the store detail and one for the first page of room types. Each request answers through its own
 * callback: onSuccess or onFailed for the detail, onHouseSuccess for the rooms. The callbacks fill
 * the lists the adapters already hold and then notify them. The map view gets each lifecycle call
 * from this activity.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.FacilityAdapter;
import com.garreren.tenant.app.adapter.HouseAdapter;
import com.garreren.tenant.app.adapter.LineAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.utils.StatusBarTextUtil;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.data.DataPref;
import com.garreren.tenant.app.data.DataProvider;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.data.Facility;
import com.garreren.tenant.app.entity.data.House;
import com.garreren.tenant.app.entity.data.ImageTag;
import com.garreren.tenant.app.entity.data.Station;
import com.garreren.tenant.app.entity.data.StoreDetail;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.home.StoreDetailPresent;
import com.garreren.tenant.app.ui.impl.StoreDetailView;
import com.garreren.tenant.app.utils.ui.BannerImageLoader;
import com.garreren.tenant.app.widget.ExpandableTextView;
import com.garreren.tenant.app.widget.map.MapContainer;
import com.garreren.tenant.app.widget.map.MapInfoWindow;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description :门店详情
 */
@CreatePresenter(StoreDetailPresent.class)
public class StoreDetailActivity extends AbstractMvpAppCompatActivity<StoreDetailView, StoreDetailPresent> implements StoreDetailView, View.OnClickListener {

    /**
     * Store id from the launching intent (0 if absent); sent as the detail request key and as
     * buildingStoreId in the room query and the "more" screen.
     */
    private int id;
    private int apartmentId;

    private StoreDetail detail;
    private List<ImageTag> imageTags = new ArrayList<>();
    private Banner banner;
    private RecyclerView lineRv, facilityRv, houseRv;
    private LineAdapter lineAdapter;
    private FacilityAdapter facilityAdapter;
    private HouseAdapter houseAdapter;
    private ExpandableTextView expandTv;
    private MapView mapView;
    private AMap aMap;
    /**
     * Coordinates copied from the detail response just before makepoint() reads them to place the
     * pin.
     */
    private double lan = 0.0;
    private double lon = 0.0;
    private CameraUpdate cameraUpdate;
    private MapInfoWindow mapInfoWindow;
    /**
     * Backing list for the facility grid; one entry per name in R.array.public_utilities, filled
     * once in onSuccess.
     */
    private List<Facility> newList = new ArrayList<>();
    private List<Station> stationList = new ArrayList<>();
    /**
     * Rows the house adapter shows: either the first three of houses or all of them, depending on
     * isExpand.
     */
    private List<House> houseList = new ArrayList<>();
    private List<String> urls;
    private DialogPlus plus;
    /**
     * Full room list from onHouseSuccess; the source that houseList is refilled from on each
     * expand or collapse.
     */
    private List<House> houses;
    /**
     * False while only three rooms are shown; onClick flips it after each toggle of the room list.
     */
    private boolean isExpand;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        StatusBarTextUtil.changeBarTextColor(this, true);
        // Runs before initView so that mapView and aMap exist, and the map receives the saved
        // state, before any callback uses them.
        initMap(savedInstanceState);
        initView();
        load();
    }

    private void initMap(Bundle savedInstanceState) {
        mapView = get(R.id.mapview);
        // The map view needs its own onCreate with the saved state; the matching resume, pause and
        // destroy calls are made further down.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        // Hides the on-map zoom buttons; the camera zoom is set in code by makepoint().
        uiSettings.setZoomControlsEnabled(false);
    }

    private void initView() {
        lineRv = findViewById(R.id.lineRv);
        lineRv.setLayoutManager(new LinearLayoutManager(this));
        lineAdapter = new LineAdapter(this, R.layout.item_line, stationList);
        lineRv.setAdapter(lineAdapter);
        lineRv.setNestedScrollingEnabled(false);
        banner = findViewById(R.id.banner);
        banner.setImageLoader(new BannerImageLoader());
        //设置轮播样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tag and "n/total" labels with the carousel; the page index matches
                // imageTags because urls is built from imageTags in the same order.
                setText(R.id.tv_tag, imageTags.get(position).getTag());
                setText(R.id.tv_pos, (position + 1) + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        banner.setOnBannerListener(position -> {
            Intent intent = new Intent(this, ImageActivity.class);
            // Sends the whole tag list and the tapped index, so the image screen can open at that
            // picture.
            intent.putExtra("imageTags", (Serializable) imageTags);
            intent.putExtra("position", position);
            startActivity(intent);
        });

        facilityRv = findViewById(R.id.facilityRv);
        // Five facilities per row.
        facilityRv.setLayoutManager(new GridLayoutManager(this, 5));
        facilityAdapter = new FacilityAdapter(this, R.layout.item_facility, newList);
        facilityRv.setAdapter(facilityAdapter);
        facilityRv.setNestedScrollingEnabled(false);

        expandTv = findViewById(R.id.ep_02);

        houseRv = findViewById(R.id.houseRv);
        houseRv.setLayoutManager(new LinearLayoutManager(this));
        // Backed by houseList, so the expand and collapse in onClick only need to change that list
        // and notify.
        houseAdapter = new HouseAdapter(this, R.layout.item_house, houseList, true);
        houseRv.setAdapter(houseAdapter);
        houseRv.setNestedScrollingEnabled(false);

        AppBarLayout appBarLayout = findViewById(R.id.AppFragment_AppBarLayout);
        // The offset is 0 with the header fully open and gets more negative as it collapses.
        // Example: scroll range 300 and offset -150 give alpha 0.5, so the toolbar turns
        // half-opaque white. The icons are white only at offset 0 and switch to the dark ones as
        // soon as any collapse starts.
        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            final View toolbar = findViewById(R.id.AppFragment_Toolbar);
            int color = this.getResources().getColor(android.R.color.white);
            toolbar.setBackgroundColor(changeAlpha(color, Math.abs(verticalOffset * 1.0f) / layout.getTotalScrollRange()));
            if (verticalOffset * 1.0f / layout.getTotalScrollRange() >= 0) {
                ((ImageView) get(R.id.iv_back)).setImageResource(R.mipmap.ic_white_back);
                ((ImageView) get(R.id.iv_share)).setImageResource(R.mipmap.ic_share);
            } else {
                ((ImageView) get(R.id.iv_back)).setImageResource(R.mipmap.ic_back);
                ((ImageView) get(R.id.iv_share)).setImageResource(R.mipmap.ic_black_share);
            }
        });
        MapContainer mapContainer = get(R.id.mapContainer);
        mapContainer.setScrollView(get(R.id.scrollview));

        setViewOnClickListener(this, R.id.iv_back, R.id.apartContainer, R.id.tv_more, R.id.iv_share, R.id.ll_houseTypeCount);
    }

    /**
     * Scales the colour's alpha and keeps its RGB. The int product truncates: opaque white (255)
     * at 0.5 gives 127.
     */
    public int changeAlpha(int origin, float alpha) {
        int red = Color.red(origin);
        int green = Color.green(origin);
        int blue = Color.blue(origin);
        int originAlpha = Color.alpha(origin);
        originAlpha *= alpha;
        return Color.argb(originAlpha, red, green, blue);
    }

    private void load() {
        // Both ids default to 0 when the intent lacks them; they are read here, so anything that
        // uses them runs only after load().
        id = getIntent().getIntExtra("id", 0);
        apartmentId = getIntent().getIntExtra("apartmentId", 0);
        showLoading();
        getMvpPresenter().load(id);
        CommonBody commonBody = new CommonBody();
        commonBody.setPageIndex(1);
        // Asks for page 1 with 8 rooms; the list shows three of those and offers the rest behind
        // the toggle.
        commonBody.setPageSize(8);
        commonBody.setApartmentId(apartmentId);
        commonBody.setBuildingStoreId(Long.valueOf(id + ""));
        // With no stored city id, the query sends the city and province names instead, so the
        // server gets some way to identify the city either way.
        if (TextUtils.isEmpty(DataPref.get().getCityId())) {
            commonBody.setCityName(DataPref.get().getCityName());
            commonBody.setProvinceName(DataPref.get().getProvinceName());
        } else {
            commonBody.setCityId(DataPref.get().getCityId());
        }
        getMvpPresenter().loadHouse(commonBody);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The share sheet is built on first tap and then reused.
                if (plus == null) {
                    plus = DialogPlus.newDialog(this)
                            .setContentHolder(new ViewHolder(R.layout.dialog_share))
                            .setGravity(Gravity.BOTTOM)
                            .setCancelable(true)
                            .create();
                }
                plus.show();
                break;
            case R.id.tv_more:
                Intent apartHouseIntent = new Intent(this, ApartHouseActivity.class);
                apartHouseIntent.putExtra("apartmentId", apartmentId);
                apartHouseIntent.putExtra("buildingStoreId", id);
                startActivity(apartHouseIntent);
                break;
            case R.id.apartContainer:
                Intent intent = new Intent(this, ApartDetailActivity.class);
                intent.putExtra("id", apartmentId);
                startActivity(intent);
                break;
            case R.id.ll_houseTypeCount:
                // Collapsing keeps houses[0..2]. The toggle is only visible when there are more
                // than three rooms, which is what keeps these three reads in range.
                if (isExpand) {
                    houseList.clear();
                    for (int i = 0; i < 3; i++) {
                        houseList.add(houses.get(i));
                    }
                } else {
                    houseList.clear();
                    houseList.addAll(houses);
                }
                houseAdapter.notifyDataSetChanged();
                // Icon, divider and label are chosen from the state before the flip. Example with
                // 7 rooms: expanding shows all 7, the up arrow and "收起". Collapsing shows 3, the
                // down arrow and "还有4个房型".
                int drawable = isExpand ? R.mipmap.ic_house_down : R.mipmap.ic_house_up;
                get(R.id.divide_housetype).setVisibility(isExpand ? View.GONE : View.VISIBLE);
                setText(R.id.tv_houseTypeCount, isExpand ? "还有" + (houses.size() - 3) + "个房型" : "收起");
                Drawable rightDrawable = getResources().getDrawable(drawable);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its natural size first.
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                ((TextView) get(R.id.tv_houseTypeCount)).setCompoundDrawables(null, null, rightDrawable, null);
                isExpand = !isExpand;
                break;
        }
    }

    @Override
    public void onSuccess(ResponseBody<StoreDetail> response) {
        dismiss();
        detail = response.getData();
        urls = new ArrayList<>();
        // The detail's images feed both the carousel URLs and the tag list, in the same order, so
        // a page index means the same picture in both.
        imageTags.addAll(detail.getImageInfoList());
        for (int i = 0; i < imageTags.size(); i++) {
            ImageTag tag = imageTags.get(i);
            urls.add(tag.getUrl());
        }
        banner.setImages(urls);
        //设置轮播样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.start();
        // The carousel is hidden when the store has no images.
        banner.setVisibility(urls.size() > 0 ? View.VISIBLE : View.GONE);
        setText(R.id.tv_storeName, detail.getApartmentName() + "·" + detail.getBuildingStoreName());
        setText(R.id.tv_storeAddress, detail.getCityName() + detail.getDistrictName() + detail.getAddress());
        expandTv.setContent(detail.getDescr());
        //地图
        lan = detail.getLatitude();
        lon = detail.getLongitude();
        makepoint(detail.getBuildingStoreName());//显示的1个点
        //设施
        List<Facility> facilityList = detail.getFacilitiesList();
        List<String> facitityStringList = new ArrayList<>();
        for (int i = 0; i < facilityList.size(); i++) {
            facitityStringList.add(facilityList.get(i).getFacilityName());
        }
        // The grid always lists every name from the fixed resource array, not just the store's
        // own. Each entry is marked present when the store lists a facility of exactly that name,
        // and DataProvider picks the icon for that name and state.
        List<String> oldList = Arrays.asList(getResources().getStringArray(R.array.public_utilities));
        for (int i = 0; i < oldList.size(); i++) {
            Facility facility = new Facility();
            facility.setFacilityName(oldList.get(i));
            facility.setHasCurrent(facitityStringList.contains(oldList.get(i)));
            facility.setResId(DataProvider.getInstance().getUnilitiesId(this, oldList.get(i), facitityStringList.contains(oldList.get(i))));
            newList.add(facility);
        }
        facilityAdapter.notifyDataSetChanged();
        //地铁
        stationList.addAll(detail.getMetrosInfoList());
        lineAdapter.notifyDataSetChanged();
        //公寓介绍
        setText(R.id.tv_apartName, detail.getApartmentName());
        setText(R.id.tv_introShort, detail.getIntroduceShort());
        Glide.with(this).load(detail.getLogoFileUrl()).into((ImageView) get(R.id.iv_head));
    }

    private void makepoint(String addressName) {
        // Places a single marker at the store's coordinates. Its info window shows the store name
        // through MapInfoWindow and is opened right away.
        LatLng latLng = new LatLng(lan, lon);
        final Marker marker;
        mapInfoWindow = new MapInfoWindow();
        mapInfoWindow.setText(addressName);
        aMap.setInfoWindowAdapter(mapInfoWindow);
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(lan, lon));
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_yello_point)));
        marker = aMap.addMarker(options);
        marker.setTitle("");
        marker.showInfoWindow();
        // The camera jumps to the pin at zoom 19, tilt 0 and bearing 30, with no animation.
        cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 19, 0, 30));
        aMap.moveCamera(cameraUpdate);
    }

    @Override
    public void onFailed(String error) {
        // Only the loading indicator is removed; the views keep whatever they showed before.
        dismiss();
    }

    @Override
    public void onHouseSuccess(ResponseBody<PageResponseBody<House>> response) {
        houses = response.getData().getResultList();
        // The expand toggle appears only when there are more than three rooms. Example: 5 rooms
        // give 3 rows and "还有2个房型"; 3 or fewer show all rows with the toggle hidden.
        findViewById(R.id.ll_houseTypeCount).setVisibility(houses.size() > 3 ? View.VISIBLE : View.GONE);
        if (houses.size() > 3) {
            setText(R.id.tv_houseTypeCount, "还有" + (houses.size() - 3) + "个房型");
            for (int i = 0; i < 3; i++) {
                houseList.add(houses.get(i));
            }
        } else {
            setText(R.id.tv_houseTypeCount, "还有0个房型");
            houseList.addAll(houses);
        }
        houseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The map is resumed in onPostResume, after the activity has finished resuming.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the map release its resources when the activity is destroyed.
        mapView.onDestroy();
    }
}
