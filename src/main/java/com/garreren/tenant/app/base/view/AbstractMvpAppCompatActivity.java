/*
 * Base activity for screens built on the MVP pattern: it owns a BaseMvpProxy that creates, saves,
 * restores and releases the presenter, and forwards each lifecycle step to it, so subclasses reach
 * their presenter through getMvpPresenter without managing it. It also attaches a swipe-back
 * gesture layer, can tint the status bar, keeps one reusable loading dialog and offers small view
 * helpers. Presenter state travels as a nested Bundle under PRESENTER_SAVE_KEY, written in
 * onSaveInstanceState and read back in onCreate.
 */
package com.garreren.tenant.app.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.PresenterMvpFactory;
import com.garreren.tenant.app.base.factory.PresenterMvpFactoryImpl;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.proxy.BaseMvpProxy;
import com.garreren.tenant.app.base.proxy.PresenterProxyInterface;
import com.garreren.tenant.app.base.utils.SettingPrefUtils;
import com.garreren.tenant.app.base.utils.StatusBarTextUtil;
import com.garreren.tenant.app.base.widget.LoadingDialog;
import com.garreren.tenant.app.base.widget.SwipeBack.SwipeBackActivityBase;
import com.garreren.tenant.app.base.widget.SwipeBack.SwipeBackActivityHelper;
import com.garreren.tenant.app.base.widget.SwipeBack.SwipeBackLayout;
import com.garreren.tenant.app.base.widget.SwipeBack.Utils;
import com.jaeger.library.StatusBarUtil;

public abstract class AbstractMvpAppCompatActivity<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends AppCompatActivity implements PresenterProxyInterface<V, P>, SwipeBackActivityBase {
    private BaseMvpProxy<V, P> mProxy;
    private final static String PRESENTER_SAVE_KEY = "presenter_save_key";
    private LoadingDialog dialog;
    private SwipeBackActivityHelper mHelper;

    /**
     * Runs before onCreate; getClass() gives the concrete subclass, so the factory is built for
     * that subclass rather than this abstract base.
     */
    public AbstractMvpAppCompatActivity() {
        mProxy = new BaseMvpProxy<>(PresenterMvpFactoryImpl.createFactory(getClass()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mHelper is only set here, so getSwipeBackLayout and setSwipeBackEnable fail with a
        // NullPointerException if called before onCreate.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();

        // 状态栏 通用设置
        if (isNeedBar()) {
            StatusBarUtil.setColor(this, getResources().getColor(getColorResId()), 0);
            StatusBarTextUtil.StatusBarLightMode(this);
        }

        // Restored only on recreation; the inner bundle is null if nothing was saved under the
        // key.
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle(PRESENTER_SAVE_KEY);
            mProxy.onRestoreInstanceState(bundle);
        }
    }

    protected int getColorResId() {
        return R.color.status_bar_bg;
    }

    protected boolean isNeedBar() {
        return false;
    }

    /**
     * The dialog is built on first use and then reused; dismiss does nothing if it was never
     * shown.
     */
    protected void showLoading() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        dialog.show();
    }

    protected void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first so whatever lies beneath can show through while the
        // content slides out.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cast to V is unchecked; it relies on the concrete subclass implementing its own view
        // type V.
        mProxy.onResume((V) this);
        // 获取返回手势
        int edgeMode = SettingPrefUtils.getSwipeBackEdgeMode(this);
        SwipeBackLayout swipeBackLayout = mHelper.getSwipeBackLayout();
        // 边缘标志: 1 左, 2 右, 8 下, 11 全部
        switch (edgeMode) {
            case 0:
                swipeBackLayout.setEdgeTrackingEnabled(1);
                break;
            case 1:
                swipeBackLayout.setEdgeTrackingEnabled(2);
                break;
            case 2:
                swipeBackLayout.setEdgeTrackingEnabled(8);
                break;
            case 3:
                // 11 is 1 + 2 + 8, enabling all three edges; any mode outside 0 to 3 leaves the
                // layout's current edges unchanged.
                swipeBackLayout.setEdgeTrackingEnabled(11);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mProxy.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = mProxy.onSaveInstanceState();
        outState.putBundle(PRESENTER_SAVE_KEY, bundle);
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        mProxy.setPresenterFactory(presenterFactory);
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mProxy.getPresenterFactory();
    }

    @Override
    public P getMvpPresenter() {
        return mProxy.getMvpPresenter();
    }

    /**
     * The caller picks T; a view of another type fails with ClassCastException where the result is
     * assigned.
     */
    protected <T extends View> T get(int id) {
        return (T) findViewById(id);
    }

    protected void setViewOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            // Every id must exist in the current layout, otherwise findViewById returns null and
            // this throws.
            findViewById(id).setOnClickListener(listener);
        }
    }

    protected void setText(int id, String text) {
        ((TextView) get(id)).setText(text);
    }

    protected void setTextColor(int id, int colorId) {
        ((TextView) get(id)).setTextColor(getResources().getColor(colorId));
    }
}
