/*
 * Shows the static check-out (退房) screen; its only action is closing it with the back button, and
 * no presenter call is made.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.present.mine.RetirePresent;
import com.garreren.tenant.app.ui.impl.RetireView;

/**
 * @description 退房
 */
@CreatePresenter(RetirePresent.class)
public class RetireActivity extends AbstractMvpAppCompatActivity<RetireView, RetirePresent> implements RetireView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retire);
        setText(R.id.tv_title, "退房");
        get(R.id.iv_back).setOnClickListener(view -> finish());
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
