/*
 * Lists fire alarm notices ten per page, loading more when the list reaches its end and opening
 * AlarmDetailActivity for a tapped item. page is the shared cursor: load-more increments it before
 * loadData, a failed later page steps it back, and a refreshMessage string posted on the event bus
 * resets it to 1. loadData sends the page request and routes the answer to loadSuccess or
 * loadFailed on the main thread. The subscription is kept so onDestroy can cancel a request still
 * in flight, alongside unregistering from the bus.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.AlarmAdapter;
import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.body.PageBody;
import com.garreren.tenant.app.entity.data.AlarmInfo;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;
import com.garreren.tenant.app.utils.net.factory.ResultException;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：消防告警通知列表
 */
@CreatePresenter(BaseMvpPresenter.class)
public class AlarmActivity extends AbstractMvpAppCompatActivity implements BaseMvpView {

    private RefreshLayout mRefreshLayout;
    /**
     * Backing list shared with the adapter; it is only cleared and appended in place, never
     * replaced, so the adapter keeps seeing it.
     */
    private List<AlarmInfo> alarmInfoList = new ArrayList<>();
    /**
     * One-based number of the page to request next.
     */
    private int page = 1;
    private AlarmAdapter adapter;
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce);
        // Registered before the first load so a refresh posted from another screen reaches
        // onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        loadData();
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setText(R.id.tv_title, "消防告警通知");

        RecyclerView recyclerView = (RecyclerView) get(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlarmAdapter(this, R.layout.item_announce, alarmInfoList);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(position -> {
            Intent intent = new Intent(AlarmActivity.this, AlarmDetailActivity.class);
            // The tapped AlarmInfo is passed under the key data, which AlarmDetailActivity reads
            // back as a Serializable extra.
            intent.putExtra("data", alarmInfoList.get(position));
            startActivity(intent);
        });

        mRefreshLayout = (RefreshLayout) get(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(false);  // 隐藏头部下拉刷新
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadData();
        });

        setViewOnClickListener(v -> {
            if (v.getId() == R.id.iv_back) {
                finish();
            }
        }, R.id.iv_back);
    }

    /**
     * 获取告警列表
     */
    private void loadData() {
        // The full loading indicator appears only for the first page; later pages rely on the
        // load-more footer.
        if (page == 1) {
            showLoading();
        }

        PageBody body = new PageBody();
        body.setPageIndex(page);
        // Page size 10 pairs with the size check in loadSuccess that decides whether another page
        // may exist.
        body.setPageSize(10);

        subscription = RetrofitManager
                .getInstance(App.getInstance(), "https://api.example/")
                .createApi(UserApi.class)
                .loadAlarm(body)
                .subscribeOn(Schedulers.io())
                .map(response -> response)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody<PageResponseBody<AlarmInfo>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                        // A ResultException carries text meant for the user and is shown as is;
                        // any other error gets a generic message.
                        loadFailed(e instanceof ResultException ? e.getMessage() : "获取告警消息失败");
                    }

                    @Override
                    public void onNext(
                            ResponseBody<PageResponseBody<AlarmInfo>> body) {
                        dismiss();
                        loadSuccess(body);
                    }
                });
    }

    /**
     * 加载成功
     */
    public void loadSuccess(ResponseBody<PageResponseBody<AlarmInfo>> body) {
        mRefreshLayout.finishLoadMore();
        // A page with fewer than 10 items is taken as the last, so load-more turns off; a full
        // page of exactly 10 keeps it on, and the next request then comes back short or empty.
        mRefreshLayout.setEnableLoadMore(body.getData().getResultList().size() >= 10);

        // The clear follows the pageIndex in the response, not the local page field, so a returned
        // first page replaces the old items while later pages append.
        if (body.getData().getPageIndex() == 1) {
            alarmInfoList.clear();
        }
        alarmInfoList.addAll(body.getData().getResultList());
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载失败
     */
    public void loadFailed(String str) {
        dismiss();
        // the failed page is asked for again by the next load-more
        if (page > 1) page--;
        mRefreshLayout.finishLoadMore();
        ToastUtils.showShortStringToast(this, str);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str) {
        // Only the exact string refreshMessage triggers a reload from page 1; other String events
        // on the bus are ignored.
        if (!TextUtils.isEmpty(str) && str.equals("refreshMessage")) {
            page = 1;
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unsubscribing the latest request keeps its callbacks from touching this finished screen.
        if (subscription != null) subscription.unsubscribe();
    }
}
