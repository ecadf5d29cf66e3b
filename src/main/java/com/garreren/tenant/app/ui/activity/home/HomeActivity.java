/*
 * Hosts the app's three-tab main screen, a paged view switched by bottom buttons, with a
 * double-back exit. On creation it asks for missing runtime permissions and checks for an app
 * update, then syncs the push registration id for logged-in users. An update offer leads to an APK
 * download with a progress dialog; the file is installed only if its package name and signatures
 * match the running app. The activity is registered with EventBus from onCreate to onDestroy and
 * re-syncs the push id when a "refreshUser" string event arrives.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.pager.HomePagerAdapter;
import com.garreren.tenant.app.api.HomeApi;
import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.base.utils.StatusBarTextUtil;
import com.garreren.tenant.app.data.UserPref;
import com.garreren.tenant.app.entity.body.PushBody;
import com.garreren.tenant.app.entity.body.UpdateBody;
import com.garreren.tenant.app.entity.data.DownloadBean;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.data.SharedPreferencesUtil;
import com.garreren.tenant.app.utils.net.RetrofitManager;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.NoScrollViewPager;
import com.garreren.tenant.app.widget.dialog.UpdateDialog;
import com.jaeger.library.StatusBarUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener{

    private NoScrollViewPager mainVp;

    /**
     * These values are the pager page positions used by setCurrentItem and compared in
     * handlerBottomView.
     */
    private final int TAB_HOME = 0;
    private final int TAB_WISH = 1;
    private final int TAB_MINE = 2;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        EventBus.getDefault().register(this);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarTextUtil.changeBarTextColor(this, true);
        request();
        initView();
        // Exceptions from the update check, such as a failed package lookup, are swallowed so that
        // registerJpush below still runs.
        try {
            update();
        } catch (Exception e) {
        }
        registerJpush();
    }

    private void initView() {
        mainVp = findViewById(R.id.mainVp);
        mainVp.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        // With a limit of 3 and only three pages, every page stays alive after it is first
        // created.
        mainVp.setOffscreenPageLimit(3);
        mainVp.setCurrentItem(TAB_HOME);

        setViewOnClickListener(this,R.id.homeBtn,R.id.wishBtn,R.id.mineBtn);
    }

    /**
     * 抽取setOnClickListener方法
     */
    protected void setViewOnClickListener(View.OnClickListener l, int... ids) {
        for (int id : ids) {
            // Each id must exist in the current layout, or findViewById returns null and this call
            // throws.
            findViewById(id).setOnClickListener(l);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.homeBtn:
                handlerBottomView(TAB_HOME);
                break;
            case R.id.wishBtn:
                handlerBottomView(TAB_WISH);
                break;
            case R.id.mineBtn:
                handlerBottomView(TAB_MINE);
                break;
        }
    }

    private View get(int id) {
        return findViewById(id);
    }
    /**
     * 处理底部视图
     */
    public void handlerBottomView(int value) {
        // A false flag switches pages without animation. Each following line picks the selected
        // icon or text color only for the tab equal to value and the unselected one for the rest.
        mainVp.setCurrentItem(value, false);
        ((ImageView) get(R.id.iv_home)).setImageResource(value == TAB_HOME ? R.mipmap.ic_home : R.mipmap.ic_uhome);
        ((ImageView) get(R.id.iv_mwish)).setImageResource(value == TAB_WISH ? R.mipmap.ic_wish : R.mipmap.ic_uwish);
        ((ImageView) get(R.id.iv_mine)).setImageResource(value == TAB_MINE ? R.mipmap.ic_mine : R.mipmap.ic_umine);
        ((TextView) get(R.id.tv_home)).setTextColor(getResources().getColor(value == TAB_HOME ? R.color.text_color_first : R.color.text_color_third));
        ((TextView) get(R.id.tv_wish)).setTextColor(getResources().getColor(value == TAB_WISH ? R.color.text_color_first : R.color.text_color_third));
        ((TextView) get(R.id.tv_mine)).setTextColor(getResources().getColor(value == TAB_MINE ? R.color.text_color_first : R.color.text_color_third));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断间隔
            if ((System.currentTimeMillis() - mExitTime) > 2000) {//System.currentTimeMillis()无论何时调用，肯定大于2000
                ToastUtils.showShortStringToast(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();

            } else {
                System.exit(0);
            }
            // Consuming the key stops the default back handling from finishing the activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Shared by download, which creates it, and onDestroy, which dismisses it.
     */
    private ProgressDialog dialog;
    private void request() {
        // Runtime permission requests exist only from API 23; below that, permissions are granted
        // at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        List<String> per = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                per.add(permissions[i]);
            }
        }
        // Only permissions not yet granted are requested, all together, under request code 100.
        if (!per.isEmpty()) {
            ActivityCompat.requestPermissions(this, per.toArray(new String[per.size()]), 100);
        }
    }

    private void update() throws Exception {
        long last = SharedPreferencesUtil.getInstance(App.getInstance()).getLong("lastUpdateTime");
        // 24*60*60*1000 = 86,400,000 ms. The timestamp is written only when a new version is
        // offered, so without an update the check runs on every launch.
        if (System.currentTimeMillis() - last > 24 * 60 * 60 * 1000) {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            UpdateBody body = new UpdateBody();
            body.setAppType("tenantApp");
            body.setSystemType("android");
            body.setAppVersion(info.versionName);
            RetrofitManager.getInstance(App.getInstance(), "https://api.rental.example/").createApi(UserApi.class).updateApp(body)
                    .subscribeOn(Schedulers.io())
                    .map(result -> result)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody<DownloadBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ResponseBody<DownloadBean> responseBody) {
                            if (responseBody.getData().isHasNewVersion()) {
                                try {
                                    // The time is saved before the dialog is shown, so the offer
                                    // reappears at most once a day even if the user declines it.
                                    SharedPreferencesUtil.getInstance(App.getInstance()).setLong("lastUpdateTime", System.currentTimeMillis());
                                    UpdateDialog dialog = new UpdateDialog(HomeActivity.this, responseBody.getData().getVersionDescr());
                                    dialog.setOnSureClickListener(() -> download(responseBody.getData().getDownloadUrl()));
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    private void download(String downloadUrl) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/tenant/");
        // The folder is created if absent. Any earlier temporary APK is deleted so the download
        // writes a fresh file.
        if (!dir.exists()) {
            dir.mkdir();
        }
        File apkFile = new File(dir.getPath() + "/temp_tenant.apk");
        if (apkFile.exists()) {
            apkFile.delete();
        }
        dialog = new ProgressDialog(this);
        // Both numbers are in KB because the progress callback divides byte counts by 1024.
        dialog.setProgressNumberFormat("%1d KB/%2d KB");
        dialog.setTitle("下载");
        dialog.setMessage("正在下载，请稍后...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(true);
        dialog.show();
        // The false argument makes the path a file path rather than a directory.
        FileDownloader.getImpl().create(downloadUrl).setPath(apkFile.getPath(), false).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Example: 5,242,880 of 10,485,760 bytes gives a max of 10,240 and progress of
                // 5,120.
                dialog.setMax(totalBytes / 1024);
                dialog.setProgress(soFarBytes / 1024);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                dialog.dismiss();
                // The downloaded file is installed only if it passes the signature check;
                // otherwise it is deleted and a toast is shown.
                if (!isSignedLikeInstalledApp(apkFile)) {
                    apkFile.delete();
                    ToastUtils.showShortStringToast(HomeActivity.this, "安装包校验失败");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(HomeActivity.this, "com.garreren.tenant.app.fileprovider", apkFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
                startActivity(intent);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                dialog.dismiss();
                ToastUtils.showShortStringToast(HomeActivity.this, "下载失败");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    /**
     * Returns true only if the APK parses, carries signatures, declares this app's package name,
     * and has a signature array equal element by element and in order to the installed one. Any
     * exception yields false.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 同步客户jpushid
     */
    public void registerJpush() {
        // Runs only for logged-in users, sending the JPush registration id with the system type.
        // The result is only logged.
        if (UserPref.get().isLogin()) {
            PushBody body = new PushBody();
            body.setSystemType("android");
            body.setPushClientId(JPushInterface.getRegistrationID(App.getInstance()));
            RetrofitManager.getInstance(App.getInstance(), "https://api.rental.example/").createApi(HomeApi.class).updatePush(body)
                    .subscribeOn(Schedulers.io())
                    .map(result -> result)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("onError", "" + e.getMessage());
                }

                @Override
                public void onNext(ResponseBody s) {
                    Log.e("onNext", s.toString());
                }
            });
        }
    }

    /**
     * Delivered on the main thread. Only the "refreshUser" string triggers work; empty and other
     * strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String refresh) {
        if (!TextUtils.isEmpty(refresh)) {
            switch (refresh) {
                case "refreshUser":
                    registerJpush();
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in onCreate. The progress dialog is dismissed
        // so it does not outlive the activity's window.
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
