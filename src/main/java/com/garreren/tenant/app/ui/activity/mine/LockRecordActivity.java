/*
 * Lists a month's unlock records for one device and house, grouped by day, with pull-to-refresh
 * and paging. Each request from load sends the current page, a page size of 20, the device code
 * and house id extras and dateStr. A refresh or a month pick resets page to 1, while load-more
 * increments it. onSuccess clears the list on page 1, merges a day that continues across a page
 * boundary, appends the rest and enables load-more only for a full page. onFailed stops both
 * indicators and disables load-more.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.DayUnlockRecordAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.body.LockRecordBody;
import com.garreren.tenant.app.entity.data.LockRecord;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.LockRecordPresent;
import com.garreren.tenant.app.ui.impl.LockRecordView;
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

@CreatePresenter(LockRecordPresent.class)
public class LockRecordActivity extends AbstractMvpAppCompatActivity<LockRecordView, LockRecordPresent> implements LockRecordView {

    private DayUnlockRecordAdapter recordAdapter;

    /**
     * 1-based page index sent with each request; reset to 1 for a refresh or a new month.
     */
    private int page = 1;
    /**
     * Day groups shown by recordAdapter, each with its own record list.
     */
    private List<LockRecord> mdata = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private MonthSelector monthSelector;
    /**
     * Month filter sent as dateStr: a four-digit year, a dash and a two-digit month.
     */
    private String dateStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_record);

        initView();

    }

    private void initView() {
        setText(R.id.tv_title, "开锁记录");
        EmptyRecyclerView recyclerView = get(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new DayUnlockRecordAdapter(this, R.layout.item_day_unlock_record, mdata);
        recyclerView.setAdapter(recordAdapter);
        recyclerView.setEmptyView(get(R.id.emptyView));

        mRefreshLayout = get(R.id.refreshLayout);
        // The header is cast to ClassicsHeader so its last-update text can be set; this only works
        // when the layout uses that header type.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();

        // The header starts with the current time as its last update and shows it in a month-day
        // hour:minute pattern.
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            load();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more requests the next page; onSuccess appends its results instead of clearing.
            page++;
            load();
        });

        setViewOnClickListener(view -> {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.timeSelector:
                    if (monthSelector == null) {
                        monthSelector = new MonthSelector(this);
                        monthSelector.setOnSortItemClickListener((data,dateStr) -> {
                            setText(R.id.tv_time, data);
                            // Strips the year and month characters from the selector's string
                            // before it is used as dateStr; the label shows the other value
                            // unchanged.
                            this.dateStr = dateStr.replace("年","").replace("月","");
                            page = 1;
                            load();
                        });
                    }
                    monthSelector.show();
                    break;
                default:
                    break;
            }
        }, R.id.iv_back, R.id.timeSelector);
        // The first filter is the current month, formatted as year-month for the request and with
        // year and month characters for the label.
        dateStr = new SimpleDateFormat("yyyy-MM", new Locale("zh", "ZN")).format(new Date());
        setText(R.id.tv_time, new SimpleDateFormat("yyyy年MM月", new Locale("zh", "ZN")).format(new Date()));
        load();
    }

    private void load() {
        // Only the first page shows the loading dialog; later pages rely on the load-more footer.
        if (page == 1) {
            showLoading();
        }
        LockRecordBody body = new LockRecordBody();
        body.setPageIndex(page);
        // The page size of 20 matches the count>=20 test in onSuccess that decides whether another
        // page may exist.
        body.setPageSize(20);
        body.setDeviceCode(getIntent().getStringExtra("deviceCode"));
        body.setDateStr(dateStr);
        body.setHouseId(getIntent().getStringExtra("houseId"));
        getMvpPresenter().load(body);
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }

    @Override
    public void onSuccess(ResponseBody<PageResponseBody<LockRecord>> result) {
        dismiss();
        List<LockRecord> data = result.getData().getResultList();

        // Both indicators are stopped, whichever action started the load.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();

        // count ends up as the record count of the whole page, summed over its day groups.
        // An empty page leaves it at 0.
        int count = 0;
        for (int i=0;i<data.size();i++) {
            if (data.get(i).getRecordList() != null) {
                count += data.get(i).getRecordList().size();
            }
        }

        // Load-more stays on only when a full page came back: 20 records across all groups enable
        // it, 19 disable it.
        mRefreshLayout.setEnableLoadMore(count>=20);

        // Page 1 replaces the list instead of appending to it.
        if (page == 1) {
            mdata.clear();

        }

        if (mdata.size()>0) {

            if (data.size()>0) {
                // a day split across pages: append its records to the existing day entry
                if (mdata.get(mdata.size()-1).getLockTime().equals(data.get(0).getLockTime())) {
                    mdata.get(mdata.size() - 1).getRecordList().addAll(data.get(0).getRecordList());
                    // Dropping the merged group keeps the addAll below from adding that day a
                    // second time.
                    data.remove(0);
                }
                mdata.addAll(data);
            }

        } else {
            // With an empty list, such as right after clearing for page 1, the page is added as it
            // is, with no merging.
            mdata.addAll(data);
        }

        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String info) {
        dismiss();

        ToastUtils.showShortStringToast(this, info);

        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();

        // After a failure load-more stays off until a successful response turns it back on;
        // pull-to-refresh still works.
        mRefreshLayout.setEnableLoadMore(false);
    }
}
