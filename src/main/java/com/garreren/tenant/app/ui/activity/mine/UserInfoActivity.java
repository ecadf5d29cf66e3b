/*
 * Displays a user profile loaded through the presenter and lets the user open the name editor,
 * open the mobile entry screen, or pick a new head image. A picked image is drawn at once,
 * compressed with Luban and then uploaded by the presenter together with the head image id from
 * the last successful load. On upload success the activity posts "refreshUser" on EventBus, and
 * its own subscriber answers by calling loadUser again, so the screen is redrawn from fresh data.
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.data.User;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.UserInfoPresent;
import com.garreren.tenant.app.ui.impl.UserInfoView;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(UserInfoPresent.class)
public class UserInfoActivity extends AbstractMvpAppCompatActivity<UserInfoView, UserInfoPresent>
        implements UserInfoView, View.OnClickListener {
    /**
     * Receives the picked local image straight after selection; loadSuccess later draws the loaded
     * head image into the view found under the same id.
     */
    private CircleImageView iv_head;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Head image id taken from the most recent loadSuccess and passed to uploadImage with the new
     * file; it stays empty if an upload starts before any load has succeeded.
     */
    private String oldImgId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Between this call and the unregister in onDestroy, any "refreshUser" string posted on
        // the default bus makes this screen reload the user.
        EventBus.getDefault().register(this);

        initView();
        // loadSuccess and onFailed both call dismiss() to close this indicator.
        showLoading();
        getMvpPresenter().loadUser();
    }

    private void initView() {
        setText(R.id.tv_title, "个人信息");

        iv_head = findViewById(R.id.iv_head);

        setViewOnClickListener(this, R.id.iv_back,
                R.id.ll_name, R.id.iv_head, R.id.mobileContainer);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_name:
                Intent intent = new Intent(UserInfoActivity.this, UpdateInfoActivity.class);
                intent.putExtra("type", 0);
                // The name currently shown on screen is sent with type 0, so the edit screen
                // receives the present value.
                intent.putExtra("name", ((TextView)get(R.id.tv_userName)).getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.mobileContainer:
                startActivity(new Intent(this, CheckPwdActivity.class));
                break;

            case R.id.iv_head:
                // Request code 188 has to match the case in onActivityResult. With maxSelectNum
                // and minSelectNum set to 1, a single image comes back, which is why only index 0
                // is read there.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(false)
                        .synOrAsy(true)
                        .glideOverride(160, 160)
                        .minimumCompressSize(100)
                        .forResult(188);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored and leaves the
        // head image unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // The local path is drawn right away, ahead of compression and upload.
                        Glide.with(this).load(selectList.get(0).getPath()).into(iv_head);

                        compress(new File(selectList.get(0).getPath()));
                    }
                    break;
            }
        }
    }

    private void compress(File file) {
        // This indicator is closed by onFailed when compression fails, or later by uploadSuccess
        // or onFailed once the presenter answers.
        showLoading();
        Luban.compress(this, file)
                .putGear(3)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file, not the picked original, is uploaded, together with
                        // oldImgId from the last load.
                        getMvpPresenter().uploadImage(oldImgId, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailed("修改头像失败");
                    }
                });
    }

    @Override
    public void loadSuccess(ResponseBody<User> body) {
        dismiss();

        setText(R.id.tv_userName, body.getData().getName());
        setText(R.id.tv_mobile, body.getData().getMobile());
        setText(R.id.tv_time, body.getData().getRegisterTime());

        Glide.with(this).load(body.getData().getHeadPortraitUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_head))
                .into((CircleImageView) get(R.id.iv_head));

        // Kept for the next uploadImage call.
        oldImgId = body.getData().getHeadPortraitId();

    }

    @Override
    public void onFailed(String desc) {
        dismiss();
        ToastUtils.showShortStringToast(UserInfoActivity.this, desc);
    }

    @Override
    public void uploadSuccess(ResponseBody body) {
        dismiss();
        // This activity's own onEvent receives the string and calls loadUser, so the new head
        // image URL and the other fields are loaded again. Any other subscriber can react to the
        // same string.
        EventBus.getDefault().post("refreshUser");
    }

    /**
     * MAIN delivery keeps the presenter call on the UI thread, whatever thread posted the string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {
        if (!TextUtils.isEmpty(s)) {
            if (TextUtils.equals("refreshUser", s)) {
                getMvpPresenter().loadUser();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
