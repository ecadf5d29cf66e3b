/*
 * Loads the tenant's emergency contact into two fields on open and sends edits back through
 * ContactPresent. Each request is preceded by showLoading, and every callback shown here starts
 * with dismiss, so the dialog closes whatever the outcome. A successful save closes the screen; a
 * failure leaves the typed values in place.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.body.ContactBody;
import com.garreren.tenant.app.entity.data.ContactInfo;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.ContactPresent;
import com.garreren.tenant.app.ui.impl.ContactView;
import com.garreren.tenant.app.utils.ui.ToastUtils;

/**
 * 紧急联系人: shows the emergency contact and saves changes to it.
 */
@CreatePresenter(ContactPresent.class)
public class ContactActivity extends AbstractMvpAppCompatActivity<ContactView, ContactPresent> implements ContactView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        setText(R.id.tv_title, "紧急联系人");
        setViewOnClickListener(v -> {
            if (v.getId() == R.id.iv_back) {
                finish();
            } else {
                save();
            }
        }, R.id.iv_back, R.id.btnSave);
        // The load starts from onCreate, so the form is filled once per creation, and a non-null
        // answer overwrites whatever the fields hold at that moment.
        showLoading();
        getMvpPresenter().loadInfo();
    }

    private void save() {
        String name = ((EditText) get(R.id.et_name)).getText().toString();
        String mobile = ((EditText) get(R.id.et_phone)).getText().toString();
        // The name is checked before the mobile, so with both empty only the name message shows.
        // The mobile's format is not checked here.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortStringToast(this, "联系人姓名不能为空");
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShortStringToast(this, "联系人手机号不能为空");
        } else {
            ContactBody body = new ContactBody();
            body.setName(name);
            body.setMobile(mobile);
            showLoading();
            // Nothing else is sent; ContactBody carries only these two values.
            getMvpPresenter().update(body);
        }
    }

    @Override
    public void loadSuccess(ResponseBody<ContactInfo> result) {
        dismiss();
        // No contact yet: the fields stay empty.
        if (result.getData() != null) {
            ((EditText) get(R.id.et_name)).setText(result.getData().getName());
            ((EditText) get(R.id.et_phone)).setText(result.getData().getMobile());
        }
    }

    @Override
    public void saveSuccess(ResponseBody result) {
        dismiss();
        ToastUtils.showShortStringToast(this, "保存成功");
        finish();
    }

    @Override
    public void loadFailed(String info) {
        dismiss();
        ToastUtils.showShortStringToast(this, info);
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
