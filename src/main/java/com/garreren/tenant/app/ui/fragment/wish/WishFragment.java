/*
 * Shows a paged list of wished houses with pull-to-refresh and load-more, and lets the user remove
 * entries or open a house. initView wires the adapter, the refresh listeners and the EventBus
 * subscription, then requests page 1. load builds a 10-item request from the shared page counter
 * and passes it to the presenter; results come back through loadSuccess or loadFailed. A delete
 * stores the row position in mPos and sends a wish request, and onSuccess later removes that same
 * position. EventBus strings can reload or clear the list, and onDestroy unregisters what initView
 * registered.
 */
package com.garreren.tenant.app.ui.fragment.wish;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.WishAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractFragment;
import com.garreren.tenant.app.entity.body.PageBody;
import com.garreren.tenant.app.entity.body.WishBody;
import com.garreren.tenant.app.entity.data.WishHouseData;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.wish.WishPresent;
import com.garreren.tenant.app.ui.activity.home.HouseActivity;
import com.garreren.tenant.app.ui.activity.home.HouseDetailActivity;
import com.garreren.tenant.app.ui.impl.WishView;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.EmptyRecyclerView;
import com.garreren.tenant.app.widget.dialog.CommonDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 心愿
 */
@CreatePresenter(WishPresent.class)
public class WishFragment extends AbstractFragment<WishView, WishPresent> implements WishView {

    /**
     * Backing list, passed by reference to the adapter; every change here must be followed by an
     * adapter notify call or the rows will not update.
     */
    private List<WishHouseData> mData = new ArrayList<>();
    private WishAdapter adapter;
    private ClassicsHeader mClassicsHeader;
    private RefreshLayout mRefreshLayout;
    /**
     * One-based page index sent by load: refresh and the refreshWish and logOut events reset it to
     * 1, and load-more increments it.
     */
    private int page = 1;
    /**
     * Position of the row whose delete is pending; onSuccess reads it to decide which row to
     * remove.
     */
    private int mPos;
    /**
     * Built on the first tap of a house that is not available, then reused on later taps.
     */
    private CommonDialog dialog;

    public static WishFragment getInstance() {
        return new WishFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wish;
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy, so onEvent receives strings only while the
        // fragment exists.
        EventBus.getDefault().register(this);

        EmptyRecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WishAdapter(getActivity(), R.layout.item_wish, mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnDelClickListener(new WishAdapter.OnDelClickListener() {
            @Override
            public void delete(int position) {
                mPos = position;
                WishBody body = new WishBody();
                body.setHousingId(mData.get(position).getId());
                // Operation type false is sent for a delete; the row leaves mData only when
                // onSuccess runs, not here.
                body.setOperationType(false);
                getMvpPresenter().addWish(body);
            }

            @Override
            public void onClick(int position) {
                // Only a status of exactly "SUCCESS" opens the detail screen with the house id as
                // the "id" extra. Any other status, including null, shows the dialog instead.
                if (TextUtils.equals("SUCCESS", mData.get(position).getStatus())) {
                    Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                    intent.putExtra("id", mData.get(position).getId());
                    startActivity(intent);
                } else {
                    if (dialog == null) {
                        dialog = new CommonDialog(getActivity());
                        dialog.setOnSureClickListener(() -> dialog.dismiss());
                        dialog.setData("房源已下架", "下架原因：异常下架");
                        dialog.setCancleGone();
                    }
                    dialog.show();
                }
            }
        });
        recyclerView.setEmptyView(view.findViewById(R.id.emptyView));

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // A refresh restarts at page 1, so loadSuccess replaces the rows. Load-more moves to the
        // next page, so its rows are appended.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            load();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            page++;
            load();
        });

        view.findViewById(R.id.btnGo).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), HouseActivity.class);
            intent.putExtra("rentalType", "complete");
            startActivity(intent);
        });

        load();
    }

    private void load() {
        PageBody body = new PageBody();
        // This size of 10 must match the "fewer than 10" check in loadSuccess that detects the
        // last page.
        body.setPageSize(10);
        body.setPageIndex(page);
        getMvpPresenter().load(body);
    }

    @Override
    public void loadSuccess(ResponseBody<PageResponseBody<WishHouseData>> body) {
        PageResponseBody<WishHouseData> data = body.getData();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(true);

        // A short page marks the end. For example, 7 results on page 3 means no more data, while
        // exactly 10 keeps load-more active.
        mRefreshLayout.setNoMoreData(data.getResultList().size() < 10);

        // The page index echoed in the response, not the local counter, decides whether to replace
        // or append.
        if (data.getPageIndex() == 1) mData.clear();

        mData.addAll(data.getResultList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadFailed(String info) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Load-more is turned back on only in loadSuccess, so after a failure only a
        // pull-to-refresh can fetch again.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onFailed(String info) {

    }

    @Override
    public void onSuccess(ResponseBody result) {
        ToastUtils.showShortStringToast(getActivity(), "删除成功");
        mData.remove(mPos);
        adapter.notifyItemRemoved(mPos);
        // Rebinds every row from the removed position onward so their positions shift down. For
        // example, removing row 2 of 5 rebinds rows 2 to 3 of the remaining 4.
        adapter.notifyItemRangeChanged(mPos, mData.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Null or empty strings are ignored, and so is any string other than the two handled
        // below.
        if (!TextUtils.isEmpty(event)) {
            if (TextUtils.equals(event, "refreshWish")) {
                page = 1;
                load();
            }
            if (TextUtils.equals(event, "logOut")) {
                page = 1;
                // Clears the list locally without a request and blocks load-more until the next
                // successful load.
                mRefreshLayout.setEnableLoadMore(false);
                mData.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
