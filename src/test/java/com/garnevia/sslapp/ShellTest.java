/*
 * Robolectric tests of launch, the permission prompt, the main screen's tabs, dialogs and back
 * key, the push client id and going back to the main screen. Splash and main activities are built
 * against the stub server started once for the class. Posted work runs only when idle() drains the
 * main looper. Results that arrive from background network calls are polled by waitUntil, which
 * sleeps and idles until a condition holds or 15 seconds pass. Views are found by walking the view
 * tree or the shown dialogs. Started intents are drained until the expected activity turns up.
 */
package com.garnevia.sslapp;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevia.sslapp.Api.ApplicationApi;
import com.garnevia.sslapp.Cache.ACache;
import com.garnevia.sslapp.Didi.DiDiFragment;
import com.garnevia.sslapp.Didi.DiDiMapActivity;
import com.garnevia.sslapp.Push.LocationServer;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.LocationUtils;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.data.net.RxService;
import com.igexin.sdk.PushManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Launch and the main screen, driven through the app's own classes against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void firstLaunchWalksTheGuideIntoMainAndLocationFeedsLocationUtils() {
        // Granting both permissions up front lets the splash go straight to the guide; the next
        // test covers the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE_AND_PHONE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts LocationServer as soon as it launches.
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(LocationServer.class.getName(), service.getComponent().getClassName());
        idle();
        // With null text, find returns the first ViewPager in a depth-first walk of the window.
        ViewPager pager = (ViewPager) find(splash.getWindow().getDecorView(), ViewPager.class, null);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last of three guide pages, index 2. Its Next button starts the main
        // activity, finishes the splash and writes false for "isFirst". The value read defaults to
        // true, so false proves it was written.
        pager.setCurrentItem(2);
        idle();
        GuideFragment last = (GuideFragment) ((MainPagerAdapter) pager.getAdapter()).getItem(2);
        last.getView().findViewById(R.id.Next).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(splash.getSharedPreferences("cache", Context.MODE_PRIVATE).getBoolean("isFirst", true));

        // Creating the service directly and idling lets the location it reports reach
        // LocationUtils. The coordinates are checked to within 1e-6 degrees.
        Robolectric.buildService(LocationServer.class).create();
        idle();
        assertNotNull(LocationUtils.getInstance().getLatlng());
        assertEquals(25.715874, LocationUtils.getInstance().getLat(), 1e-6);
        assertEquals(104.478374, LocationUtils.getInstance().getLon(), 1e-6);
    }

    @Test
    public void splashAsksForStorageAndPhoneStateAndGoesOnWhenRefused() {
        // Without granted permissions the splash asks for both, in the order of STORAGE_AND_PHONE,
        // and sets no pager adapter yet.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest ask = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE_AND_PHONE), Arrays.asList(ask.requestedPermissions));
        ViewPager pager = (ViewPager) find(splash.getWindow().getDecorView(), ViewPager.class, null);
        assertNull(pager.getAdapter());
        // Even with both refused, the result lets the guide go on: the adapter then has three
        // pages.
        splash.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void mapFragmentMarkedVisibleBeforeItsViewIsCreatedWaitsForIt() {
        MyPagerFragmetn map = new MyPagerFragmetn();
        // A visible hint before the view exists must not build the model early, so getModel stays
        // null.
        map.setUserVisibleHint(true); // as a pager adapter does for its first page
        assertNull(map.getModel());
    }

    @Test
    public void detailWebPageShowsTheDetailFragmentAndReRecordShowsTheRecordView() throws Exception {
        MainActivity main = startMain();
        MainActivityModel model = main.getMainModel();
        model.switchToDetailWebPage();
        idle();
        // The detail web page is pager item 4.
        assertEquals(4, model.getBinding().mainViewpager.getCurrentItem());

        DiDiFragment didi = new DiDiFragment();
        // commitNow attaches the fragment at once, so its view and model exist before the next
        // line calls into them.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, didi).commitNow();
        didi.getModel().SwitchAudioPrepareView2(); // a recording is ready: play, re-record and send show
        // The main model's audio refresh puts the fragment back on the first audio view and hides
        // the second.
        model.AudioRefresh();
        assertEquals(View.VISIBLE, didi.getModel().getBinding().AudioPrepareView1.getVisibility());
        assertEquals(View.GONE, didi.getModel().getBinding().AudioPrepareView2.ParetView.getVisibility());
    }

    @Test
    public void tabsLoadTheirPagesAndDiDiOpensTheMap() throws Exception {
        MainActivity main = startMain();
        MainActivityModel model = main.getMainModel();
        // Tab order traced here: Shop is item 0, MainPager is item 1 and loads BaseUrl, Center is
        // item 3 and creates the "my" fragment's view, and DiDi starts the map activity.
        model.getBinding().views.Shop.performClick();
        idle();
        assertEquals(0, model.getBinding().mainViewpager.getCurrentItem());
        model.getBinding().views.MainPager.performClick();
        idle();
        assertEquals(1, model.getBinding().mainViewpager.getCurrentItem());
        assertEquals(Constans.BaseUrl, lastUrl(model.getWebFragment()));
        model.getBinding().views.Center.performClick();
        idle();
        assertEquals(3, model.getBinding().mainViewpager.getCurrentItem());
        assertNotNull(model.getMyFragment().getView());
        model.getBinding().views.DiDi.performClick();
        assertNotNull(started(main, DiDiMapActivity.class));
    }

    @Test
    public void backOnTheHomePageAsksForASecondPress() throws Exception {
        MainActivity main = startMain();
        main.getMainModel().getBinding().views.MainPager.performClick();
        idle();
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Back on the home page returns true and shows ExitApp followed by the app name, asking
        // for a second press.
        assertEquals(main.getString(R.string.ExitApp) + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void licenceDialogShowsTheRefusalAndCannotBeCancelled() throws Exception {
        final MainActivity main = startMain();
        // The licence dialog comes from a background call, so the test polls for its fragment tag
        // rather than idling once.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("LicenseConfigDialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LicenseConfigDialog");
        // Asks the stub licence endpoint directly for the same reply. The dialog must show that
        // message, not a fixed string.
        String refusal = RxService.createApi(ApplicationApi.sysLicenseConfig.class, "http://license-server.example/")
                .checkLicenseConfig(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), "{}"))
                .toBlocking().first().getMsg();
        assertEquals(refusal, ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(dialog.isCancelable());
    }

    @Test
    public void updateDialogEnqueuesTheApkDownload() throws Exception {
        MainActivity main = startMain();
        // The update dialog is found by its Update button. Clicking it enqueues one download,
        // which is polled for because it starts off the main thread.
        waitUntil(() -> dialogWith(R.id.Update) != null);
        dialogWith(R.id.Update).findViewById(R.id.Update).performClick();
        final DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        waitUntil(() -> shadowOf(dm).getRequestCount() == 1);
        DownloadManager.Request request = null;
        // Request ids are scanned from 0 to 9 for the single queued request; its uri must end in
        // ".apk".
        for (long id = 0; request == null && id < 10; id++) {
            request = shadowOf(dm).getRequest(id);
        }
        assertTrue(shadowOf(request).getUri().toString().endsWith(".apk"));
    }

    @Test
    public void unpaidOrderReminderOpensTheOrderPage() throws Exception {
        // A saved "username" makes the main screen ask about unpaid orders. Any activity gives the
        // context needed to write preferences.
        SharedPreferencesUtils.setParam(Robolectric.setupActivity(android.app.Activity.class), "username", "13800000000");
        MainActivity main = startMain();
        waitUntil(() -> textView("您有2个嘀一下美食订单，线上买单有优惠哦！") != null);
        textView("查看订单").performClick();
        Intent web = started(main, com.garnevia.sslapp.Login.WebViewActivity.class);
        // The reminder opens the order list page with a key in its url and index 1.
        assertTrue(web.getStringExtra("url").startsWith("http://www.app-server.example/app/member/order/list.jhtml?key="));
        assertEquals(1, web.getIntExtra("index", 0));
    }

    @Test
    public void pushClientIdReachesConstansAndTheCache() throws Exception {
        final MainActivity main = startMain();
        String id = PushManager.getInstance().getClientid(main);
        // The client id shows up in the cache under "clientid" after a delay, so it is polled.
        // Once it is there, Constans.channelId must hold the same id.
        waitUntil(() -> id.equals(ACache.get(main).getAsString("clientid")));
        assertEquals(id, Constans.channelId);
    }

    @Test
    public void returnForMainSelectsTheCentreAndTheSellerPage() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivityModel model = controller.get().getMainModel();
        // ReturnForMain is called while the activity is stopped; the tab it picks is applied when
        // the activity restarts and resumes.
        controller.pause().stop();
        AppManager.getAppManager().ReturnForMain(3);
        controller.restart().resume();
        idle();
        assertEquals(3, model.getBinding().mainViewpager.getCurrentItem());

        Constans.MapClickUrl = Constans.BaseUrl + "app/seller/view.jhtml?id=101";
        controller.pause().stop();
        // With MapClickUrl set, ReturnForMain(5) selects the home tab (item 1) and loads that
        // seller page there.
        AppManager.getAppManager().ReturnForMain(5);
        controller.restart().resume();
        idle();
        assertEquals(1, model.getBinding().mainViewpager.getCurrentItem());
        assertEquals(Constans.MapClickUrl, lastUrl(model.getWebFragment()));
    }

    /**
     * The order matters: the permission test compares this array against the requested list as an
     * ordered list.
     */
    private static final String[] STORAGE_AND_PHONE =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Reads the last url loaded into a tab fragment's WebView through its shadow.
     */
    private static String lastUrl(MainPagerFragment fragment) {
        return shadowOf((android.webkit.WebView) fragment.getWebView().getView()).getLastLoadedUrl();
    }

    /**
     * Drains started intents in order and returns the first one for cls, skipping any without a
     * component. Intents it takes are gone for later calls, and it fails if cls never appears.
     */
    private static Intent started(MainActivity main, Class<?> cls) {
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        fail("not started: " + cls);
        // fail throws, so this return only satisfies the compiler.
        return null;
    }

    /**
     * Returns the first showing dialog that contains the id, or null so that waitUntil keeps
     * polling.
     */
    private static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Searches each showing dialog's window for a TextView whose text matches exactly; null if
     * none.
     */
    private static View textView(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? find(d.getWindow().getDecorView(), TextView.class, text) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, Class<?> cls, String text) {
        // The cast to TextView is only reached when text is not null, so the ViewPager search with
        // null text never casts.
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time because background threads do the network work. The
        // condition is tested before the first sleep, so a condition that is already true returns
        // at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The 20 ms sleep gives background threads time to post their results; idle then runs
            // those results on the main looper.
            Thread.sleep(20);
            idle();
        }
    }
}
