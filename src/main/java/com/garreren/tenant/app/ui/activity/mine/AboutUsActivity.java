/*
 * Shows the installed version and, on request, checks the server for a newer tenant build,
 * downloads it and hands it to the system installer. initView fills the version text and wires
 * three taps; the update tap runs checkVersion, whose answer either toasts that the app is current
 * or opens an UpdateDialog whose confirm button calls download. download writes the package to one
 * fixed file under external storage and reports progress in the shared dialog field. On completion
 * the installer is launched only when isSignedAsThisApp finds the archive carries this app's
 * package name and signatures. onDestroy closes that dialog and pauses the task through
 * downloadId.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.body.UpdateBody;
import com.garreren.tenant.app.entity.data.DownloadBean;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.ui.activity.common.WebViewActivity;
import com.garreren.tenant.app.utils.net.RetrofitManager;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.dialog.UpdateDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：关于我们
 */
@CreatePresenter(BaseMvpPresenter.class)
public class AboutUsActivity extends AbstractMvpAppCompatActivity implements BaseMvpView {

    /**
     * Progress dialog of the current download; it stays null until download runs, and onDestroy
     * uses that null to tell whether a download was started.
     */
    private ProgressDialog dialog;
    /**
     * Id of the running download, paused in onDestroy so it no longer reports to this screen.
     */
    private int downloadId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setText(R.id.tv_title, "关于我们");

        // If the package lookup throws, a fixed version label is shown instead, so the version
        // view always gets text.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            setText(R.id.tv_version, "版本号v" + packageInfo.versionName);
        } catch (Exception e) {
            setText(R.id.tv_version, "版本号v1.0");
        }

        // One listener serves all three views listed after it; the switch picks the action by the
        // clicked view's id.
        setViewOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.ll_update:
                    // checkVersion declares the checked exception of its package lookup; catching
                    // it here means a failed lookup only logs a stack trace and the screen stays
                    // open.
                    try {
                        checkVersion();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ll_protocol:
                    startActivity(new Intent(AboutUsActivity.this, WebViewActivity.class));
                    break;
            }
        }, R.id.iv_back, R.id.ll_update, R.id.ll_protocol);
    }

    /**
     * 检查版本号进行更新
     */
    public void checkVersion() throws Exception {
        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

        UpdateBody body = new UpdateBody();
        body.setAppType("tenantApp");
        body.setSystemType("android");
        // The installed versionName is sent as appVersion, so whether a newer build exists is
        // decided by the server against this value.
        body.setAppVersion(packageInfo.versionName);
        // The loading indicator opens before the request, and both onError and onNext call
        // dismiss, so it closes on either outcome.
        showLoading();
        // The request runs on the IO scheduler and its result arrives on the main thread, which
        // the dialog and toast calls in the subscriber need; the map passes each response through
        // unchanged.
        RetrofitManager
                .getInstance(App.getInstance(), "https://api.example/")
                .createApi(UserApi.class)
                .updateApp(body)
                .subscribeOn(Schedulers.io())
                .map(response -> response)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody<DownloadBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                        ToastUtils.showShortStringToast(AboutUsActivity.this, "检查更新失败");
                    }

                    @Override
                    public void onNext(ResponseBody<DownloadBean> response) {
                        dismiss();
                        // Only a response reporting a new version reaches the update dialog;
                        // otherwise the user is told the app is current and nothing else happens.
                        if (!response.getData().isHasNewVersion()) {
                            ToastUtils.showShortStringToast(AboutUsActivity.this,
                                    "您的App已经是最新版本了");
                            return;
                        }

                        try {
                            UpdateDialog updateDialog = new UpdateDialog(
                                    AboutUsActivity.this,
                                    response.getData().getVersionDescr());
                            // The download URL is read from this same response only when the
                            // dialog's confirm button is pressed, so nothing is fetched without
                            // that confirmation.
                            updateDialog.setOnSureClickListener(() -> {
                                download(response.getData().getDownloadUrl());
                            });
                            updateDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 下载更新包
     */
    private void download(String url) {
        // The package always goes to temp_tenant.apk in a tenant folder under external storage;
        // mkdir creates only that last folder level.
        File dir = new File(Environment.getExternalStorageDirectory() + "/tenant/");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File tempTenantApk = new File(dir.getPath() + "/temp_tenant.apk");
        // A file left by an earlier download is removed first, so the new download writes into a
        // fresh file.
        if (tempTenantApk.exists()) {
            tempTenantApk.delete();
        }

        dialog = new ProgressDialog(this);
        // The two placeholders show progress and maximum in kilobytes, matching the division by
        // 1024 in progress().
        dialog.setProgressNumberFormat("%1d KB/%2d KB");
        dialog.setTitle("下载");
        dialog.setMessage("正在下载，请稍后...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(true);
        dialog.show();

        // The id returned by start() is kept so onDestroy can pause this task; passing false to
        // setPath makes the path name the target file rather than a directory.
        downloadId = FileDownloader.getImpl()
                .create(url)
                .setPath(tempTenantApk.getPath(), false)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes,
                                            int totalBytes) {
                        // Both values are cut to whole kilobytes: a 5,300,000-byte file at
                        // 2,100,000 bytes shows 2050 of 5175 KB.
                        dialog.setMax(totalBytes / 1024);
                        dialog.setProgress(soFarBytes / 1024);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        dialog.dismiss();

                        // The archive is checked before anything is installed; if the check fails
                        // the file is deleted, a toast is shown and the installer is never opened.
                        if (!isSignedAsThisApp(tempTenantApk)) {
                            tempTenantApk.delete();
                            ToastUtils.showShortStringToast(AboutUsActivity.this,
                                    "安装包校验失败");
                            return;
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri apkUri = FileProvider.getUriForFile(
                                    AboutUsActivity.this,
                                    "com.garreren.tenant.app.fileprovider",
                                    tempTenantApk);
                            //添加这一句表示对目标应用临时授权该Uri所代表的文件
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(
                                    apkUri,
                                    "application/vnd.android.package-archive");
                        } else {
                            intent.setDataAndType(
                                    Uri.fromFile(tempTenantApk),
                                    "application/vnd.android.package-archive");
                        }
                        startActivity(intent);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // On failure the progress dialog closes and a short toast reports it; no
                        // retry is made.
                        dialog.dismiss();
                        ToastUtils.showShortStringToast(AboutUsActivity.this, "下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedAsThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            // Reads the package name and signatures from the downloaded archive without installing
            // it; a null result means the file could not be parsed as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(
                    apk.getPath(), PackageManager.GET_SIGNATURES);
            // A different package name fails at once, before any signature comparison.
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            Signature[] apkSignatures = archive.signatures;
            Signature[] ownSignatures = pm.getPackageInfo(
                    getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Passes only when the archive has at least one signature and both arrays match
            // element by element in the same order; one extra, missing or reordered signature
            // fails the check.
            return apkSignatures != null && apkSignatures.length > 0
                    && ownSignatures != null
                    && Arrays.equals(ownSignatures, apkSignatures);
        } catch (Exception e) {
            // Any exception during the lookups counts as a failed check, so the caller deletes the
            // file.
            return false;
        }
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dialog is set only inside download, so the pause runs only after a download was started
        // and downloadId holds that task's id.
        if (dialog != null) {
            dialog.dismiss();
            FileDownloader.getImpl().pause(downloadId);
        }
    }
}
