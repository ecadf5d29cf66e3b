/*
 * Sends a report on a house listing with a chosen reason, an optional description and up to six
 * photos. selectList backs the photo grid, and onActivityResult replaces it with the picker
 * result. When photos exist, submitting takes two steps: uploadImage sends the files,
 * uploadSuccess passes the returned URLs to report(), and onSuccess closes the screen. Without
 * photos, report() runs at once with an empty list. The loading indicator shown on submit stays up
 * across both requests until onSuccess, onFailed or uploadFailed dismisses it.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.GridImageAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.home.ReportPresent;
import com.garreren.tenant.app.ui.impl.ReportView;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reports the listing of the int extra "houseId": a reason, a description and up to 6 photos. The
 * photos are uploaded first and their URLs sent with the report.
 */
@CreatePresenter(ReportPresent.class)
public class ReportActivity extends AbstractMvpAppCompatActivity<ReportView, ReportPresent> implements ReportView, View.OnClickListener {

    /**
     * The order matters, because the tag layout reports selected positions and report() maps a
     * position back to its text through this list.
     */
    private static final List<String> REASONS = Arrays.asList("房源已出租", "价格不真实", "图片不真实", "信息虚假", "其他");

    private TagFlowLayout reasonTag;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setText(R.id.tv_title, "举报");
        reasonTag = get(R.id.reasonTag);
        reasonTag.setAdapter(new TagAdapter<String>(REASONS) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(ReportActivity.this).inflate(R.layout.item_tag, reasonTag, false);
                view.setText(s);
                return view;
            }
        });
        RecyclerView recyclerView = get(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The grid's add button opens the picker for up to 6 images. The result arrives in
        // onActivityResult under request code 188, which has to match the check there.
        adapter = new GridImageAdapter(this, () -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(6)
                .selectionMode(2)
                .forResult(188));
        adapter.setSelectMax(6);
        adapter.setList(selectList);
        recyclerView.setAdapter(adapter);
        setViewOnClickListener(this, R.id.iv_back, R.id.tv_sure);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            selectList.clear();
            // The picker returns the whole selection, so the old list is dropped rather than added
            // to.
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_sure) {
            // The reason is checked before the loading indicator appears, so a missing reason only
            // shows a toast.
            if (reasonTag.getSelectedList().isEmpty()) {
                ToastUtils.showShortStringToast(this, "请选择举报原因");
                return;
            }
            showLoading();
            if (selectList.isEmpty()) {
                report(new ArrayList<>());
            } else {
                List<File> files = new ArrayList<>();
                for (LocalMedia media : selectList) {
                    // Each picked item is turned into a File from its local path for the upload.
                    files.add(new File(media.getPath()));
                }
                getMvpPresenter().uploadImage(files);
            }
        }
    }

    private void report(List<String> images) {
        CommonBody body = new CommonBody();
        // The listing id comes from the int extra "houseId", 0 when missing.
        body.setHousingId(getIntent().getIntExtra("houseId", 0));
        // Takes the first position from the selected set; for example, position 2 sends 图片不真实.
        body.setReason(REASONS.get(reasonTag.getSelectedList().iterator().next()));
        body.setDescr(((EditText) get(R.id.et_descr)).getText().toString());
        body.setImagesList(images);
        getMvpPresenter().report(body);
    }

    @Override
    public void uploadSuccess(ResponseBody<List<String>> result) {
        report(result.getData());
    }

    @Override
    public void uploadFailed() {
        dismiss();
        ToastUtils.showShortStringToast(this, "图片上传失败");
    }

    @Override
    public void onSuccess(ResponseBody result) {
        dismiss();
        ToastUtils.showShortStringToast(this, "举报成功");
        finish();
    }

    @Override
    public void onFailed(String info) {
        dismiss();
        ToastUtils.showShortStringToast(this, info);
    }
}
