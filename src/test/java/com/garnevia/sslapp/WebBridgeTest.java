/*
 * Drives the app's web screens through the JavaScript object they register as "android", calling
 * its methods directly as page script would. Each test then checks what the screen did: the
 * intents it started, the URLs its web view loaded, its toasts and dialogs, and its stored
 * preferences. The helpers build a screen with its URL extra, find the android.webkit.WebView in
 * its view tree, and read the bridge and the last loaded URL from that view's shadow. Asynchronous
 * results such as uploads and payment answers are awaited by idling the main looper between short
 * real sleeps. Sign-in is shared between screens through the "username" preference.
 */
package com.garnevia.sslapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garnevia.sslapp.Didi.DiDiMapActivity;
import com.garnevia.sslapp.Login.LoadingWebview;
import com.garnevia.sslapp.Login.LoginActivity;
import com.garnevia.sslapp.Push.LocationServer;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.share.ShareActivity;
import com.garnevia.sslapp.upImageUtils.AlbumActivity;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** The web screens' JavaScript bridge "android", called as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * Several tests append a mark such as "&001", "&c" or "&list" to this page and expect it back
     * unchanged in an extra or a URL.
     */
    private static final String PAGE = Constans.BaseUrl + "app/spot/content.jhtml?id=7";
    private static final String USER = "13800138000";
    /**
     * The key/value pair that DesTest derives for USER. Once a user is signed in, getUsername must
     * return exactly this JSON text.
     */
    private static final String USER_JSON = "{\"key\":\"14c4b06b\",\"value\":\"B9268DF62FC7EDD42640282C993C9453\"}";
    /**
     * Tests append "cancel.jhtml?sn=" or "error.jhtml?sn=" plus the order number to match the
     * result page loaded after a payment answer.
     */
    private static final String PAY = Constans.BaseUrl + "payment/plugin_";

    @Before
    public void setUp() {
        // Each test starts StubServer before it builds any screen.
        StubServer.start();
    }

    /**
     * setup() creates, starts and resumes the activity. The URL goes under the caller's extra key,
     * and "index" is added beside it: spot passes 0 and web passes 1.
     */
    private static <T extends Activity> T open(Class<T> cls, String key, String url, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, url);
        return Robolectric.buildActivity(cls, intent.putExtra("index", index)).setup().get();
    }

    private static SpotDetailActivity spot(String url) {
        return open(SpotDetailActivity.class, Constans.TheUrl, url, 0);
    }

    private static com.garnevia.sslapp.Login.WebViewActivity web(String url) {
        return open(com.garnevia.sslapp.Login.WebViewActivity.class, "url", url, 1);
    }

    /** The system WebView that the screen's (X5 or plain) web view draws with. */
    private static android.webkit.WebView webView(View v) {
        // An X5 view is unwrapped through getView, and the cast requires the system WebView to be
        // what draws it.
        if (v instanceof com.tencent.smtt.sdk.WebView) {
            return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) v).getView();
        }
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        // Depth-first search in child order, so the first WebView found wins. Returns null when
        // the tree holds none.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private static android.webkit.WebView webView(Activity a) {
        return webView(a.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static <T> T bridge(Activity a) {
        // "android" is the name pages call the bridge by. Because the cast is unchecked, a wrong
        // expected type fails only where the result is assigned, with a ClassCastException.
        return (T) shadowOf(webView(a)).getJavascriptInterface("android");
    }

    private static String lastUrl(Activity a) {
        return shadowOf(webView(a)).getLastLoadedUrl();
    }

    /**
     * Idles the main looper first so that startActivity calls posted to it have run. Each call
     * takes one intent off the queue, so calls must follow the order in which the screen starts
     * them.
     */
    private static Intent next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 s in all, idling the looper each round so
     * results posted from background threads are delivered. The final assert makes a timeout fail
     * the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private static void waitForUrl(final Activity a, final String prefix) throws Exception {
        // The null check matters because a screen may not have loaded any URL yet.
        waitFor(() -> lastUrl(a) != null && lastUrl(a).startsWith(prefix));
    }

    /**
     * Writes a black 40x30 RGB JPEG into the cache directory, so an upload has a real image file
     * to read.
     */
    private static File jpeg(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    @Test
    public void loginRequiredPagesGetTheSignedInUserOrOpenLogin() {
        SpotDetailActivity a = spot(PAGE);
        SpotDetailModel.JsInteration js = bridge(a);
        assertNull(js.getUsername());
        // Without a sign-in, the bridge answers null and opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        // The asking page's URL is kept under the "url" preference.
        assertEquals(PAGE, SharedPreferencesUtils.getParam(a, "url", ""));

        SharedPreferencesUtils.setParam(a, "username", USER); // where sign-in stores it
        assertEquals(USER_JSON, js.getUsername());
        // Login.WebViewActivity's pages read the same sign-in (they read an ACache entry nothing wrote).
        LoadingWebview.JavaScriptInterface order = bridge(web(Constans.myorder));
        assertEquals(USER_JSON, order.getUsername());
        // The complaint page's own login/logout write where every bridge reads.
        ForWebModel.JsInteration page = bridge(open(WebViewActivity.class, "Content", Constans.TousuUrl, 0));
        page.logout();
        // Logging out on the complaint page clears what the order page's bridge reads, and
        // login(USER) restores it for the detail bridge.
        assertNull(order.getUsername());
        page.login(USER);
        assertEquals(USER_JSON, js.getUsername());
    }

    @Test
    public void cameraPhotoIsUploadedAndItsUrlHandedToThePage() throws Exception {
        SpotDetailActivity a = spot(PAGE);
        ((SpotDetailModel.JsInteration) bridge(a)).headPhoto("");
        // headPhoto starts the camera for a result. The test plays the camera by writing a JPEG at
        // the EXTRA_OUTPUT path and answering RESULT_OK with no data, so the screen must read the
        // photo from its own output Uri.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload's answer reaches the page as a javascript: URL loaded into the web view,
        // carrying the uploaded file's address.
        waitForUrl(a, "javascript:headPhotoCallback('http://www.app-server.example/upload/files/");
    }

    /** The media store as the album picker reads it: two photos. */
    public static class Photos extends ContentProvider {
        /**
         * Each test sets paths before it registers the provider. The query ignores projection,
         * selection and sort order and returns one DATA row per path, so an empty array gives an
         * empty cursor.
         */
        static String[] paths;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                c.addRow(new Object[]{path});
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void albumPhotosArePickedUploadedAndTheirUrlsHandedToThePage() throws Exception {
        com.garnevia.sslapp.Login.WebViewActivity w = web(PAGE);
        ((LoadingWebview.JavaScriptInterface) bridge(w)).getAlbumPhoto("3");
        // getAlbumPhoto must open AlbumActivity for a result, with type "refunds" and requestCode
        // 10.
        Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("refunds", pick.getStringExtra("type"));
        assertEquals(10, pick.getIntExtra("requestCode", 0));

        Photos.paths = new String[]{jpeg("a.jpg").getPath(), jpeg("b.jpg").getPath()};
        // Registering the provider under MediaStore.AUTHORITY makes the album screen's media query
        // read Photos.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        ListView list = album.findViewById(R.id.album_list);
        // Checking both rows and tapping done must end the album with RESULT_OK.
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        album.findViewById(R.id.album_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());

        shadowOf(w).receiveResult(pick, Activity.RESULT_OK, null);
        waitForUrl(w, "javascript:getAlbumPhotoCallback('");
        // Expects two upload URLs, each of the form digits_a.jpg or digits_b.jpg, joined by a
        // comma with an optional trailing comma. The regex fixes neither the order of the two
        // files nor the numeric prefix.
        assertTrue(lastUrl(w), lastUrl(w).matches("javascript:getAlbumPhotoCallback\\('(http://www\\.app-server\\."
                + "example/upload/files/\\d+_[ab]\\.jpg,?){2}'\\)"));
    }

    @Test
    public void albumPickOfAFileThatIsGoneClosesTheDialogAndAnswersThePage() {
        com.garnevia.sslapp.Login.WebViewActivity w = web(PAGE);
        ((LoadingWebview.JavaScriptInterface) bridge(w)).headAlbumPhoto("");
        Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
        // This path names a file that is never written, so the picked photo is missing. The empty
        // callback and the closed dialog are checked at once, with no waiting.
        Photos.paths = new String[]{new File(w.getCacheDir(), "gone.jpg").getPath()};
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        shadowOf(w).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals("javascript:headPhotoCallback('')", lastUrl(w));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void complaintPageOpensOutsideLinksInTheBrowserNotUnderItsBridge() {
        WebViewActivity a = open(WebViewActivity.class, "Content", Constans.TousuUrl, 0);
        android.webkit.WebView v = webView(a);
        // Calls the client directly. An outside host must become an ACTION_VIEW intent while the
        // view stays on TousuUrl, whereas a page under BaseUrl loads in the view itself.
        shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, "http://outside.example/p");
        Intent out = next(a);
        assertEquals(Intent.ACTION_VIEW + " http://outside.example/p", out.getAction() + " " + out.getData());
        assertEquals(Constans.TousuUrl, lastUrl(a));
        shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, PAGE);
        assertEquals(PAGE, lastUrl(a));
    }

    @Test
    public void unpaidOrdersLoadTheResultPageOfTheirAnswer() throws Exception {
        SpotDetailActivity a = spot(PAGE);
        SpotDetailModel.JsInteration js = bridge(a);
        js.openAliPay("order", "SN1"); // no Alipay app on this device
        assertEquals(a.getString(R.string.AliPayToast), ShadowToast.getTextOfLatestToast());

        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Launcher";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        js.openAliPay("order", "SN1");
        waitForUrl(a, PAY + "cancel.jhtml?sn=SN1");
        // A complete WeChat parameter JSON ends on the cancel page. The empty "{}" ends on the
        // error page with the error toast instead.
        js.wxpay("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}", "SN2");
        waitForUrl(a, PAY + "cancel.jhtml?sn=SN2");
        js.wxpay("{}", "SN3");
        waitForUrl(a, PAY + "error.jhtml?sn=SN3");
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

        // The Login.WebViewActivity bridge must reach the same cancel page.
        com.garnevia.sslapp.Login.WebViewActivity w = web(PAGE);
        ((LoadingWebview.JavaScriptInterface) bridge(w)).openAliPay("order", "SN4");
        waitForUrl(w, PAY + "cancel.jhtml?sn=SN4");
    }

    @Test
    public void shareOpensTheShareScreenAndReportsThePlatformTap() {
        SpotDetailActivity a = spot(PAGE);
        ((SpotDetailModel.JsInteration) bridge(a)).ShareUrl("/app/spot/content.jhtml?id=7&amp;from=share",
                "T", "http://www.app-server.example/i.png", "C");
        Intent share = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(PAGE + "&from=share", share.getStringExtra("newUrl"));
        assertEquals("T|http://www.app-server.example/i.png|C", share.getStringExtra("title") + "|"
                + share.getStringExtra("imageUrl") + "|" + share.getStringExtra("content"));

        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // In this environment the WeChat tap must fail with the toast ending "分享失败啦", and the
        // share screen must finish.
        s.findViewById(R.id.weixin_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("分享失败啦"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void detailPageBridgeAnswersAndOpensItsScreens() {
        SpotDetailActivity a = spot(PAGE);
        SpotDetailModel.JsInteration js = bridge(a);
        // Creating LocationServer supplies the fix that getPosition reports. The same coordinates
        // reappear as the route start further down.
        Robolectric.buildService(LocationServer.class).create(); // the device's fix
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"lat\":25.715874,\"lon\":104.478374}", js.getPosition());
        assertTrue(js.checkNetWork());
        // getChannelId returns whatever Constans.channelId holds when it is called.
        Constans.channelId = "cid-1";
        assertEquals("cid-1", js.getChannelId());

        // Each call below is followed by next(a), which takes the intent that call started.
        js.openCall("10086");
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getData());
        js.NativeMapModel(1);
        Intent map = next(a);
        assertEquals(DiDiMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(1, map.getIntExtra("Model", 0));
        js.complain(Constans.TousuUrl);
        Intent page = next(a);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Constans.TousuUrl, page.getStringExtra("Content"));
        js.getSuggest(PAGE + "&s");
        assertEquals(PAGE + "&s", next(a).getStringExtra("Content"));
        js.OpenListActivity(PAGE + "&list", false);
        assertEquals(PAGE + "&list", next(a).getStringExtra(Constans.TheUrl));
        js.Go2PersonalCenter();
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        // On the detail screen, go2SellerPager loads BaseUrl plus the relative path into the same
        // web view.
        js.go2SellerPager("app/seller/3.jhtml");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Constans.BaseUrl + "app/seller/3.jhtml", lastUrl(a));

        js.getNavigation(106.5, 26.6); // asks for the navigation permissions first
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(ask.requestedPermissions);
        // The system hands the (all granted, 0) answer to the screen, which passes it on to start the engine.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the engine is running, getNavigation1 plans a route from the device fix to the
        // given point, taking longitude before latitude.
        js.getNavigation1("106.5", "26.6");
        List<BNRoutePlanNode> r = BaiduNaviManager.getInstance().getLastRoute();
        // Worked example: the start 104.478374,25.715874 is the fix from getPosition, and the end
        // 106.5,26.6 is the argument pair.
        assertEquals("104.478374,25.715874 106.5,26.6", r.get(0).getLongitude() + "," + r.get(0).getLatitude()
                + " " + r.get(1).getLongitude() + "," + r.get(1).getLatitude());
    }

    @Test
    public void spotDetailBackFollowsTheMarkAtTheEndOfTheUrl() {
        // Back uses only the mark at the end of the URL. "&002" opens MainActivity. "&001" opens
        // the order list carrying the user's pair. A paid order opens its detail page. No mark at
        // all finishes the screen.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "username", USER);
        // Only the "&002" at the end matters for this case; the "V&key=k" in the middle is not
        // checked.
        SpotDetailActivity list = spot(Constans.myorder + "V&key=k&002");
        list.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(list).getComponent().getClassName());

        SpotDetailActivity order = spot(PAGE + "&001");
        order.onBackPressed();
        // Worked example: myorder + value + "&key=" + key + "&002", with the pair derived from
        // USER.
        assertEquals(Constans.myorder + "B9268DF62FC7EDD42640282C993C9453&key=14c4b06b&002",
                next(order).getStringExtra(Constans.TheUrl));

        SpotDetailActivity paid = spot(PAGE);
        SpotDetailModel.JsInteration js = bridge(paid);
        js.wxpay("{}", "SN9");
        js.PaySuccessNotice(true);
        paid.onBackPressed();
        Intent detail = next(paid);
        // The order number from the last wxpay call, SN9, is kept, and after
        // PaySuccessNotice(true) it is used to build viewSn with the key, the value and "&001".
        assertEquals(Constans.BaseUrl + "app/member/order/viewSn.jhtml?sn=SN9&key=14c4b06b"
                + "&value=B9268DF62FC7EDD42640282C993C9453&001", detail.getStringExtra(Constans.TheUrl));
        assertEquals(SpotDetailActivity.class.getName(), detail.getComponent().getClassName());

        SpotDetailActivity plain = spot(PAGE);
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void mainTabsAndPersonalCentreOpenTheirPages() {
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "username", USER);
        // MainActivity is built after the sign-in is stored, so the personal centre's links carry
        // the user's pair.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView home = webView(m.getMainModel().getWebFragment().getView());
        WebViewPagerModel.JsInteration js = (WebViewPagerModel.JsInteration) shadowOf(home).getJavascriptInterface("android");
        js.commentPage(PAGE + "&c");
        Intent comment = next(m);
        // commentPage must open the page with its url extra and index 1.
        assertEquals(PAGE + "&c 1", comment.getStringExtra("url") + " " + comment.getIntExtra("index", 0));
        js.goHome();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Constans.BaseUrl, shadowOf(home).getLastLoadedUrl());
        js.returnMemberIndex();
        shadowOf(Looper.getMainLooper()).idle();
        // returnMemberIndex must move the main view pager to item 3.
        assertEquals(3, m.getMainModel().getBinding().mainViewpager.getCurrentItem());

        View centre = m.getMainModel().getMyFragment().getView();
        // The user suffix is value + "&key=" + key. The order page is opened with index 1 and the
        // address page with index 2.
        String user = "B9268DF62FC7EDD42640282C993C9453&key=14c4b06b";
        int[] items = {R.id.ll_check_myorder, R.id.ll_set_addr};
        String[] pages = {Constans.myorder + user + " 1", Constans.address + user + " 2"};
        for (int i = 0; i < items.length; i++) {
            centre.findViewById(items[i]).performClick();
            Intent page = next(m);
            assertEquals(com.garnevia.sslapp.Login.WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra("url") + " " + page.getIntExtra("index", 0));
        }
        centre.findViewById(R.id.ll_tousuchaxun).performClick();
        assertEquals(TouSuActivity.class.getName(), next(m).getComponent().getClassName());

        com.garnevia.sslapp.Login.WebViewActivity seller = web(PAGE);
        ((LoadingWebview.JavaScriptInterface) bridge(seller)).go2SellerPager("app/seller/3.jhtml");
        // The Login.WebViewActivity bridge does not load the seller page itself: it stores the
        // full URL in Constans.MapClickUrl and finishes.
        assertEquals(Constans.BaseUrl + "app/seller/3.jhtml", Constans.MapClickUrl);
        assertTrue(seller.isFinishing());
    }
}
