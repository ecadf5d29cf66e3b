/*
 * Shows the smart devices of one house and the detail of whichever device is selected. The device
 * list arrives through the fragment arguments. initView tags each entry with resources from
 * DataProvider, marks the first entry as checked and asks the presenter for its data; a list click
 * repeats this for another entry. Meter devices answer through onSuccess, which fills the animated
 * reading and a monthly line chart, and locks answer through lockSuccess or lockFailed. The
 * selected device's code, name stem and resource map stay in fields that the chart code and the
 * button listener read later.
 */
package com.garreren.tenant.app.ui.fragment.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.SmartAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractFragment;
import com.garreren.tenant.app.data.DataProvider;
import com.garreren.tenant.app.entity.body.SmartBody;
import com.garreren.tenant.app.entity.data.DeviceConfig;
import com.garreren.tenant.app.entity.data.SmartDetail;
import com.garreren.tenant.app.entity.data.SmartLock;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.SmartPresent;
import com.garreren.tenant.app.ui.activity.mine.AlarmRecordActivity;
import com.garreren.tenant.app.ui.activity.mine.LockPwdActivity;
import com.garreren.tenant.app.ui.activity.mine.LockRecordActivity;
import com.garreren.tenant.app.ui.activity.mine.ManagerPwdActivity;
import com.garreren.tenant.app.ui.activity.mine.OpenLockActivity;
import com.garreren.tenant.app.ui.activity.mine.TempPwdActivity;
import com.garreren.tenant.app.ui.activity.mine.UrgentContactActivity;
import com.garreren.tenant.app.ui.impl.SmartView;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.wave.WaveView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.trojx.dancingnumber.DancingNumberView;

/**
 * The annotation names SmartPresent as the presenter reached through getMvpPresenter; each
 * callback below is the SmartView answer to one of its requests.
 */
@CreatePresenter(SmartPresent.class)
public class SmartHomeFragment extends AbstractFragment<SmartView,SmartPresent> implements SmartView{

    private LinearLayout scaleContainer;
    private TextView tv_unit; //单位
    private TextView tv_formTitle;

    private LinearLayout tableContainer;
    private LinearLayout lockContainer;
    private LinearLayout emptyLock;

    private TextView tv_battery;
    private TextView tv_level;
    private TextView tv_state;
    private Button btnDuress;
    private ImageView iv_signal;
    private ImageView iv_lock_state;
    private ImageView iv_battery;
    private WaveView waveView;

    private DancingNumberView numberView;

    /**
     * Parallel to mValues: index i holds the reading of month i, and both arrays are rebuilt with
     * the same length in onSuccess.
     */
    private float[] mData;
    /**
     * Axis labels, one per month, read by the x axis formatter installed in initChart.
     */
    private String[] mValues;

    /**
     * Resource ids under the keys logoId, circleId, colorId and fadeId for the selected device
     * type; it must be set before onSuccess draws the chart, because the colour and fill are read
     * from it.
     */
    private HashMap<String,Integer> maps;

    private LineChart mChart;
    private XAxis xAxis;
    private YAxis leftYAxis, rightYaxis;

    private String houseId;
    /**
     * Code of the currently selected device, sent with every activity launched from this screen.
     */
    private String deviceCode;
    /**
     * Selected device name with 表 removed, used to build the chart title.
     */
    private String typeName;

    /**
     * The list is cast to Serializable, so the List passed in must be a serializable
     * implementation or the cast throws ClassCastException.
     */
    public static SmartHomeFragment getInstance(List<DeviceConfig> configs, String houseId){
        SmartHomeFragment frg = new SmartHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) configs);
        bundle.putString("houseId",houseId);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_home;
    }

    @Override
    protected void initView(View parent) {
        scaleContainer = parent.findViewById(R.id.scaleContainer);
        tv_unit = parent.findViewById(R.id.tv_unit);
        tv_formTitle = parent.findViewById(R.id.tv_formTitle);

        tableContainer = parent.findViewById(R.id.tableContainer);
        lockContainer = parent.findViewById(R.id.lockContainer);
        emptyLock = parent.findViewById(R.id.emptyLock);

        tv_battery = parent.findViewById(R.id.tv_battery);
        tv_level = parent.findViewById(R.id.tv_level);
        tv_state = parent.findViewById(R.id.tv_state);
        iv_signal = parent.findViewById(R.id.iv_signal);
        btnDuress =parent.findViewById(R.id.btnDuress);
        iv_lock_state = parent.findViewById(R.id.iv_lock_state);
        iv_battery = parent.findViewById(R.id.iv_battery);
        waveView = parent.findViewById(R.id.waveView);

        // Assumes the fragment was built by getInstance; without arguments getArguments returns
        // null and this line throws.
        houseId = getArguments().getString("houseId");
        List<DeviceConfig> configs =  (List<DeviceConfig>) getArguments().getSerializable("data");

        // With a null or empty list only the no-data view shows, and numberView and mChart are
        // never looked up.
        if (configs != null && configs.size()>0){
            parent.findViewById(R.id.dataView).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.noDataView).setVisibility(View.GONE);

            for (int i=0;i<configs.size();i++){
                DeviceConfig config = configs.get(i);
                // This local map shadows the field; only the first entry's map is copied into the
                // field, below.
                HashMap<String,Integer> maps = DataProvider.getInstance().getFeeResource(config.getDeviceType());
                config.setLogoId(maps.get("logoId"));
                config.setCircleId(maps.get("circleId"));
                config.setColorId(maps.get("colorId"));
                config.setFadeId(maps.get("fadeId"));
                // Only the first entry starts checked, so the list opens with it selected.
                config.setChecked(i == 0);
                config.setDeviceName(DataProvider.getInstance().getDeviceName(config.getDeviceType()));
                if (i==0){
                    scaleContainer.setBackgroundResource(maps.get("circleId"));
                    // The unit is chosen from the name: a name containing 电 gets 度, any other name
                    // gets 吨.
                    tv_unit.setText(config.getDeviceName().contains("电") ? "度" : "吨");
                    typeName = config.getDeviceName().replace("表","");
                    this.maps = maps;
                    this.deviceCode = config.getDeviceCode();
                    SmartBody body = new SmartBody();
                    body.setHouseId(houseId);
                    // A lock request sends only house and device code and is answered by
                    // lockSuccess or lockFailed; a meter request also sends the device type and is
                    // answered by onSuccess.
                    if (config.getDeviceType().equals("smart_lock")){
                        tableContainer.setVisibility(View.GONE);
                        lockContainer.setVisibility(View.VISIBLE);
                        // The wave animation started here is stopped in onDestroy.
                        waveView.start();
                        body.setDeviceCode(config.getDeviceCode());
                        getMvpPresenter().loadLockInfo(body);
                    }else{
                        tableContainer.setVisibility(View.VISIBLE);
                        lockContainer.setVisibility(View.GONE);
                        body.setDeviceType(config.getDeviceType());
                        body.setDeviceCode(config.getDeviceCode());
                        getMvpPresenter().load(body);
                    }
                }
            }

            RecyclerView recyclerView = parent.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            SmartAdapter smartAdapter = new SmartAdapter(getActivity(),R.layout.item_smart,configs);
            recyclerView.setAdapter(smartAdapter);
            smartAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Works like a radio group: only the clicked position stays checked, and
                    // notifyDataSetChanged redraws every row.
                    for (int i=0;i<configs.size();i++){
                        configs.get(i).setChecked(i == position);
                    }
                    smartAdapter.notifyDataSetChanged();
                    // Updating the field makes the next chart use the newly selected device's
                    // colour and fill.
                    maps = DataProvider.getInstance().getFeeResource(configs.get(position).getDeviceType());
                    tv_unit.setText(configs.get(position).getDeviceName().contains("电") ? "度" : "吨");
                    scaleContainer.setBackgroundResource(maps.get("circleId"));

                    typeName = configs.get(position).getDeviceName().replace("表","");

                    deviceCode = configs.get(position).getDeviceCode();

                    SmartBody body = new SmartBody();
                    body.setHouseId(houseId);
                    if (configs.get(position).getDeviceType().equals("smart_lock")){
                        tableContainer.setVisibility(View.GONE);
                        // Both panels stay hidden and the empty placeholder shows until
                        // lockSuccess reveals the lock panel or lockFailed keeps the placeholder.
                        lockContainer.setVisibility(View.GONE);
                        emptyLock.setVisibility(View.VISIBLE);
                        waveView.start();
                        body.setDeviceCode(configs.get(position).getDeviceCode());
                        getMvpPresenter().loadLockInfo(body);
                    }else{
                        tableContainer.setVisibility(View.VISIBLE);
                        lockContainer.setVisibility(View.GONE);
                        emptyLock.setVisibility(View.GONE);
                        body.setDeviceType(configs.get(position).getDeviceType());
                        body.setDeviceCode(deviceCode);
                        getMvpPresenter().load(body);
                    }

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            // These two views exist only in the data branch; onSuccess depends on them being set.
            numberView = parent.findViewById(R.id.numberView);
            mChart = parent.findViewById(R.id.lineChart);
        }else{
            parent.findViewById(R.id.dataView).setVisibility(View.GONE);
            parent.findViewById(R.id.noDataView).setVisibility(View.VISIBLE);
        }

        // The listener is attached to all six ids, whichever branch ran above.
        setViewOnClickListener(listener,parent,R.id.tv_alarm,R.id.tv_unlock,R.id.tv_manager,R.id.btnTemp,R.id.btnDuress,R.id.rl_lock);

    }


    /**
     * Rebuilds the axes on each onSuccess that has monthly data; it must run after mValues is
     * filled and before showLineChart sets the data.
     */
    private void initChart(){
        //顶部描述隐藏
        mChart.getDescription().setEnabled(false);
        //边框
        mChart.setDrawBorders(false);
        //边框颜色
        mChart.setBorderColor(getResources().getColor(android.R.color.transparent));
        //不绘制网格背景
        mChart.setDrawGridBackground(false);
        //边框环绕
        mChart.setDrawBorders(true);
        //拖动
        mChart.setDragEnabled(false);
        //触摸
        mChart.setTouchEnabled(true);
        //动画
        mChart.animateY(500);
        mChart.animateX(500);

        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);

        //设置整个曲线距离坐标轴的距离
        mChart.setExtraLeftOffset(-15);

        // The axis objects are kept in fields, but they are used only inside this method.
        xAxis = mChart.getXAxis();
        leftYAxis = mChart.getAxisLeft();
        rightYaxis = mChart.getAxisRight();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        // A granularity of 1 puts labels only at whole x values, which match the entry indexes set
        // in showLineChart.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(getResources().getColor(R.color.text_color_second));
        xAxis.setGridColor(getResources().getColor(android.R.color.transparent));
        // Maps an x value to its month label; the modulo keeps the index in range, so with 3
        // labels the value 4 reads mValues[1]. The axis minimum of 0 keeps the value non-negative.
        xAxis.setValueFormatter((value, axis) -> {
            return mValues[((int) value) % mValues.length];
        });
        leftYAxis.setAxisMinimum(0f);
        rightYaxis.setAxisMinimum(0f);


        leftYAxis.setAxisLineColor(getResources().getColor(R.color.transparent));
        leftYAxis.setTextColor(getResources().getColor(R.color.text_color_second));
        // The left axis shows five labels, and the right axis is hidden below, so readings are
        // labelled on one side only.
        leftYAxis.setLabelCount(5);
        rightYaxis.setEnabled(false);

        // Pairs with the negative extra left offset set earlier, which moves the plot area to the
        // left.
        leftYAxis.setXOffset(15);

        mChart.getLegend().setEnabled(false);
    }

    /**
     * A null mode gives a smooth cubic curve; showLineChart, the only caller, passes LINEAR, so
     * the lines drawn here are straight.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color , LineDataSet.Mode mode){
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleRadius(4f);
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setValueTextSize(10f);
        // The value text colour comes from the colorId of maps, so maps must already hold the
        // selected device's resources.
        lineDataSet.setValueTextColor(getResources().getColor(maps.get("colorId")));
        //设置折线图填充
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        if (mode == null) {
            //设置曲线展示为圆滑曲线（如果不设置则默认折线）
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
    }

    //设置显示的样式
    public void  showLineChart(String name, int color){
        // One entry per month, with x as the index and y as the reading; for example, mData {12,
        // 15, 9} gives the points (0,12), (1,15) and (2,9), labelled mValues[0] to mValues[2].
        List<Entry> entries = new ArrayList<>();

        for (int i = 0; i < mData.length; i++) {
            entries.add(new Entry(i,mData[i]));
        }
        LineDataSet lineDataSet = new LineDataSet(entries,name);


        //设置填充颜色
        Drawable drawable = getResources().getDrawable(maps.get("fadeId"));
        lineDataSet.setFillDrawable(drawable);

        initLineDataSet(lineDataSet,color,LineDataSet.Mode.LINEAR);

        LineData lineData = new LineData(lineDataSet);
        // Replaces any data set by an earlier device selection.
        mChart.setData(lineData);
    }

    @Override
    public void onSuccess(ResponseBody<SmartDetail> body) {
        SmartDetail detail = body.getData();
        // The current reading is turned into text and animated for 800 ms by dance.
        numberView.setText(""+detail.getCurrentReading());
        numberView.setDuration(800);
        numberView.setFormat("%.00f");
        numberView.dance();

        // The title shows the month count and typeName, and both arrays are sized to that count
        // before they are filled in order.
        if (body.getData().getTsdMeterReadingMonth() != null && body.getData().getTsdMeterReadingMonth().size()>0){
            mValues = new String[body.getData().getTsdMeterReadingMonth().size()];
            mData = new float[body.getData().getTsdMeterReadingMonth().size()];
            tv_formTitle.setText("近"+detail.getTsdMeterReadingMonth().size()+"个月用"+typeName+"情况");

            for (int i=0; i<detail.getTsdMeterReadingMonth().size();i++){
                mValues[i] = detail.getTsdMeterReadingMonth().get(i).getMonth()+"月";
                mData[i] = detail.getTsdMeterReadingMonth().get(i).getReading();
            }

            initChart();
            showLineChart("haha",getResources().getColor(maps.get("colorId")));
        }else{
            // With no monthly data the old chart is cleared, the title emptied and a no-data
            // message shown instead.
            mChart.clear();
            tv_formTitle.setText("");
            mChart.setNoDataText("当前的表没有数据");
            mChart.setNoDataTextColor(getResources().getColor(R.color.text_checked_color));
        }

    }

    @Override
    public void onFailed(String msg) {

    }

    /**
     * Each navigation case passes the deviceCode and houseId held at the moment of the click, so
     * it follows the latest list selection.
     */
    View.OnClickListener listener = view -> {
        Intent intent;
        switch (view.getId()){
            case R.id.tv_alarm:
                intent = new Intent(getActivity(),AlarmRecordActivity.class);
                intent.putExtra("deviceCode",deviceCode);
                intent.putExtra("houseId",houseId);
                startActivity(intent);
                break;

            case R.id.tv_unlock:
                intent = new Intent(getActivity(),LockRecordActivity.class);
                intent.putExtra("deviceCode",deviceCode);
                intent.putExtra("houseId",houseId);
                startActivity(intent);
                break;

            case R.id.tv_manager:
                intent = new Intent(getActivity(), ManagerPwdActivity.class);
                intent.putExtra("deviceCode",deviceCode);
                intent.putExtra("houseId",houseId);
                startActivity(intent);
                break;

            case R.id.btnTemp:
                intent = new Intent(getActivity(), TempPwdActivity.class);
                intent.putExtra("deviceCode",deviceCode);
                intent.putExtra("houseId",houseId);
                startActivity(intent);
                break;

            case R.id.btnDuress:
                // The button stays disabled until loadContactSuccess or loadContactFailed enables
                // it again, which blocks repeated requests while one is pending.
                btnDuress.setClickable(false);
                getMvpPresenter().loadContactInfo();
                break;

            case R.id.rl_lock:
                intent = new Intent(getActivity(),OpenLockActivity.class);
                intent.putExtra("deviceCode",deviceCode);
                intent.putExtra("houseId",houseId);
                startActivity(intent);
                break;
        }

    };

    @Override
    public void lockSuccess(ResponseBody<SmartLock> body) {
        // The lock panel is shown even when the response carries no lock data; in that case the
        // fields keep their earlier text.
        lockContainer.setVisibility(View.VISIBLE);
        emptyLock.setVisibility(View.GONE);
        SmartLock lock = body.getData();
        if (lock!= null){
            String battery = lock.getBatteryVal()+"%";
            String level = lock.getSignalVal()+"级";
            tv_battery.setText(battery);
            tv_level.setText(level);
            // Only the status off shows the closed text and icon; any other status shows the open
            // ones.
            tv_state.setText(lock.getSwitchStatus().equals("off") ? "已关" : "已开");
            iv_lock_state.setImageResource(lock.getSwitchStatus().equals("off") ? R.mipmap.ic_haslock : R.mipmap.ic_hasopen);
            // DataProvider turns the raw signal and battery values into icon resources.
            iv_signal.setImageResource(DataProvider.getInstance().getSignalResourceId(lock.getSignalVal()));
            iv_battery.setImageResource(DataProvider.getInstance().getBatteryResourceId(lock.getBatteryVal()));
        }
    }

    @Override
    public void lockFailed(String msg) {
        emptyLock.setVisibility(View.VISIBLE);
        lockContainer.setVisibility(View.GONE);
    }

    @Override
    public void loadContactSuccess(ResponseBody body) {
        btnDuress.setClickable(true);
        // With no contact data the user is sent to the emergency contact page first; otherwise the
        // duress password page opens in add mode with isNext false.
        if (body.getData() == null){
            Intent intent =new Intent(getActivity(),UrgentContactActivity.class);
            intent.putExtra("deviceCode",deviceCode);
            intent.putExtra("houseId",houseId);
            startActivity(intent);
        }else{
            Intent intent = new Intent(getActivity(), LockPwdActivity.class);
            intent.putExtra("deviceCode",deviceCode);
            intent.putExtra("houseId",houseId);
            intent.putExtra("isNext",false);
            intent.putExtra("action","add");
            intent.putExtra("title","胁迫密码");
            startActivity(intent);
        }
    }

    @Override
    public void loadContactFailed(String msg) {
        btnDuress.setClickable(true);
        // The failure message comes straight from the presenter and is shown as a short toast.
        ToastUtils.showShortStringToast(getActivity(),msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // waveView is null if initView never ran; stop pairs with the start calls made when a lock
        // is selected.
        if (waveView!=null)
            waveView.stop();
    }
}
