/*
 * Robolectric tests of the app update flow, started from the About screen and from the home
 * screen. The backend's version list decides whether an update is offered; confirming the
 * UpdateDialog downloads the package through FileDownloader under a ProgressDialog, and the
 * package is checked before an install starts. hostDownloads wires the download service into the
 * test app, and download confirms the dialog and moves the main looper until a given outcome. The
 * install test first lets the package check fail, then registers a package with a matching name
 * and signature so that the second download leads to an install intent.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.service.InitializeService;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.home.HomeActivity;
import com.garreren.tenant.app.utils.data.SharedPreferencesUtil;
import com.garreren.tenant.app.widget.dialog.UpdateDialog;
import com.garreren.tenant.backend.Backend;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.click;
import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /** What the device does for the app: runs its start-up service and binds FileDownloader's download service. */
    private static void hostDownloads() {
        // handleIntent runs the start-up service's work at once on the test thread.
        Robolectric.buildIntentService(InitializeService.class).create().handleIntent();
        Class<FileDownloadService.SeparateProcessService> cls = FileDownloadService.SeparateProcessService.class;
        FileDownloadService service = Robolectric.buildService(cls).create().get();
        // With this mapping, a bind to the download service's component gets this service's
        // binder, without a second process.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), cls), service.onBind(new Intent()));
        // On a device the service runs in its own process; in one JVM both share this flow, which must feed the app.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** Confirms the update dialog once it shows and waits, moving the clock, until the download's outcome. */
    private static void download(BooleanSupplier outcome) {
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(update.getWindow().getDecorView()).toString().contains("修复已知问题"));
        // Confirming starts the download and puts a progress dialog on top, which becomes the
        // latest dialog.
        update.findViewById(R.id.btnUpdate).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // FileDownloader hands its callbacks to the main thread in 10 ms batches, so the clock has to move.
        Host.waitUntil(() -> {
            // Each pass moves the main looper 10ms, running any callbacks due, before the outcome
            // is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return outcome.getAsBoolean();
        });
        // The progress dialog is closed whether the download ends in success or failure.
        assertFalse(progress.isShowing());
    }

    @Test
    public void updateFromAboutDownloadsChecksThePackageAndInstalls() {
        Host.backend();
        hostDownloads();
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        click(a, R.id.ll_update);
        // The first download fails the package check, so the file is removed and no install
        // starts.
        download(() -> "安装包校验失败".equals(toast()));
        File apk = new File(Environment.getExternalStorageDirectory(), "tenant/temp_tenant.apk");
        assertFalse(apk.exists());
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        PackageInfo archive = new PackageInfo();
        archive.packageName = a.getPackageName();
        archive.signatures = new Signature[]{new Signature("0102")};
        pm.setPackageArchiveInfo(apk.getPath(), archive);
        // A downloaded archive with the same package name and signature as the installed app is
        // what lets the second check pass.
        pm.getInternalMutablePackageInfo(a.getPackageName()).signatures = new Signature[]{new Signature("0102")};
        click(a, R.id.ll_update);
        // Peeking leaves the install intent queued, so getNextStartedActivity can still take it.
        download(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI goes through the app's FileProvider authority.
        assertEquals("com.garreren.tenant.app.fileprovider", install.getData().getAuthority());
        // When the check passes, the downloaded file is kept for the installer.
        assertTrue(apk.exists());
    }

    @Test
    public void aFailedDownloadClosesItsProgressAndSaysSo() {
        Backend backend = Host.backend();
        hostDownloads();
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        click(a, R.id.ll_update);
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // The backend stops after the version check has answered, so only the download itself
        // fails.
        backend.stop();
        download(() -> "下载失败".equals(toast()));
    }

    @Test
    public void aboutSaysLatestWhenThereIsNoNewerVersion() {
        Backend backend = Host.backend();
        // Removing the second appVersions row leaves no version newer than the app's, so the check
        // finds nothing to offer.
        backend.table("appVersions").remove(1);
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        click(a, R.id.ll_update);
        Host.waitUntil(() -> "您的App已经是最新版本了".equals(toast()));
    }

    @Test
    public void updateIsOfferedAtStartOncePerDay() {
        Host.backend();
        // A last-check time of 0 makes the daily check due on the first home start.
        SharedPreferencesUtil.getInstance(App.getInstance()).setLong("lastUpdateTime", 0);
        hostDownloads();
        Robolectric.buildActivity(HomeActivity.class).setup();
        download(() -> "安装包校验失败".equals(toast()));
        Dialog first = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The second home start runs in the same day, so after pending work settles no new dialog
        // has appeared and the first one is still the latest.
        Host.settle();
        assertSame(first, ShadowDialog.getLatestDialog());
    }
}
