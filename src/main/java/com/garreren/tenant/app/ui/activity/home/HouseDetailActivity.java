/*
 * Shows one rental listing's details fetched by the presenter for the "id" intent extra: an image
 * banner, price and layout text, tags, nearby stations, a facility grid, a description, a map
 * marker and apartment and store panels. onCreate sets up the map, then the views and listeners,
 * then asks the presenter to load. onSuccess stores the result in detail, which most click
 * handlers check before opening another screen. Actions that need an account (wish list, report,
 * booking a viewing) open the login screen for a result with a request code, and onActivityResult
 * resumes the matching action after a successful login. The map view's lifecycle is forwarded from
 * the activity's own callbacks.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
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
import com.garreren.tenant.app.adapter.LineAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.utils.StatusBarTextUtil;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.data.DataProvider;
import com.garreren.tenant.app.data.UserPref;
import com.garreren.tenant.app.entity.body.ReserveBody;
import com.garreren.tenant.app.entity.body.WishBody;
import com.garreren.tenant.app.entity.data.Facility;
import com.garreren.tenant.app.entity.data.HouseDetail;
import com.garreren.tenant.app.entity.data.ImageTag;
import com.garreren.tenant.app.entity.data.Station;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.home.HouseDetailPresent;
import com.garreren.tenant.app.ui.activity.mine.LoginActivity;
import com.garreren.tenant.app.ui.activity.mine.ReportActivity;
import com.garreren.tenant.app.ui.impl.HouseDetailView;
import com.garreren.tenant.app.utils.ui.BannerImageLoader;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.ExpandableTextView;
import com.garreren.tenant.app.widget.dialog.CommonDialog;
import com.garreren.tenant.app.widget.dialog.ReserveDialog;
import com.garreren.tenant.app.widget.layout.TagLayout;
import com.garreren.tenant.app.widget.map.MapInfoWindow;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The generic parameters tie getMvpPresenter to HouseDetailPresent, and the activity is itself the
 * view that receives the presenter's onSuccess, onFailed, addSuccess, addFailed, noLogin and
 * createSuccess callbacks.
 */
@CreatePresenter(HouseDetailPresent.class)
public class HouseDetailActivity extends AbstractMvpAppCompatActivity<HouseDetailView, HouseDetailPresent>
        implements HouseDetailView, View.OnClickListener {
    private Banner banner;
    /**
     * Images of the loaded listing. Banner page positions index into this list, and the whole list
     * is passed to the full-screen preview.
     */
    private List<ImageTag> imageTags = new ArrayList<>();
    private LineAdapter lineAdapter;
    private FacilityAdapter facilityAdapter;
    /**
     * Backing list shared with lineAdapter. It is filled in place and the adapter notified, so the
     * reference must not be replaced.
     */
    private List<Station> stationList = new ArrayList<>();
    /**
     * Backing list for facilityAdapter, rebuilt in place by updateFacility.
     */
    private List<Facility> newList = new ArrayList<>();
    /**
     * Null until onSuccess, which is why the handlers that open other screens check it first.
     */
    private HouseDetail detail;
    /**
     * Image URLs in the same order as imageTags. It stays null until onSuccess, and its size is
     * the total in the "n/total" page label.
     */
    private List<String> urls;
    /**
     * Latitude and longitude copied from detail in onSuccess and read by makepoint.
     */
    private double lan = 0;
    private double lon = 0;
    private MapView mapView;
    private AMap aMap;
    private MapInfoWindow mapInfoWindow;
    private CameraUpdate cameraUpdate;
    /**
     * True while the facility grid shows the long list of 13 entries rather than the short list of
     * 10.
     */
    private boolean isExpand = false;
    /**
     * Local copy of whether the listing is on the user's wish list. It is flipped on each
     * successful add or remove and decides which operation the next tap sends.
     */
    private boolean isWishList;
    private DialogPlus plus;
    private ReserveDialog reserveDialog;//预约弹框
    private CommonDialog dialog;//联系房东弹框
    /**
     * Read when the dial confirmation is pressed, so it holds the number from the latest
     * onSuccess.
     */
    private String houseWatcherPhone;//联系电话

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail);
        // The map must exist before initView, which registers a click listener on aMap. Loading
        // comes last so the banner and adapters are ready when onSuccess fills them.
        initMap(savedInstanceState);
        initView();
        loadData();
    }

    private void initMap(Bundle savedInstanceState) {
        mapView = get(R.id.mapview);
        // The AMap MapView needs the saved state passed through here, matching the onResume,
        // onPause and onDestroy calls forwarded further down.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//设置地图缩放按钮
    }

    private void initView() {
        StatusBarTextUtil.changeBarTextColor(this, true);

        RecyclerView lineRv = findViewById(R.id.lineRv);
        lineRv.setLayoutManager(new LinearLayoutManager(this));
        lineAdapter = new LineAdapter(this, R.layout.item_line, stationList);
        lineRv.setAdapter(lineAdapter);
        // Nested scrolling is turned off so the station list scrolls with the enclosing page
        // instead of by itself.
        lineRv.setNestedScrollingEnabled(false);

        banner = findViewById(R.id.banner);
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position indexes imageTags and is shown 1-based. For example, position 2 of 5
                // images gives "3/5".
                setText(R.id.tv_tag, imageTags.get(position).getTag());
                setText(R.id.tv_pos, (position + 1) + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping a banner image opens the full-screen preview at that image. The Serializable
        // cast works because imageTags is an ArrayList.
        banner.setOnBannerListener(position -> {
            Intent intent = new Intent(HouseDetailActivity.this, ImageActivity.class);
            intent.putExtra("imageTags", (Serializable) imageTags);
            intent.putExtra("position", position);
            startActivity(intent);
        });
        RecyclerView facilityRv = findViewById(R.id.facilityRv);
        // Five facility icons per row, so 10 entries fill two rows and 13 spill into a third.
        facilityRv.setLayoutManager(new GridLayoutManager(this, 5));
        facilityAdapter = new FacilityAdapter(this, R.layout.item_facility, newList);
        facilityRv.setAdapter(facilityAdapter);
        facilityRv.setNestedScrollingEnabled(false);

        AppBarLayout appBarLayout = findViewById(R.id.AppFragment_AppBarLayout);
        // The toolbar fades from transparent to opaque white as the app bar collapses.
        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            //verticalOffset这里一般是负数
            verticalOffset = Math.abs(verticalOffset);
            View bar = findViewById(R.id.AppFragment_Toolbar);
            // scale runs from 0 when fully expanded to 1 when fully collapsed. For example, an
            // offset of 150 out of a 300-pixel scroll range gives 0.5, which is white at about
            // half alpha.
            float scale = (verticalOffset * 1.0f) / layout.getTotalScrollRange();
            int color = getResources().getColor(android.R.color.white);
            bar.setBackgroundColor(changeAlpha(color, scale));

            // Within the first tenth of the scroll the toolbar is still mostly transparent over
            // the banner, so light icons are used. Past that point the background is mostly white
            // and dark icons are swapped in.
            boolean expanded = scale <= 0.1;

            if (expanded) {
                ((ImageView) get(R.id.iv_back)).setImageResource(R.mipmap.ic_white_back);
                ((ImageView) get(R.id.iv_share)).setImageResource(R.mipmap.ic_share);
            } else {
                ((ImageView) get(R.id.iv_back)).setImageResource(R.mipmap.ic_back);
                ((ImageView) get(R.id.iv_share)).setImageResource(R.mipmap.ic_black_share);

            }
        });

        setViewOnClickListener(this, R.id.tv_report, R.id.iv_back, R.id.iv_share, R.id.ll_broker, R.id.tv_contact,
                R.id.ll_addwish, R.id.ll_apartment, R.id.ll_map, R.id.ll_store, R.id.ll_more, R.id.tv_reserve);

        // Tapping the small map opens the larger map screen with the same extras as the map row.
        aMap.setOnMapClickListener(latLng -> {
            if (null != detail) {
                Intent intent = new Intent(HouseDetailActivity.this, MapActivity.class);
                intent.putExtra("name", detail.getBuildingStoreName());
                intent.putExtra("lan", detail.getLatitude());
                intent.putExtra("lon", detail.getLongitude());
                startActivity(intent);
            }
        });
    }

    /**
     * Keeps the colour's RGB and scales only its alpha. For example, white (alpha 255) with
     * fraction 0.5 gives alpha 127, because the cast truncates.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    private void loadData() {
        showLoading();
        // The listing id comes from the launching intent, or 0 if absent. The result arrives in
        // onSuccess or onFailed, and both dismiss the loading indicator.
        getMvpPresenter().load(getIntent().getIntExtra("id", 0));
    }

    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_share:
                // The share sheet is built on the first tap and reused afterwards.
                if (null == plus) {
                    plus = DialogPlus.newDialog(this)
                            .setContentHolder(new ViewHolder(R.layout.dialog_share))
                            .setGravity(Gravity.BOTTOM)
                            .setCancelable(true)
                            .create();
                }
                plus.show();
                break;
            case R.id.ll_broker:
                startActivity(new Intent(this, BrokerActivity.class));
                break;
            case R.id.ll_addwish:
                //添加心愿单
                if (UserPref.get().isLogin())
                    addCollection();
                else
                    intentLogin(1);
                break;
            case R.id.ll_apartment:
                if (null != detail) {
                    Intent intent = new Intent(this, ApartDetailActivity.class);
                    intent.putExtra("id", detail.getApartmentId());
                    startActivity(intent);
                }
                break;
            case R.id.ll_map:
                if (null != detail) {
                    Intent intent = new Intent(this, MapActivity.class);
                    intent.putExtra("name", detail.getBuildingStoreName());
                    intent.putExtra("lan", detail.getLatitude());
                    intent.putExtra("lon", detail.getLongitude());
                    startActivity(intent);
                }
                break;
            case R.id.ll_store:
                if (null != detail) {
                    Intent intent = new Intent(this, StoreDetailActivity.class);
                    intent.putExtra("id", detail.getBuildingStoreId());
                    intent.putExtra("apartmentId", detail.getApartmentId());
                    startActivity(intent);
                }
                break;
            case R.id.ll_more:
                // Collapsing needs no detail check, because isExpand only becomes true after
                // detail is loaded.
                if (isExpand) {
                    isExpand = false;
                    setText(R.id.tv_more, "更多");
                    updateFacility(10);
                } else if (null != detail) {
                    isExpand = true;
                    setText(R.id.tv_more, "收起");
                    updateFacility(13);
                }
                break;
            case R.id.tv_contact:
                //联系房东
                if (null == dialog) {
                    // The confirmation dialog is built once. Its listener reads houseWatcherPhone
                    // when pressed, so it dials the latest loaded number.
                    dialog = new CommonDialog(this);
                    dialog.setData("联系房东", "确定拨打电话?");
                    dialog.setOnSureClickListener(() -> {
                        Intent intent = new Intent();
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        intent.setAction(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + houseWatcherPhone);
                        intent.setData(data);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        dismiss();
                        dialog.dismiss();
                    });
                }
                dialog.show();
                break;
            case R.id.tv_report:
                //举报
                if (UserPref.get().isLogin()) {
                    if (null != detail) {
                        Intent intent = new Intent(this, ReportActivity.class);
                        intent.putExtra("houseId", detail.getId());
                        startActivity(intent);
                    }
                } else {
                    // Request code 2 makes onActivityResult open the report screen after login.
                    intentLogin(2);
                }
                break;
            case R.id.tv_reserve:
                if (UserPref.get().isLogin()) {
                    //预约
                    if (null == reserveDialog) {
                        // The booking dialog is built once. A booking is sent only when a contact
                        // name is entered and the time text is no longer the "请选择看房时间"
                        // placeholder.
                        reserveDialog = new ReserveDialog(this);
                        reserveDialog.updateMobile();
                        reserveDialog.setOnFinishClickListener(() -> {
                            if (TextUtils.isEmpty(reserveDialog.getName()))
                                ToastUtils.showShortStringToast(this, "联系人不能为空");
                            else if (TextUtils.equals(reserveDialog.getTime(), "请选择看房时间"))
                                ToastUtils.showShortStringToast(this, "请选择看房时间");
                            else
                                createReserve();
                        });
                    }
                    reserveDialog.showDialog();
                } else {
                    // Request code 4 opens the booking dialog after login, and onActivityResult
                    // repeats the same dialog setup.
                    intentLogin(4);
                }
                break;
        }
    }

    private void addCollection() {
        if (null != detail) {
            WishBody body = new WishBody();
            body.setHousingId(detail.getId());
            // The operation type is the opposite of the current state, so true adds the listing
            // and false removes it. The local state only flips later, in addSuccess.
            body.setOperationType(!isWishList);
            getMvpPresenter().addWish(body);
        }
    }

    @Override
    public void onSuccess(ResponseBody<HouseDetail> responseBody) {
        dismiss();
        detail = responseBody.getData();

        urls = new ArrayList<>();
        // Images are copied into the existing imageTags object and their URLs collected in the
        // same order, so one banner position maps to both lists.
        imageTags.addAll(detail.getImageInfoList());
        for (int i = 0; i < imageTags.size(); i++) {
            ImageTag tag = imageTags.get(i);
            urls.add(tag.getUrl());
        }
        banner.setImages(urls);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.start();
        // The banner is hidden when the listing has no images.
        banner.setVisibility(urls.size() > 0 ? View.VISIBLE : View.GONE);

        setText(R.id.tv_name, detail.getBuildingStoreNameSplit());
        // An end price below the start price is shown as one price. Begin 2000 with end 0 gives
        // "2000元/月", while begin 2000 with end 2500 gives "2000-2500元/月"; the int casts drop any
        // decimals.
        if (detail.getRentalMoneyEnd() < detail.getRentalMoneyBegin()) {//按一个价格显示
            setText(R.id.tv_money, (int) detail.getRentalMoneyBegin() + "元/月");
        } else {
            setText(R.id.tv_money, (int) detail.getRentalMoneyBegin() + "-" + (int) detail.getRentalMoneyEnd() + "元/月");
        }
        // Deposit and payment months, e.g. 1 and 3 give "押1付3".
        setText(R.id.tv_payType, "押" + detail.getDepositNum() + "付" + detail.getPayNum());

        List<String> tagList = detail.getTagList();

        // The first tag gives the listing type: "公寓" when apartmentId is above 0, otherwise "整租"
        // for rental type "complete" and "合租" for any other value. It is inserted into the list
        // that getTagList returned.
        if (detail.getApartmentId() > 0) {//公寓
            tagList.add(0, "公寓");
        } else {
            String type = detail.getRentalType().equals("complete") ? "整租" : "合租";
            tagList.add(0, type);
        }

        setText(R.id.tv_area, detail.getArea() + "㎡");
        TagLayout tagLayout = get(R.id.tl_tag);
        tagLayout.setTags(tagList);
        setText(R.id.tv_scale, detail.getBedroomNum() + "室" + detail.getLivingRoomNum() + "厅" + detail.getBathroomNum() + "卫");
        setText(R.id.tv_floor, detail.isWithLift() ? detail.getFloor() + "楼电梯房" : detail.getFloor() + "楼无电梯");
        setText(R.id.tv_address, detail.getProvinceName() + detail.getCityName() + detail.getDistrictName() + detail.getAddress());

        // Stations are appended to the adapter's list, and the divider is shown only when there is
        // at least one station.
        stationList.addAll(detail.getMetrosInfoList());
        lineAdapter.notifyDataSetChanged();
        get(R.id.divideStore).setVisibility(stationList.size() > 0 ? View.VISIBLE : View.GONE);

        // The facility grid starts with the short list of 10 entries.
        updateFacility(10);
        ExpandableTextView epTextView = findViewById(R.id.ep_02);
        epTextView.setContent(detail.getDescr());

        lan = detail.getLatitude();
        lon = detail.getLongitude();

        // This must follow the lan/lon assignment above, since makepoint reads those fields.
        makepoint(detail.getBuildingStoreName());

        if (detail.getApartmentId() > 0) {//公寓
            get(R.id.ll_apartment).setVisibility(View.VISIBLE);
            get(R.id.divideBottom).setVisibility(View.VISIBLE);
            setText(R.id.tv_apartDesc, detail.getIntroduceShort());
            setText(R.id.tv_apartName, detail.getApartmentName());
            Glide.with(this).load(detail.getLogoFileUrl()).into((CircleImageView) get(R.id.iv_apartLogo));
        } else {//个体
            get(R.id.divideBottom).setVisibility(View.GONE);
            get(R.id.ll_apartment).setVisibility(View.GONE);
        }

        // The wish state from the server sets both the heart icon and the next add-or-remove
        // choice.
        isWishList = detail.isWishList();
        ((ImageView) get(R.id.iv_wish)).setImageResource(isWishList ? R.mipmap.ic_house_like : R.mipmap.ic_house_unlike);

        //公寓类型房源显示门店信息
        if (detail.getHousingType().equals("apartment")) {
            get(R.id.ll_store).setVisibility(View.VISIBLE);
            setText(R.id.tv_storeName, detail.getApartmentName() + " • " + detail.getBuildingStoreName());
            setText(R.id.tv_storeShort, detail.getIntroduceShort());
        } else {
            get(R.id.ll_store).setVisibility(View.GONE);
        }
        houseWatcherPhone = detail.getHouseWatcherPhone();
    }

    /**
     * Builds num entries from the first num names of the house_facility string array. Each entry
     * is marked present when the listing has a facility with exactly that name, and DataProvider
     * picks its icon from the name and that flag. This needs detail loaded and at least num names
     * in the array.
     */
    private void updateFacility(int num) {
        newList.clear();
        List<Facility> facilitiesList = detail.getFacilitiesList();
        List<String> current = new ArrayList<>();
        for (int i = 0; i < facilitiesList.size(); i++) {
            current.add(facilitiesList.get(i).getFacilityName());
        }
        List<String> names = Arrays.asList(getResources().getStringArray(R.array.house_facility));
        for (int i = 0; i < num; i++) {
            Facility facility = new Facility();
            facility.setFacilityName(names.get(i));
            facility.setHasCurrent(current.contains(names.get(i)));
            facility.setResId(DataProvider.getInstance().getResId(this, names.get(i), current.contains(names.get(i))));
            newList.add(facility);
        }
        facilityAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the info window adapter with the name, adds a marker with the point icon at lan/lon,
     * opens its info window and centres the camera there.
     */
    private void makepoint(String name) {
        //将摄像头的中心点移动到指定的中心
        LatLng center = new LatLng(lan, lon);
        mapInfoWindow = new MapInfoWindow();
        mapInfoWindow.setText(name);
        aMap.setInfoWindowAdapter(mapInfoWindow);

        //图层处理
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(lan, lon));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_yello_point)));
        Marker marker = aMap.addMarker(markerOptions);
        // The marker's visible text comes from the MapInfoWindow adapter set above.
        marker.setTitle("");
        marker.showInfoWindow();

        // Camera at zoom 19 with 0 tilt and a 30-degree bearing, applied without animation.
        cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 19, 0, 30));
        aMap.moveCamera(cameraUpdate);
    }

    @Override
    public void onFailed(String msg) {
        dismiss();
        ToastUtils.showShortStringToast(this, msg);
    }

    @Override
    public void addSuccess(ResponseBody body) {
        // The state flips only after the server confirms; then EventBus subscribers are told to
        // reload the wish list.
        isWishList = !isWishList;
        ((ImageView) get(R.id.iv_wish)).setImageResource(isWishList ? R.mipmap.ic_house_like : R.mipmap.ic_house_unlike);
        //通知刷新心愿单
        EventBus.getDefault().post("refreshWish");
    }

    @Override
    public void addFailed(String msg) {
        ToastUtils.showShortStringToast(this, msg);
    }

    @Override
    public void noLogin(int code) {
        // The presenter reports that login is required with a request code, and onActivityResult
        // later treats that code like the ones the click handlers send.
        intentLogin(code);
    }

    @Override
    public void createSuccess(ResponseBody body) {
        dismiss();
        ToastUtils.showShortStringToast(this, "预约提交成功");
        // After a successful booking, both the loading indicator and the booking dialog are
        // hidden.
        reserveDialog.dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login resumes an action, chosen by the request code that was passed to
        // intentLogin.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1)
                addCollection();
            else if (requestCode == 2) {
                if (null != detail) {
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("houseId", detail.getId());
                    startActivity(intent);
                }
            } else if (requestCode == 3) {
                createReserve();
            } else if (requestCode == 4) {
                // Same lazily built booking dialog and validation as the tv_reserve click.
                if (null == reserveDialog) {
                    reserveDialog = new ReserveDialog(this);
                    reserveDialog.updateMobile();
                    reserveDialog.setOnFinishClickListener(() -> {
                        if (TextUtils.isEmpty(reserveDialog.getName()))
                            ToastUtils.showShortStringToast(this, "联系人不能为空");
                        else if (TextUtils.equals(reserveDialog.getTime(), "请选择看房时间"))
                            ToastUtils.showShortStringToast(this, "请选择看房时间");
                        else
                            createReserve();
                    });
                }
                reserveDialog.showDialog();
            }
        }
    }

    private void createReserve() {
        // Uses the listing id from the intent plus the dialog's fields. The result arrives in
        // createSuccess.
        ReserveBody body = new ReserveBody(getIntent().getIntExtra("id", 0), reserveDialog.getName(),
                reserveDialog.getDate(), reserveDialog.getPeroid(), reserveDialog.getMessage());
        showLoading();
        getMvpPresenter().create(body);
    }

    private void intentLogin(int requestCode) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("action", "requestLogin");
        // Launched for a result so that onActivityResult can resume the interrupted action.
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_open, 0);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The map resumes here, after the activity's own resume has finished.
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
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }
}
