/*
 * Forwards the fragment lifecycle to a BaseMvpProxy. The saved presenter bundle is restored in
 * onCreate, the fragment is attached as the view on each onResume, and the presenter's state is
 * nested into the outgoing bundle on save. In onDestroy the presenter is detached and destroyed.
 * Subclasses supply the layout id and the one-time view setup.
 */
package com.garreren.tenant.app.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garreren.tenant.app.base.factory.PresenterMvpFactoryImpl;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.proxy.BaseMvpProxy;

/**
 * Base fragment for MVP screens, wired like AbstractMvpAppCompatActivity. The root view is built
 * and initialised once per instance and reused when the view is created again, because initView
 * registers with EventBus. A subclass must itself implement V.
 */
public abstract class AbstractFragment<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends Fragment {
    private static final String PRESENTER_SAVE_KEY = "presenter_save_key";
    private BaseMvpProxy<V, P> mProxy = new BaseMvpProxy<>(PresenterMvpFactoryImpl.createFactory(getClass()));
    private View mRootView;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs before onResume, so a presenter created there still sees the restored bundle.
            mProxy.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_SAVE_KEY));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A later onCreateView returns the same root; if it still has a parent it is first
        // removed, because a view cannot be added to two parents.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            initView(mRootView);
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches again on every resume; there is no matching detach on pause.
        mProxy.onResume((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mProxy.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_SAVE_KEY, mProxy.onSaveInstanceState());
    }

    /**
     * Each id must exist under parent.
     */
    protected void setViewOnClickListener(View.OnClickListener listener, View parent, int... ids) {
        for (int id : ids) {
            // findViewById returns null for a missing id, so the call then throws
            // NullPointerException.
            parent.findViewById(id).setOnClickListener(listener);
        }
    }

    public P getMvpPresenter() {
        return mProxy.getMvpPresenter();
    }
}
