/*
 * Shows one place on a 2D AMap map. The caller passes a name and coordinates as intent extras, and
 * the screen puts one marker there with its info window open and points the camera at it. onCreate
 * runs initMap, makepoint and initView in that order, because makepoint draws on the aMap object
 * that initMap obtains. The resume, pause and destroy callbacks forward to the MapView, and the
 * back icon closes the screen.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.widget.map.MapInfoWindow;

@CreatePresenter(BaseMvpPresenter.class)
public class MapActivity extends AbstractMvpAppCompatActivity implements BaseMvpView, View.OnClickListener {

    private MapView mapView;
    private AMap aMap;
    private CameraUpdate cameraUpdate;
    private MapInfoWindow mapInfoWindow;

    // 经纬度
    private double lan = 0;
    /**
     * Both stay 0 when the intent has no "lan" or "lon" extra, so the marker and camera then land
     * at latitude 0, longitude 0.
     */
    private double lon = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initMap(savedInstanceState);
        makepoint();
        initView();
    }

    /**
     * 初始化地图
     *
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) get(R.id.mapview);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);

        //初始化AMap对象
        aMap = mapView.getMap();
        // Only the on-screen zoom buttons are hidden; the zoom level itself is set by the camera
        // update in makepoint.
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }


    /**
     * 绘制标识点
     */
    private void makepoint() {
        String address = getIntent().getStringExtra("name");
        lan = getIntent().getDoubleExtra("lan", 0);
        lon = getIntent().getDoubleExtra("lon", 0);
        LatLng latLng = new LatLng(lan, lon);
        mapInfoWindow = new MapInfoWindow();
        mapInfoWindow.setText(address);
        // The adapter has to be registered before showInfoWindow further down, since the window
        // opened there is drawn through it.
        aMap.setInfoWindowAdapter(mapInfoWindow);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(lan, lon));
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_yello_point);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(icon));
        Marker marker = aMap.addMarker(markerOption);
        marker.setTitle("");
        marker.showInfoWindow();
        // CameraPosition takes target, zoom, tilt and bearing, so this centres on the marker at
        // zoom 19 with no tilt and a 30 degree bearing; moveCamera applies it at once without
        // animation.
        cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 19, 0, 30));
        aMap.moveCamera(cameraUpdate);
    }

    private void initView() {
        setText(R.id.tv_title, "地图");
        setViewOnClickListener(this, R.id.iv_back);
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The map view keeps its own rendering state and has to be told of each lifecycle step;
        // onPause and onDestroy below forward the same way.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
