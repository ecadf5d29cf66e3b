/*
 * A city picker. onCreate shows a loading indicator and asks SearchCityPresent for the city list;
 * the presenter's onSuccess or onFailed hides the indicator and then fills the list or shows a
 * toast. There are three ways to choose a city: a row in the loaded list, a chip built from
 * SearchPref's city history, or the current-location label that LocationUtils fills in. A row or
 * chip goes through updateCity, which writes DataPref, posts "refreshHome" on the default EventBus
 * and closes the screen. The location label writes DataPref itself, and only when a location
 * result has arrived.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.CityAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.data.DataPref;
import com.garreren.tenant.app.data.SearchPref;
import com.garreren.tenant.app.entity.data.City;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.home.SearchCityPresent;
import com.garreren.tenant.app.ui.impl.SearchCityView;
import com.garreren.tenant.app.utils.location.LocationUtils;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.layout.FlowLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(SearchCityPresent.class)
public class SearchCityActivity extends AbstractMvpAppCompatActivity<SearchCityView, SearchCityPresent> implements SearchCityView,
        View.OnClickListener {

    private List<City> mDatas = new ArrayList<>();
    private CityAdapter cityAdapter;

    private TextView tv_currentCity;

    private FlowLayout flowLayout;

    private LocationUtils utils;

    /**
     * These four are set only by a successful location result and are never cleared afterwards.
     */
    private String city;
    private String province;
    private double longitude;
    private double latitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);
        initView();
        showLoading();
        getMvpPresenter().loadCity();
    }

    private void initView() {
        setText(R.id.tv_title, "选择城市");
        cityAdapter = new CityAdapter(this, R.layout.item_city, mDatas);
        RecyclerView recyclerView = get(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cityAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        cityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < mDatas.size(); i++) {
                    // Leaves only the tapped row marked as selected and clears the flag on every
                    // other row.
                    mDatas.get(i).setSelected(i == position);
                }
                cityAdapter.notifyDataSetChanged();
                SearchPref.get().addCity(" ", mDatas.get(position).getName(), mDatas.get(position).getId() + "");
                // Passes an empty province, so picking from the list overwrites any province name
                // stored by an earlier location pick.
                updateCity(mDatas.get(position).getId() + "", mDatas.get(position).getName(), "");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        tv_currentCity = get(R.id.tv_currentCity);
        LayoutInflater inflater = LayoutInflater.from(this);
        flowLayout = get(R.id.flowLayout);
        List<String> cityHistory = SearchPref.get().getCityHistory();
        for (int i = 0; i < cityHistory.size(); i++) {
            if (TextUtils.isEmpty(cityHistory.get(i))) {
                continue;
            }
            TextView textView = (TextView) inflater.inflate(R.layout.item_city_tag, flowLayout, false);
            // Each entry is read as at least three "·"-separated parts: part 0 is the province,
            // part 1 the shown name, part 2 the id. Parts 0 and 2 are trimmed, so a part holding a
            // single space, like the " " passed to addCity in this class, becomes an empty string.
            String[] str = cityHistory.get(i).split("·");
            textView.setText(str[1]);
            textView.setOnClickListener(v -> {
                updateCity(str[2].trim(), str[1], str[0].trim());
            });
            flowLayout.addView(textView);
        }
        utils = LocationUtils.getInstance();
        utils.setListener(new LocationUtils.LocationResultListener() {
            @Override
            public void onSuccess(AMapLocation result) {
                // Location is stopped on the first result, so later fixes do not overwrite the
                // stored city and coordinates.
                utils.stopLocation();
                tv_currentCity.setText(result.getCity());
                city = result.getCity();
                province = result.getProvince();
                longitude = result.getLongitude();
                latitude = result.getLatitude();
            }

            @Override
            public void onFailed(String msg) {
                tv_currentCity.setText("定位失败");
            }
        });
        setViewOnClickListener(this, R.id.iv_back,R.id.tv_currentCity);
    }

    /**
     * DataPref is written before "refreshHome" is posted, so a subscriber reading DataPref on that
     * event sees the new city.
     */
    private void updateCity(String id, String name, String parent) {
        DataPref.get().setCityId(id);
        DataPref.get().setCityName(name);
        DataPref.get().setProvinceName(parent);
        EventBus.getDefault().post("refreshHome");
        finish();
    }


    @Override
    public void onSuccess(ResponseBody<List<City>> result) {
        dismiss();
        // Appends to the list; loadCity is called only once, from onCreate, so the list is not
        // filled twice.
        mDatas.addAll(result.getData());
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String msg) {
        dismiss();
        ToastUtils.showShortStringToast(this, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_currentCity:
                // city stays null until a location result has arrived
                if (city != null && !tv_currentCity.getText().toString().equals("定位失败")) {
                    // The label text is also checked because onFailed does not reset city, so a
                    // failure after an earlier success still blocks the pick. The history entry
                    // drops "市" (for example "杭州市" becomes "杭州"), while DataPref keeps the full
                    // name, an empty city id and the coordinates as strings.
                    SearchPref.get().addCity(province, city.replace("市", ""), " ");
                    DataPref.get().setCityId("");
                    DataPref.get().setCityName(city);
                    DataPref.get().setProvinceName(province);
                    DataPref.get().setLongitude(longitude + "");
                    DataPref.get().setLatitude(latitude + "");
                    EventBus.getDefault().post("refreshHome");
                }
                // The screen closes whether or not a location was available.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped and released with the screen, since the listener set in
        // initView writes to this activity's views.
        utils.stopLocation();
        utils.destroyLocation();
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
