/*
 * Shows a payment QR code for the bill in the "billId" extra, and closes itself once the server
 * reports that bill paid. onCreate asks the presenter for the code URL with request type 0 and
 * starts a five-second poll that sends type-1 state requests. Both answers return through
 * onSuccess, which branches on that type. share sends the stored URL to WeChat as a webpage link,
 * and saveCode writes the ll_content area of the screen to a JPEG file.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.AllInPayPresent;
import com.garreren.tenant.app.ui.impl.CCBPayView;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.SquareImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@CreatePresenter(AllInPayPresent.class)
public class AllInPayActivity extends AbstractMvpAppCompatActivity<CCBPayView, AllInPayPresent> implements CCBPayView {

    private IWXAPI api;
    /**
     * Set only by a type-0 response, so it stays null until the code loads, and share is refused
     * while it is null or empty.
     */
    private String codeUrl;
    /**
     * The polling stream; it is cancelled on a "finish" state or in onDestroy so no state request
     * fires once the screen is gone.
     */
    private Subscription subscription;
    private LinearLayout ll_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccbpay);
        setText(R.id.tv_payTypes, "支持微信、支付宝APP扫码付款");
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        initView();
        showLoading();
        // Request type 0 marks the code request so onSuccess can tell it from the type-1 state
        // polls; the loading indicator shown just before is hidden in onSuccess or onFailed.
        getMvpPresenter().loadCode(0, getIntent().getStringExtra("billId"));
        // Polling does not wait for the code; the first state check fires after the initial 5000
        // ms delay.
        startPolling();
    }

    private void initView() {
        ImageView iv_more = get(R.id.iv_more);
        iv_more.setImageResource(R.mipmap.ic_black_share);
        iv_more.setVisibility(View.VISIBLE);
        ll_content = get(R.id.ll_content);
        // The float is appended as is, so a price of 1200 shows as "¥1200.0" and a missing extra
        // as "¥0.0".
        setText(R.id.tv_price, "¥" + getIntent().getFloatExtra("price", 0));
        setViewOnClickListener(view -> {
            int viewId = view.getId();
            if (viewId == R.id.iv_back) {
                finish();
            } else if (viewId == R.id.iv_more) {//分享
                if (!TextUtils.isEmpty(codeUrl)) {
                    share();
                } else {
                    ToastUtils.showShortStringToast(AllInPayActivity.this, "无效的链接，无法分享");
                }
            } else if (viewId == R.id.tvSave) {//保存二维码
                saveCode();
            }
        }, R.id.iv_back, R.id.iv_more, R.id.tvSave);
    }

    private void startPolling() {
        // interval ticks on a background scheduler by default; observeOn moves each tick (5000,
        // 10000, 15000 ms and so on) to the main thread before the presenter is called.
        subscription = Observable.interval(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        getMvpPresenter().loadState(1, getIntent().getStringExtra("billId"));
                    }
                });
    }

    private void share() {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = codeUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "房租支付";
        msg.description = "房租支付";
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current millisecond count, for example
        // "webpage123456".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. With needRecycle true, the bitmap
     * is recycled after its bytes are already in the stream, and the caller must not use it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void saveCode() {
        showLoading();
        File file = new File(Environment.getExternalStorageDirectory() + "/tenant/");
        if (!file.exists()) {
            file.mkdir();
        }
        // The file is named by the current millisecond count plus ".jpg"; a file already holding
        // that name is deleted first.
        File imgTemp = new File(file.getPath() + File.separator + System.currentTimeMillis() + ".jpg");
        if (imgTemp.exists()) {
            imgTemp.delete();
        }
        // The whole window is rendered into its drawing cache, and the QR region is cut out of
        // that.
        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        // ll_content's position in the window is used as coordinates in
        // the whole window's cache. The area must fit inside that cache or createBitmap throws.
        int[] xy = new int[2];
        ll_content.getLocationInWindow(xy);
        Bitmap qrCodeTemp = Bitmap.createBitmap(decorView.getDrawingCache(), xy[0], xy[1],
                ll_content.getWidth(), ll_content.getHeight());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imgTemp);
            qrCodeTemp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            ToastUtils.showShortStringToast(AllInPayActivity.this, "保存二维码成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortStringToast(AllInPayActivity.this, "保存二维码失败");
        } finally {
            // Runs on success and failure alike, hiding the loading shown at the top of this
            // method.
            dismiss();
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Sits outside the try block, so the media scanner is asked to index the path whatever the
        // write did.
        notifyAlbumChange(imgTemp.getPath());
    }

    private void notifyAlbumChange(String path) {
        Intent intent_img = new Intent();
        intent_img.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent_img.setData(Uri.fromFile(new File(path)));
        sendBroadcast(intent_img);
    }

    @Override
    public void onSuccess(int requestType, ResponseBody<String> responseBody) {
        // For type 0 the data is the code image URL; it is kept for sharing and loaded by Glide
        // into the square image view.
        if (requestType == 0) {//二维码
            dismiss();
            codeUrl = responseBody.getData();
            Glide.with(this).load(responseBody.getData()).into((SquareImageView) get(R.id.iv_code));
        } else {
            // Any other type is a state answer. Only data exactly equal to "finish" ends the
            // screen, and any other value leaves polling running.
            if (!TextUtils.isEmpty(responseBody.getData()) && TextUtils.equals(responseBody.getData(), "finish")) {
                // Polling is cancelled before finish so no more state requests go out while the
                // activity shuts down.
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                EventBus.getDefault().post("refreshPayments");
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onFailed(String failedMessage) {
        dismiss();
        ToastUtils.showShortStringToast(AllInPayActivity.this, failedMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
