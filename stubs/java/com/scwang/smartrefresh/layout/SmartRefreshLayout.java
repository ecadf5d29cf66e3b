/*
 * Stand-in for SmartRefreshLayout 1.x: wraps one scrollable content view (its first child that
 * is not a header). A drag pulling down by more than 60dp while the content is at its top starts
 * a refresh; the content scrolled to its end, or a drag pulling up by more than 60dp while it is
 * at its end, starts a load-more. Each runs once until finished and only while enabled; load-more
 * also not with "no more data" or during a refresh. The header shows above the content while
 * refreshing.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private View mContent;
    private RefreshHeader mHeader;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
                child.setVisibility(GONE);
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mContent != null) {
            // RecyclerView reports its scrolls here too.
            mContent.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (v.canScrollVertically(-1) && !v.canScrollVertically(1)) loadMore();
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mContent != null) {
            float dy = ev.getY() - mDownY, min = 60 * getResources().getDisplayMetrics().density;
            if (dy > min && !mContent.canScrollVertically(-1)) {
                refresh();
            } else if (dy < -min && !mContent.canScrollVertically(1)) {
                loadMore();
            }
            // A pull is a drag, not a tap: the content's views get it cancelled.
            if (Math.abs(dy) > min) ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        // Keeps the gesture (so its end arrives here) even when the content takes no touches.
        return super.dispatchTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private void refresh() {
        if (mEnableRefresh && !mRefreshing && mRefreshListener != null) {
            mRefreshing = true;
            ((View) getRefreshHeader()).setVisibility(VISIBLE);
            mRefreshListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (mEnableLoadMore && !mNoMoreData && !mLoading && !mRefreshing && mLoadMoreListener != null) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
        View header = (View) getRefreshHeader();
        header.setVisibility(GONE);
        if (header instanceof ClassicsHeader) {
            ((ClassicsHeader) header).setLastUpdateTime(new Date());
        }
    }

    @Override
    public void finishLoadMore() {
        mLoading = false;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    /** A ClassicsHeader unless the layout XML holds another header. */
    @Override
    public RefreshHeader getRefreshHeader() {
        if (mHeader == null) {
            ClassicsHeader header = new ClassicsHeader(getContext());
            header.setVisibility(GONE);
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mHeader = header;
        }
        return mHeader;
    }
}
