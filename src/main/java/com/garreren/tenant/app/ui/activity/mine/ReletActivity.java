/*
 * Shows the renewal screen with a title, a back button and a day picker opened from the time row;
 * nothing is submitted from here.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.present.mine.ReletPresent;
import com.garreren.tenant.app.ui.impl.ReletView;
import com.garreren.tenant.app.widget.selector.DaySelector;

/**
 * @description 续租
 */

@CreatePresenter(ReletPresent.class)
public class ReletActivity extends AbstractMvpAppCompatActivity<ReletView,ReletPresent> implements ReletView, View.OnClickListener{

    /**
     * Created on the first tap of the time row and reused afterwards, so later taps show the same
     * instance.
     */
    private DaySelector timeSelector;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relet);
        initView();
    }

    private void initView(){
        setText(R.id.tv_title,"续租");
        // Only the back button and the time row respond to taps.
        setViewOnClickListener(this,R.id.iv_back,R.id.ll_time);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_time:
                if(timeSelector==null){
                    timeSelector = new DaySelector(this);
                }
                timeSelector.show();
                break;
        }
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
