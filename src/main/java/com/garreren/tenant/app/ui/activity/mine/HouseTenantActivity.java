/*
 * Fills three text views straight from intent extras, with no network request. The presenter is
 * the bare BaseMvpPresenter, and the only action is the back arrow.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.base.view.BaseMvpView;

/**
 * @description 同住人: shows the co-tenant's name, mobile and id card from the extras.
 */
@CreatePresenter(BaseMvpPresenter.class)
public class HouseTenantActivity extends AbstractMvpAppCompatActivity implements BaseMvpView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_tenant);
        setText(R.id.tv_title, "同住人");
        // The keys must match those the caller puts in: name, mobile and idcard. A missing key
        // gives null from getStringExtra.
        setText(R.id.tv_name, getIntent().getStringExtra("name"));
        setText(R.id.tv_mobile, getIntent().getStringExtra("mobile"));
        setText(R.id.tv_idcard, getIntent().getStringExtra("idcard"));
        get(R.id.iv_back).setOnClickListener(view -> finish());
    }

    @Override
    protected boolean isNeedBar() {
        // Returns true, as every other activity built on AbstractMvpAppCompatActivity in this
        // document does.
        return true;
    }
}
