/*
 * Builds the home tab: a fixed three-image banner, a horizontal row of preset shortcuts and a
 * paged house list loaded through the presenter, with pull-to-refresh and load-more. Each load
 * reads the coordinates and city stored in DataPref, sending the city id when one is set and the
 * province and city names otherwise. The fragment shows the stored city and loads immediately.
 * When LocationUtils later reports a location, the stored city is replaced, either directly or
 * after the user confirms in a dialog, and the list is loaded again. The page field links refresh,
 * load more, failure and the "refreshHome" event, and loadSuccess uses the returned page index to
 * decide whether to replace or append. Scrolling the app bar fades in the toolbar and swaps the
 * header's colours and icons.
 */
package com.garreren.tenant.app.ui.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.HouseAdapter;
import com.garreren.tenant.app.adapter.OptimalAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractFragment;
import com.garreren.tenant.app.data.DataPref;
import com.garreren.tenant.app.data.DataProvider;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.data.House;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.home.HomePresent;
import com.garreren.tenant.app.ui.activity.home.ApartmentActivity;
import com.garreren.tenant.app.ui.activity.home.HouseActivity;
import com.garreren.tenant.app.ui.activity.home.SearchActivity;
import com.garreren.tenant.app.ui.activity.home.SearchCityActivity;
import com.garreren.tenant.app.ui.impl.HomeView;
import com.garreren.tenant.app.utils.location.LocationUtils;
import com.garreren.tenant.app.utils.ui.BannerImageLoader;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.dialog.CommonDialog;
import com.garreren.tenant.app.widget.dialog.LocationDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@CreatePresenter(HomePresent.class)
public class HomeFragment extends AbstractFragment<HomeView, HomePresent> implements HomeView, View.OnClickListener {
    /**
     * Created on the first tap of the service entry and reused after that, so its sure listener is
     * attached only once.
     */
    private CommonDialog commonDialog;
    private Banner banner;
    private OptimalAdapter optimalAdapter;

    private ClassicsHeader mClassicsHeader;
    private RefreshLayout mRefreshLayout;

    /**
     * Backing list shared with houseAdapter. loadSuccess clears it only for a response with page
     * index 1 and otherwise appends, then notifies the adapter.
     */
    private List<House> houses = new ArrayList<>();
    private HouseAdapter houseAdapter;

    /**
     * A 1-based page number. Refresh and "refreshHome" reset it to 1, and load more adds 1 before
     * the request is sent; a failed load takes that 1 back.
     */
    private int page = 1;

    private TextView tvAddress;
    /**
     * Its listener is set in initView. Location is stopped on "refreshHome", and stopped and
     * destroyed in onDestroy.
     */
    private LocationUtils utils;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    protected void initView(View view) {
        // Paired with unregister in onDestroy, so "refreshHome" strings reach onEvent while the
        // fragment exists.
        EventBus.getDefault().register(this);

        banner = view.findViewById(R.id.banner);
        tvAddress = view.findViewById(R.id.tv_address);

        //banner设置方法全部调用完毕时最后调用
        List imgList = new ArrayList();
        imgList.add(R.mipmap.ic_home_banner1);
        imgList.add(R.mipmap.ic_home_banner2);
        imgList.add(R.mipmap.ic_home_banner3);

        banner.setImages(imgList)
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setImageLoader(new BannerImageLoader())
                .start();

        RecyclerView recycler = view.findViewById(R.id.recycler);
        LinearLayoutManager optimalLayoutManager = new LinearLayoutManager(getActivity());
        optimalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(optimalLayoutManager);
        optimalAdapter = new OptimalAdapter(getActivity(), R.layout.item_optimal, DataProvider.getInstance().providerOptimal(getActivity()));
        recycler.setAdapter(optimalAdapter);

        optimalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), HouseActivity.class);
                // Position 0 opens the house list filtered by roomNum "1" and position 1 filters
                // by rentalMoney "low". Any other position opens the list with no extra filter.
                if (position == 0) {
                    intent.putExtra("roomNum", "1");
                } else if (position == 1) {
                    intent.putExtra("rentalMoney", "low");
                }

                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // The layout's refresh header must be a ClassicsHeader, otherwise this cast throws
        // ClassCastException.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // Resetting page to 1 means the response carries page index 1, so loadSuccess replaces the
        // list instead of appending.
        mRefreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            load();
        });

        mRefreshLayout.setOnLoadMoreListener(layout -> {
            // page is raised before the request and loadFailed lowers it again, so a retry asks
            // for the same page. Example: at page 2, load more requests 3, and if that fails page
            // returns to 2.
            page = page + 1;
            load();
        });

        RecyclerView houseRv = view.findViewById(R.id.houseRv);
        houseRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        houseAdapter = new HouseAdapter(getActivity(), R.layout.item_house, houses, false);
        houseRv.setAdapter(houseAdapter);
        houseRv.setNestedScrollingEnabled(false);

        AppBarLayout appBarLayout = view.findViewById(R.id.AppFragment_AppBarLayout);
        // Alpha follows the collapse fraction. With a total scroll range of 200, an offset of -100
        // gives 0.5, so opaque white with alpha 255 becomes alpha 127 after int truncation of
        // 127.5.
        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            view.findViewById(R.id.AppFragment_Toolbar).setBackgroundColor(changeAlpha(getResources().getColor(android.R.color.white),
                    Math.abs(verticalOffset * 1.0f) / layout.getTotalScrollRange()));

            // Beyond 30 px of scroll the header text switches to the second text colour, with gray
            // icons and the search background. Within 30 px the white set is restored.
            if (Math.abs(verticalOffset) > 30) {
                TextView city = view.findViewById(R.id.tv_address);
                city.setTextColor(getResources().getColor(R.color.text_color_second));

                TextView searchTv = view.findViewById(R.id.tv_search);
                searchTv.setTextColor(getResources().getColor(R.color.text_color_second));

                ImageView iv_home_expand = view.findViewById(R.id.iv_home_expand);
                iv_home_expand.setImageResource(R.mipmap.ic_gray_expand);

                ImageView iv_search = view.findViewById(R.id.iv_search);
                iv_search.setImageResource(R.mipmap.ic_gray_search);

                View ll_searchContent = view.findViewById(R.id.searchContent);
                ll_searchContent.setBackgroundResource(R.drawable.search_bg);

                View searchDivide = view.findViewById(R.id.searchDivide);
                searchDivide.setBackgroundResource(R.color.color_divide_first);
            } else {
                TextView city = view.findViewById(R.id.tv_address);
                city.setTextColor(getResources().getColor(R.color.white));

                TextView searchTv = view.findViewById(R.id.tv_search);
                searchTv.setTextColor(getResources().getColor(R.color.white));

                ImageView iv_home_expand = view.findViewById(R.id.iv_home_expand);
                iv_home_expand.setImageResource(R.mipmap.ic_home_expand);

                ImageView iv_search = view.findViewById(R.id.iv_search);
                iv_search.setImageResource(R.mipmap.ic_white_search);

                View ll_searchContent = view.findViewById(R.id.searchContent);
                ll_searchContent.setBackgroundResource(R.drawable.transparent_search_bg);

                View searchDivide = view.findViewById(R.id.searchDivide);
                searchDivide.setBackgroundResource(R.color.white);
            }
        });


        setViewOnClickListener(this, view, R.id.allContainer, R.id.shareContainer, R.id.brandContainer,
                R.id.citySearch, R.id.contentSearch, R.id.onlyApartContainer, R.id.nearByContainer, R.id.landlordContainer,
                R.id.serverContainer);

        // Shows the stored city before any location result arrives.
        tvAddress.setText(DataPref.get().getCityName());

        utils = LocationUtils.getInstance();
        utils.setListener(new LocationUtils.LocationResultListener() {
            @Override
            public void onSuccess(AMapLocation location) {
                // Location is stopped on the first result, so later fixes do not reach this
                // listener again.
                utils.stopLocation();

                // The dialog is skipped when the located city equals the stored name or contains
                // it. In that case the located values are saved without asking.
                if (!TextUtils.equals(location.getCity(), DataPref.get().getCityName())
                        && !location.getCity().contains(DataPref.get().getCityName())) {
                    LocationDialog locationDialog = new LocationDialog(getActivity());
                    locationDialog.setText(location.getCity());
                    locationDialog.setOnSureClickListener(() -> {
                        tvAddress.setText(location.getCity());
                        DataPref.get().setProvinceName(location.getProvince());
                        DataPref.get().setCityName(location.getCity());
                        // The city id is cleared so load() falls back to the province and city
                        // names, which now hold the located values.
                        DataPref.get().setCityId("");

                        // Coordinates are stored as strings, and load() parses them back with
                        // Double.valueOf.
                        DataPref.get().setLongitude(location.getLongitude() + "");
                        DataPref.get().setLatitude(location.getLatitude() + "");

                        // Nothing is stored or reloaded until the sure button is pressed.
                        load();
                    });
                    locationDialog.show();
                } else {
                    tvAddress.setText(location.getCity());
                    DataPref.get().setProvinceName(location.getProvince());
                    DataPref.get().setCityName(location.getCity());
                    DataPref.get().setCityId("");

                    DataPref.get().setLongitude(location.getLongitude() + "");
                    DataPref.get().setLatitude(location.getLatitude() + "");

                    load();
                }
            }

            @Override
            public void onFailed(String desc) {
                Log.e("locationError", desc);
            }
        });

        // This first load uses whatever DataPref held before any location result.
        load();
    }

    /**
     * 修改颜色的透明度
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Only the alpha channel is scaled. A fraction of 0 gives full transparency and 1 keeps
        // the original alpha, while red, green and blue pass through unchanged.
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    private void load() {
        CommonBody commonBody = new CommonBody();
        commonBody.setPageIndex(page);
        // Page size 10 has to match the threshold in loadSuccess, which treats any page shorter
        // than 10 as the last one.
        commonBody.setPageSize(10);

        // An empty stored string means no coordinate is known, so the field is left unset in the
        // request.
        if (!TextUtils.isEmpty(DataPref.get().getLongitude())) {
            commonBody.setLongitude(Double.valueOf(DataPref.get().getLongitude()));
        }
        if (!TextUtils.isEmpty(DataPref.get().getLatitude())) {
            commonBody.setLatitude(Double.valueOf(DataPref.get().getLatitude()));
        }
        // A stored city id takes precedence; province and city names are sent only when it is
        // empty.
        if (!TextUtils.isEmpty(DataPref.get().getCityId())) {
            commonBody.setCityId(DataPref.get().getCityId());
        } else {
            commonBody.setProvinceName(DataPref.get().getProvinceName());
            commonBody.setCityName(DataPref.get().getCityName());
        }

        getMvpPresenter().loadHome(commonBody);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * allContainer and shareContainer open HouseActivity with a rentalType extra,
     * landlordContainer adds a landlord extra and nearByContainer adds isNearBy true. Both
     * onlyApartContainer and brandContainer open ApartmentActivity without extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contentSearch:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.citySearch:
                startActivity(new Intent(getActivity(), SearchCityActivity.class));
                break;

            case R.id.allContainer:
                Intent intent = new Intent(getActivity(), HouseActivity.class);
                intent.putExtra("rentalType", "complete");
                startActivity(intent);
                break;
            case R.id.shareContainer:
                intent = new Intent(getActivity(), HouseActivity.class);
                intent.putExtra("rentalType", "joint_rent");
                startActivity(intent);
                break;
            case R.id.landlordContainer:
                intent = new Intent(getActivity(), HouseActivity.class);
                intent.putExtra("landlord", "landlord");
                startActivity(intent);
                break;
            case R.id.onlyApartContainer:
                startActivity(new Intent(getActivity(), ApartmentActivity.class));
                break;
            case R.id.brandContainer:
                startActivity(new Intent(getActivity(), ApartmentActivity.class));
                break;
            case R.id.nearByContainer:
                intent = new Intent(getActivity(), HouseActivity.class);
                intent.putExtra("isNearBy", true);
                startActivity(intent);
                break;

            case R.id.serverContainer:
                if (null == commonDialog) {
                    commonDialog = new CommonDialog(getActivity());
                    commonDialog.setData("联系客服", "确定拨打电话?");
                    commonDialog.setOnSureClickListener(() -> {
                        // ACTION_DIAL only fills in the dialer; the user still has to place the
                        // call there.
                        Intent iCall = new Intent();
                        iCall.setAction(Intent.ACTION_DIAL);                //android.intent.action.DIAL
                        iCall.setData(Uri.parse("tel:4001234567"));
                        iCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(iCall);
                        commonDialog.dismiss();
                    });
                }
                commonDialog.show();
                break;
        }
    }

    @Override
    public void loadSuccess(ResponseBody<PageResponseBody<House>> body) {
        PageResponseBody<House> pageBody = body.getData();

        //刷新完成
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        // Fewer than 10 results mark the end. For example, 7 results turn load-more off, while
        // exactly 10 leave it on even if the next page comes back empty.
        mRefreshLayout.setNoMoreData(!(pageBody.getResultList().size() >= 10));

        // The page index is read from the response, not from the page field, so any first-page
        // response replaces the list whatever started it.
        if (pageBody.getPageIndex() == 1) {
            houses.clear();
        }
        houses.addAll(pageBody.getResultList());
        houseAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadFailed(String desc) {
        ToastUtils.showShortStringToast(getActivity(), desc);
        // Undoes the increment made by load more, while never letting page drop below 1.
        if (page > 1) page = page - 1;

        //刷新完成
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Stops location so a pending fix cannot overwrite the city now stored in DataPref, then shows
     * that city and reloads from page 1.
     */
    @Subscribe
    public void onEvent(String s) {
        if (!TextUtils.isEmpty(s)) {
            if (s.equals("refreshHome")) {
                utils.stopLocation();
                tvAddress.setText(DataPref.get().getCityName());
                page = 1;
                load();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // utils came from LocationUtils.getInstance() and holds a listener that references this
        // fragment, so location is stopped and destroyed here.
        utils.stopLocation();
        utils.destroyLocation();
    }
}
