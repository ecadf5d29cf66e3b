/*
 * Shows the alarm records of one device for a chosen month, grouped by alarmTime, 20 records per
 * page with pull-to-refresh and load-more. The device code and house id come from the starting
 * intent, and dateStr holds the month filter, set to the current month at start and replaced when
 * the month selector is used. load builds each request from page, dateStr and those extras and
 * hands it to AlarmRecordPresent, which answers through onSuccess or onFailed. onSuccess joins
 * each page to the shown list, merging a group that continues across the page boundary.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.DayAlarmRecordAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.body.LockRecordBody;
import com.garreren.tenant.app.entity.data.AlarmRecord;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.AlarmRecordPresent;
import com.garreren.tenant.app.ui.impl.AlarmRecordView;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.EmptyRecyclerView;
import com.garreren.tenant.app.widget.selector.MonthSelector;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述：报警记录
 */
@CreatePresenter(AlarmRecordPresent.class)
public class AlarmRecordActivity extends AbstractMvpAppCompatActivity<AlarmRecordView, AlarmRecordPresent> implements AlarmRecordView {

    private DayAlarmRecordAdapter recordAdapter;
    private int page = 1;
    /**
     * Groups shown by the adapter, each with an alarmTime and a record list; changed only in
     * place, so the adapter keeps the same list.
     */
    private List<AlarmRecord> mdata = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private MonthSelector monthSelector;
    /**
     * Month filter sent with every request; picking a new month resets paging so old pages are not
     * mixed in.
     */
    private String dateStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_record);
        initView();
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setText(R.id.tv_title, "报警记录");

        EmptyRecyclerView recyclerView = get(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new DayAlarmRecordAdapter(this, R.layout.item_day_unlock_record, mdata);
        recyclerView.setAdapter(recordAdapter);
        recyclerView.setEmptyView(get(R.id.emptyView));
        // Text of the empty view the recycler shows when the list holds no groups.
        setText(R.id.tv_nodata, "没有该门锁的报警记录");

        mRefreshLayout = get(R.id.refreshLayout);

        // 设置刷新头
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));

        // Pull-to-refresh restarts at page 1, which makes onSuccess clear the list before adding.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            load();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            load();
        });

        setViewOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.timeSelector:
                    if (monthSelector == null) {
                        monthSelector = new MonthSelector(this);
                        // label is the text shown, and month is the source for dateStr. Picking a month
                        // resets to page 1 and reloads.
                        monthSelector.setOnSortItemClickListener((label, month) -> {
                            setText(R.id.tv_time, label);
                            // Strips the year and month characters from the selector's month
                            // string to form the request filter.
                            dateStr = month.replace("年", "").replace("月", "");
                            page = 1;
                            load();
                        });
                    }
                    monthSelector.show();
                    break;
            }
        }, R.id.iv_back, R.id.timeSelector);

        // The first load uses the current month, formatted once for the request and once as the
        // label shown in tv_time.
        dateStr = new SimpleDateFormat("yyyy-MM", new Locale("zh", "ZN")).format(new Date());
        setText(R.id.tv_time, new SimpleDateFormat(
                "yyyy年MM月", new Locale("zh", "ZN")).format(new Date()));
        load();
    }

    /**
     * 发起请求
     */
    private void load() {
        // The full loading indicator appears only for the first page; refresh and load-more use
        // their own indicators.
        if (page == 1) {
            showLoading();
        }

        LockRecordBody lockRecordBody = new LockRecordBody();
        lockRecordBody.setPageIndex(page);
        // Page size 20 pairs with the num >= 20 check in onSuccess.
        lockRecordBody.setPageSize(20);
        // deviceCode and houseId are read from the starting intent on every request, so all pages
        // stay on the same device and house.
        lockRecordBody.setDeviceCode(getIntent().getStringExtra("deviceCode"));
        lockRecordBody.setDateStr(dateStr);
        lockRecordBody.setHouseId(getIntent().getStringExtra("houseId"));
        getMvpPresenter().load(lockRecordBody);
    }

    /**
     * 加载成功
     */
    @Override
    public void onSuccess(ResponseBody<PageResponseBody<AlarmRecord>> body) {
        dismiss();
        List<AlarmRecord> resultList = body.getData().getResultList();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        // num ends as the record count of the whole page, summed over the day groups with a list.
        // Load-more stays on only if that count is at least 20. For example, groups of 15 and 5
        // records give num = 20, which keeps load-more on.
        int num = 0;
        for (int i = 0; i < resultList.size(); i++) {
            if (resultList.get(i).getRecordList() != null) {
                num += resultList.get(i).getRecordList().size();
            }
        }
        mRefreshLayout.setEnableLoadMore(num >= 20);

        // page still holds the requested page here, so a refresh or month change replaces the list
        // instead of appending.
        if (page == 1) {
            mdata.clear();
        }
        // When the last shown group and the first incoming group share an alarmTime, one group was
        // split across pages: its new records are appended to the shown group and the incoming
        // duplicate is removed before the rest are added. For example, shown groups ending with
        // day A plus a page of A and B give a single A group followed by B.
        if (mdata.size() > 0) {
            if (resultList.size() > 0) {
                if (mdata.get(mdata.size() - 1).getAlarmTime().equals(resultList.get(0).getAlarmTime())) {
                    mdata.get(mdata.size() - 1).getRecordList().addAll(resultList.get(0).getRecordList());
                    resultList.remove(0);
                }
                mdata.addAll(resultList);
            }
        } else {
            // With nothing shown yet the page's groups are added unchanged.
            mdata.addAll(resultList);
        }

        recordAdapter.notifyDataSetChanged();
    }

    /**
     * 加载失败
     */
    @Override
    public void onFailed(String str) {
        dismiss();
        ToastUtils.showShortStringToast(this, str);
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        // After a failure load-more stays off until a refresh or month change loads a page that
        // turns it back on.
        mRefreshLayout.setEnableLoadMore(false);
    }
}
