/*
 * Displays the QR code for paying the bill named by the "billId" extra. It polls every five
 * seconds until the server reports the bill finished, then returns RESULT_OK and closes. The
 * presenter is called with request type 0 for the code URL and type 1 for each status check, and
 * onSuccess uses that type to pick its branch. The URL kept in codeUrl feeds the WeChat share,
 * while the save button crops the ll_content region from a window capture into a JPEG on external
 * storage.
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
import com.garreren.tenant.app.present.mine.CCBPayPresent;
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

@CreatePresenter(CCBPayPresent.class)
public class CCBPayActivity extends AbstractMvpAppCompatActivity<CCBPayView, CCBPayPresent> implements CCBPayView {

    /**
     * Created and registered with the WeChat SDK in onCreate, before any share tap can use it.
     */
    private IWXAPI api;
    /**
     * Null until the type-0 answer arrives; the share button checks it and only shows a toast
     * while it is empty.
     */
    private String codeUrl;
    /**
     * Interval subscription; it is unsubscribed when the state reads "finish" and again in
     * onDestroy.
     */
    private Subscription subscription;
    private LinearLayout ll_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccbpay);
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        initView();
        showLoading();
        // Type 0 asks for the code image URL; the loading indicator just shown is cleared by
        // onSuccess or onFailed.
        getMvpPresenter().loadCode(0, getIntent().getStringExtra("billId"));
        startPolling();
    }

    private void initView() {
        ImageView iv_more = get(R.id.iv_more);
        iv_more.setImageResource(R.mipmap.ic_black_share);
        iv_more.setVisibility(View.VISIBLE);
        ll_content = get(R.id.ll_content);
        // String concatenation of the float gives "¥0.0" when the extra is absent and "¥99.5" for
        // a price of 99.5.
        setText(R.id.tv_price, "¥" + getIntent().getFloatExtra("price", 0));
        setViewOnClickListener(view -> {
            int viewId = view.getId();
            if (viewId == R.id.iv_back) {
                finish();
            } else if (viewId == R.id.iv_more) {//分享
                if (!TextUtils.isEmpty(codeUrl)) {
                    share();
                } else {
                    ToastUtils.showShortStringToast(CCBPayActivity.this, "无效的链接，无法分享");
                }
            } else if (viewId == R.id.tvSave) {//保存二维码
                saveCode();
            }
        }, R.id.iv_back, R.id.iv_more, R.id.tvSave);
    }

    private void startPolling() {
        // The first tick comes 5000 ms after subscribing, then one every 5000 ms; observeOn hands
        // each tick to the main thread before the presenter is called.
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
                        // Type 1 routes the reply to the state branch of onSuccess; the bill id is
                        // reread from the intent each time.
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
        // Scaled with filtering to 150 by 150 for the thumbnail; the source bitmap is not needed
        // afterwards, so it is recycled here.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Prefix plus milliseconds: for example, "webpage" and 123456 give "webpage123456".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * The bitmap is fully written to the stream before recycling, so toByteArray still returns the
     * encoded PNG; PNG ignores the quality value 100. Passing true leaves bmp unusable after the
     * call.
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
        // The millisecond count plus ".jpg" names the file, and any file already under that name
        // is removed first.
        File imgTemp = new File(file.getPath() + File.separator + System.currentTimeMillis() + ".jpg");
        if (imgTemp.exists()) {
            imgTemp.delete();
        }
        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        // The crop takes ll_content's window position as its place in the window's cache. The
        // rectangle must lie inside the cache or createBitmap throws.
        int[] xy = new int[2];
        ll_content.getLocationInWindow(xy);
        Bitmap qrCodeTemp = Bitmap.createBitmap(decorView.getDrawingCache(), xy[0], xy[1],
                ll_content.getWidth(), ll_content.getHeight());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imgTemp);
            qrCodeTemp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            ToastUtils.showShortStringToast(CCBPayActivity.this, "保存二维码成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortStringToast(CCBPayActivity.this, "保存二维码失败");
        } finally {
            // dismiss sits in finally, so the loading from the top of this method closes on either
            // outcome.
            dismiss();
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Called after the try block regardless of its result; it broadcasts a scan request so the
        // file is added to the media store.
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
        // Type 0 delivers the code URL, which is both stored for sharing and loaded into the
        // square image view.
        if (requestType == 0) {//二维码
            dismiss();
            codeUrl = responseBody.getData();
            Glide.with(this).load(responseBody.getData()).into((SquareImageView) get(R.id.iv_code));
        } else {
            // Every non-zero type is handled as a state check. Data equal to "finish" is the only
            // value that stops polling and ends the screen.
            if (!TextUtils.isEmpty(responseBody.getData()) && TextUtils.equals(responseBody.getData(), "finish")) {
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
        ToastUtils.showShortStringToast(CCBPayActivity.this, failedMessage);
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
