/*
 * Robolectric tests of the auto-update download flow and of how the home web tab handles back,
 * links and sharing. The update test drives the AutoUpdate singleton against the shadow
 * DownloadManager. It completes a request by setting its status and broadcasting
 * ACTION_DOWNLOAD_COMPLETE, then idles the main looper so the receiver runs. The web tab test
 * builds MainActivity and reaches the WebView, its client and its "android" JavaScript interface
 * through Robolectric shadows.
 */
package com.garnevia.sslapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.garnevia.sslapp.AutoUpdate.AutoUpdate;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.share.ShareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Branches under the update check and the main web tab that the launch and tab jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {
    /**
     * The apk address given to every Update call; only the enqueued request is checked, never a
     * real fetch.
     */
    private static final String APK = "http://www.update-server.example/apk/app.apk";

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Runs every task queued on the paused main looper so far; posted work and receivers only run
     * after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asserts exactly one queued request, then counts ids up from 0 until getRequest finds it. The
     * loop only ends at that id, which the count check says exists.
     */
    private static long onlyRequest(DownloadManager dm) {
        assertEquals(1, shadowOf(dm).getRequestCount());
        for (long id = 0; ; id++) {
            if (shadowOf(dm).getRequest(id) != null) {
                return id;
            }
        }
    }

    /**
     * Sets the request's final status and then broadcasts its id, so AutoUpdate's receiver matches
     * this download; idling afterwards lets that receiver run.
     */
    private static void complete(Application app, DownloadManager dm, long id, int status) {
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
    }

    @Test
    public void updateDownloadsOnlyANewerVersionOnceAndRefusesAFailedOrForeignApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // AutoUpdate is one shared instance, so a running download carries over from one Update
        // call to the next.
        AutoUpdate update = AutoUpdate.getInstance();
        update.setmActivity(app);
        update.Update("0", APK); // versionCode 1 is newer: nothing to fetch
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(dm).getRequestCount());
        update.Update("1", APK); // the installed version itself: nothing to fetch either
        assertEquals(0, shadowOf(dm).getRequestCount());

        // Version 2 enqueues one download. Version 3, asked for while it is pending, adds none:
        // the count stays 1.
        update.Update("2", APK);
        long id = onlyRequest(dm);
        update.Update("3", APK);
        assertEquals(1, shadowOf(dm).getRequestCount());

        complete(app, dm, id, DownloadManager.STATUS_FAILED);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // A failed download shows "下载失败" and its request is gone from the queue, leaving the count
        // at 0.
        assertEquals(0, shadowOf(dm).getRequestCount());

        update.Update("2", APK); // the failure freed the downloader
        id = onlyRequest(dm);
        // Writes plain text where the update is saved, so when the download reports success the
        // check turns the file down.
        File apk = new File(Environment.getExternalStorageDirectory() + "/KLApk/", Constans.ApkName);
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("not an apk".getBytes("UTF-8"));
        }
        // Reset so showedToast sees only toasts from this completion, not the earlier failure.
        ShadowToast.reset();
        complete(app, dm, id, DownloadManager.STATUS_SUCCESSFUL);
        assertTrue(ShadowToast.showedToast("下载失败"));
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity()); // no installer for an unsigned file
        update.Update("0", APK);
    }

    @Test
    public void homeTabBackLinksAndShareFollowTheirUrlRules() {
        // setup runs the full create/start/resume cycle; idle then runs whatever the activity
        // posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MainPagerFragment home = main.getMainModel().getWebFragment();
        android.webkit.WebView web = (android.webkit.WebView) home.getWebView().getView();

        // Back on a page below the home page asks the page to go up, without the exit prompt.
        home.getModel().loadUrl(Constans.BaseUrl + "app/spot/list.jhtml");
        idle();
        ShadowToast.reset();
        // Back returns true and loads the page's ForNativeBack call instead of showing the exit
        // toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("javascript:ForNativeBack('')", shadowOf(web).getLastLoadedUrl());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The app's own links load in the tab; others go to the system.
        String own = Constans.BaseUrl + "app/seller/view.jhtml?id=7";
        // The client returns true for both links. The app's own address is loaded in the same
        // WebView, while an outside address starts an ACTION_VIEW intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own));
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        String other = "http://elsewhere.example/page";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
        Intent outside = shadowOf(main).getNextStartedActivity();
        // Joining action and data into one string lets a single assertion show both.
        assertEquals(Intent.ACTION_VIEW + " " + other, outside.getAction() + " " + outside.getData());

        // Share links: the page's path joined to the server, "&amp;" pieces put back together.
        WebViewPagerModel.JsInteration js = (WebViewPagerModel.JsInteration) shadowOf(web).getJavascriptInterface("android");
        // Drops BaseUrl's last character, the slash that the "app/…" joins above rely on, so
        // adding "/app/…" gives a single slash.
        String server = Constans.BaseUrl.substring(0, Constans.BaseUrl.length() - 1);
        String page = "/app/spot/content.jhtml?id=7";
        // Two cases: a plain path comes back unchanged, and one with "&amp;" comes back with plain
        // "&".
        String[] paths = {page, page + "&amp;from=share&amp;t=2"}, want = {page, page + "&from=share&t=2"};
        for (int i = 0; i < paths.length; i++) {
            // Only the url argument is checked; the share screen is started for a result with the
            // joined address in "newUrl".
            js.ShareUrl(paths[i], "T", "", "C");
            Intent share = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
            assertEquals(server + want[i], share.getStringExtra("newUrl"));
        }
    }
}
