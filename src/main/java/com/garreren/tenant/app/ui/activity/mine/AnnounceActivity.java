/*
 * Shows announcements whose type comes from the "type" extra, ten per request, and grows the list
 * as the user scrolls to load more. Tapping an item marks it reviewed locally and on the server,
 * then opens its detail; deleting reloads from page one. Read and delete results post
 * "refreshMessage" on EventBus.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.AnnounceAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.body.AnnounceBody;
import com.garreren.tenant.app.entity.data.Announce;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.inter.OnDeleteListener;
import com.garreren.tenant.app.present.mine.AnnouncePresent;
import com.garreren.tenant.app.ui.impl.AnnounceView;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(AnnouncePresent.class)
public class AnnounceActivity extends AbstractMvpAppCompatActivity<AnnounceView, AnnouncePresent> implements AnnounceView {

    private RefreshLayout mRefreshLayout;
    private AnnounceAdapter adapter;
    private List<Announce> announceList = new ArrayList<>();
    /**
     * The page to request next; it starts at 1, is raised by load-more and is reset to 1 after a
     * delete.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce);
        initView();
        showLoading();
        loadData();
    }

    private void initView() {
        setText(R.id.tv_title, getIntent().getStringExtra("title"));
        RecyclerView recyclerView = get(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AnnounceAdapter(this, R.layout.item_announce, announceList);
        recyclerView.setAdapter(adapter);
        adapter.setOnDeleteListener(new OnDeleteListener() {
            @Override
            public void onDeleteClick(int position) {
                showLoading();
                // Loading stays visible until deleteSuccess or deleteFailed; the id is taken by
                // position from the list the adapter shows.
                getMvpPresenter().delete(announceList.get(position).getId());
            }

            @Override
            public void onItemClick(int position, String value) {//消息点击
                // The reviewed flag is set and the row redrawn before the server call returns.
                announceList.get(position).setReviewed(true);
                adapter.notifyItemChanged(position);
                getMvpPresenter().remark(announceList.get(position).getId());
                Intent intent = new Intent(AnnounceActivity.this, MessageDetailActivity.class);
                intent.putExtra("data", announceList.get(position));
                startActivity(intent);
            }
        });
        mRefreshLayout = get(R.id.refreshLayout);
        // Pull-to-refresh is off, so only load-more at the bottom triggers further requests.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener((layout) -> {
            // The page number is raised before its request is sent; loadFailed lowers it again.
            page++;
            loadData();
        });
        setViewOnClickListener(v -> {
            if (v.getId() == R.id.iv_back) {
                finish();
            }
        }, R.id.iv_back);
    }

    private void loadData() {
        AnnounceBody announceBody = new AnnounceBody();
        announceBody.setPageIndex(page);
        // Must stay equal to the 10 checked in loadSuccess, which decides from a full page whether
        // more may exist.
        announceBody.setPageSize(10);
        announceBody.setNoticeType(getIntent().getStringExtra("type"));
        getMvpPresenter().load(announceBody);
    }

    @Override
    public void loadSuccess(ResponseBody<PageResponseBody<Announce>> responseBody) {
        dismiss();
        mRefreshLayout.finishLoadMore();
        // A full page of 10 leaves load-more on; a page of 7 means the end was reached and turns
        // it off.
        mRefreshLayout.setEnableLoadMore(responseBody.getData().getResultList().size() >= 10);
        // Uses the page index echoed by the server: page 1 replaces the list, and any later page
        // is appended.
        if (responseBody.getData().getPageIndex() == 1) {
            announceList.clear();
        }
        announceList.addAll(responseBody.getData().getResultList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadFailed(String failedMessage) {
        dismiss();
        // page is never lowered below 1. For example, a failed request for page 3 sets it back to
        // 2, and the next load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
        mRefreshLayout.finishLoadMore();
        ToastUtils.showShortStringToast(AnnounceActivity.this, failedMessage);
    }

    @Override
    public void remarkSuccess(ResponseBody responseBody) {
        EventBus.getDefault().post("refreshMessage");
    }

    @Override
    public void deleteSuccess(ResponseBody responseBody) {
        dismiss();
        EventBus.getDefault().post("refreshMessage");
        // Restarting at page 1 lets the page-1 response clear the list, so after a delete only the
        // first ten items show until the user loads more.
        page = 1;
        loadData();
    }

    @Override
    public void deleteFailed(String failedMessage) {
        dismiss();
        ToastUtils.showShortStringToast(AnnounceActivity.this, failedMessage);
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
