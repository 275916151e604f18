/*
 * Drives the map screen end to end under Robolectric. Each test opens DiDiMapActivity with a
 * "Model" extra and waits until the progress dialog is gone and the main looper has drained. It
 * then changes the zoom and either counts the MapView's ImageView children as markers or taps them
 * to bring up info windows. StubServer is started once for the class, and a LocationServer service
 * is created before every test so a location fix exists before any screen opens. The helpers
 * settle, idle and waitFor mix real sleeps with looper idling, because server answers come back
 * off the main thread and post their results to it. The last group of tests drives ClusterManager
 * directly on a bare MapView with a private ClusterItem.
 */
package com.garnevia.sslapp.Didi;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.garnevia.sslapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.sslapp.Bean.MapRoute;
import com.garnevia.sslapp.Push.LocationServer;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.View.ShowProgress;
import com.garnevia.sslapp.clusterUtil.clustering.ClusterItem;
import com.garnevia.sslapp.clusterUtil.clustering.ClusterManager;
import com.garnevia.tryappcore.AppManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screen as the app opens it (DiDiMapActivity hosting MyPagerFragmetn) against the stub server's map data:
 * markers and info windows are the map stand-in's child views and are tapped like a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    /**
     * Registered with ShadowMediaPlayer (60 s duration) before the spot window's explain button is
     * tapped, so the shadow player has media info for this data source.
     */
    private static final String SPOT_AUDIO = "http://www.app-server.example/upload/audio/spot401.mp3";
    private Application app;

    @BeforeClass
    public static void server() {
        // Started once for the whole class, so every test below talks to the same server and its
        // accumulated state.
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before every test so the screen's permission checks pass;
        // locateMeAndBack feeds a denied result to the activity by hand instead.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // AppManager's activity stack is static and would otherwise still hold the screens opened
        // by the previous test; the null check covers a stack that was never created.
        if (AppManager.getActivityStack() != null) {
            AppManager.getActivityStack().clear();
        }
        // The device's fix (25.715874,104.478374) reaches LocationUtils as in the running app.
        Robolectric.buildService(LocationServer.class).create();
        // Lets the messages posted while the service was created run on the main looper, so the
        // fix is in place before open() is called.
        idle();
    }

    @Test
    public void openShowsMyLocationAndTheScenicAreaInClusters() throws Exception {
        // Model 0 opens on the scenic-area category, which the check on rb_classify02 below
        // confirms.
        MapView mv = mapView(open(0));
        MyLocationData me = mv.getMap().getLocationData();
        assertEquals(25.715874, me.latitude, 1e-6);
        assertEquals(104.478374, me.longitude, 1e-6);
        assertTrue(checked(mv, R.id.rb_classify02)); // 景区
        // Two spots and one place; the viewing platform and its entrance (150 m apart) share a marker at zoom 14.
        zoom(mv, 14);
        // Markers are counted only after a zoom change, because the cluster manager redraws when
        // the map status changes.
        assertEquals(2, markers(mv).size());
        zoom(mv, 18);
        assertEquals(3, markers(mv).size());
    }

    @Test
    public void categoryButtonsAndTheAllCategoriesPanel() throws Exception {
        DiDiMapActivity map = open(0);
        MapView mv = mapView(map);
        // click() settles after the tap, so the category's server answer has arrived before the
        // map is zoomed and counted.
        click(map, R.id.GiveMeWC);
        zoom(mv, 18);
        assertEquals(2, markers(mv).size());
        assertEquals(View.GONE, map.findViewById(R.id.didi_say).getVisibility());
        click(map, R.id.rb_classify01); // 美食 (and 全部): three restaurants, and the DiDi buttons
        zoom(mv, 18);
        assertEquals(3, markers(mv).size());
        assertTrue(checked(mv, R.id.rb_yan08));
        assertEquals(View.VISIBLE, map.findViewById(R.id.didi_say).getVisibility());

        // Opens the all-categories panel, whose choices apply only on commit.
        map.findViewById(R.id.iv_map_select).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_all).getVisibility());
        map.findViewById(R.id.rb_all_near04).performClick(); // 银行: chosen, not asked yet
        assertTrue(checked(mv, R.id.rb_all_near04));
        assertFalse(checked(mv, R.id.rb_classify01));
        map.findViewById(R.id.iv_map_select_close).performClick(); // closing restores the choice
        assertEquals(View.GONE, map.findViewById(R.id.ll_all).getVisibility());
        assertTrue(checked(mv, R.id.rb_classify01));
        assertFalse(checked(mv, R.id.rb_all_near04));

        // Same choice again, but this time committed, so the bank category is actually requested.
        map.findViewById(R.id.iv_map_select).performClick();
        map.findViewById(R.id.rb_all_near04).performClick();
        click(map, R.id.btn_all_commit);
        assertEquals(View.GONE, map.findViewById(R.id.ll_all).getVisibility());
        zoom(mv, 18);
        assertEquals(2, markers(mv).size()); // the bank and the ATM
    }

    @Test
    public void searchShowsWhatMatchesAndToastsAnEmptyResult() throws Exception {
        DiDiMapActivity map = open(0);
        MapView mv = mapView(map);
        // search() fires the keyboard's search action on the keyword field, which is how the
        // screen starts a search.
        search(map, "火腿");
        // A search result replaces the category view, so the scenic-area button is no longer
        // checked.
        assertFalse(checked(mv, R.id.rb_classify02));
        zoom(mv, 18);
        assertEquals(1, markers(mv).size());
        // tap() clicks markers until a window holding R.id.name appears, then returns that view.
        assertEquals("盘州火腿", tap(mv, R.id.name).getText().toString());
        search(map, "潜水艇");
        // A keyword with no match leaves a toast rather than an empty map.
        assertEquals("搜索结果为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void markerWindowsForStoreSpotAndPlace() throws Exception {
        DiDiMapActivity map = open(0);
        BaiduNaviUtils.getInstance().initBaiduNavi(map); // as MainActivity does at start
        idle();
        MapView mv = mapView(map);
        search(map, "雷剿坪"); // a restaurant, the viewing platform and a car park
        zoom(mv, 18);
        // Three markers at zoom 18, one for each kind of window checked below: store, place and
        // spot.
        assertEquals(3, markers(mv).size());

        // Only the store window carries R.id.koubei, so tap() stops on the restaurant's marker;
        // name and guanfang are then read from that same window.
        assertEquals("口碑评分：4.8分", tap(mv, R.id.koubei).getText().toString());
        assertEquals("雷剿坪农家乐", text(mv, R.id.name));
        assertEquals("旅委评星：4.5", text(mv, R.id.guanfang));
        // Navigating plans a route from the device fix to the store; assertRoute reads it back
        // from BaiduNaviManager.
        mv.findViewById(R.id.Navigaion).performClick();
        assertRoute(104.48123, 25.71842);

        // Only the place window carries tv_distance, so this tap lands on the car park's marker.
        assertEquals("距离：317m", tap(mv, R.id.tv_distance).getText().toString());
        assertEquals("雷剿坪停车场", text(mv, R.id.name));
        mv.findViewById(R.id.Navigaion).performClick();
        assertRoute(104.4759, 25.7141);

        // Must happen before the explain tap that creates the player, otherwise the shadow has no
        // media info for SPOT_AUDIO.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SPOT_AUDIO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        TextView explain = tap(mv, R.id.explain);
        assertEquals("雷剿坪观景台", text(mv, R.id.SpotName));
        // The first click starts playback and flips the caption; each later click toggles between
        // pause and resume.
        explain.performClick();
        assertEquals("暂停", explain.getText().toString());
        // Lets the player's posted callbacks run before the pause, so it is paused while actually
        // playing.
        idle();
        explain.performClick(); // playing: pause
        assertEquals("解说", explain.getText().toString());
        explain.performClick(); // paused: resume
        assertEquals("暂停", explain.getText().toString());
        // Opening the spot detail stores a page address with the spot id, the device fix and a map
        // marker in Constans.MapClickUrl, then finishes the map screen.
        mv.findViewById(R.id.detail).performClick();
        assertEquals("http://www.app-server.example/app/spot/view.jhtml?id=401&longitude=104.478374&latitude=25.715874&from=map",
                Constans.MapClickUrl);
        assertTrue(map.isFinishing());
    }

    @Test
    public void routesDrawTheChosenLineWithItsPins() throws Exception {
        DiDiMapActivity map = open(0);
        MapView mv = mapView(map);
        // Marker count before any route is drawn; each chosen route should add exactly two pins on
        // top of it.
        int before = markers(mv).size();
        map.findViewById(R.id.MapRoute).performClick();
        // waitFor polls until RouteNum exists, which happens once the route panel has been filled
        // from the server's answer.
        waitFor(() -> map.findViewById(R.id.RouteNum));
        assertEquals("（2条推荐线路）", ((TextView) map.findViewById(R.id.RouteNum)).getText().toString());
        RecyclerView list = map.findViewById(R.id.recycler);
        // Lets the RecyclerView lay out its rows so getChildAt returns them.
        idle();
        list.getChildAt(0).performClick();
        // Choosing a line adds two pins; the assertion does not say where they are.
        assertEquals(before + 2, markers(mv).size());
        // Choosing another line replaces the first one: the pin count stays at before + 2, and
        // only the second row's checkbox stays checked.
        list.getChildAt(1).performClick();
        idle();
        assertEquals(before + 2, markers(mv).size()); // the first line's pins are gone
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
        map.findViewById(R.id.ClosePop).performClick();
        // RouteNum's grandparent is the route panel; closing hides the whole panel.
        assertEquals(View.GONE, ((View) map.findViewById(R.id.RouteNum).getParent().getParent()).getVisibility());
    }

    @Test
    public void aRouteWithABadPairDrawsTheRest() throws Exception {
        DiDiMapActivity map = open(0);
        MapView mv = mapView(map);
        int before = markers(mv).size();
        map.findViewById(R.id.MapRoute).performClick();
        waitFor(() -> map.findViewById(R.id.RouteNum));
        RecyclerView list = map.findViewById(R.id.recycler);
        idle();
        // Reflection reaches the adapter's private "data" list so the first route can be altered
        // after loading but before it is drawn.
        Field data = list.getAdapter().getClass().getDeclaredField("data");
        data.setAccessible(true);
        MapRoute.RouteResult route = ((List<MapRoute.RouteResult>) data.get(list.getAdapter())).get(0);
        route.setLonlats("25.715874;25.715874,104.478374;25.719300,104.476800;104.4726"); // first and last lack a comma
        list.getChildAt(0).performClick();
        // With the malformed first and last pairs in the list, choosing the route still adds two
        // pins.
        assertEquals(before + 2, markers(mv).size());
    }

    @Test
    public void anEmptyCategoryCentresOnTheScenicArea() throws Exception {
        DiDiMapActivity map = open(0);
        BaiduMap baidu = mapView(map).getMap();
        // Moves the map away first so that a recentre is visible in the map status target.
        baidu.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(25.3, 104.1)).build()));
        map.findViewById(R.id.iv_map_select).performClick();
        map.findViewById(R.id.rb_all_near09).performClick(); // KTV: none in the area
        click(map, R.id.btn_all_commit);
        // The empty category leaves the map centred on the device fix coordinates.
        assertEquals(25.715874, baidu.getMapStatus().target.latitude, 1e-6);
        assertEquals(104.478374, baidu.getMapStatus().target.longitude, 1e-6);
    }

    @Test
    public void theHeadingSensorIsHeldOnceAndReleasedWithTheScreen() throws Exception {
        Intent i = new Intent(app, DiDiMapActivity.class).putExtra("Model", 0);
        // Uses the controller rather than open() so the test can drive the lifecycle by hand.
        ActivityController<DiDiMapActivity> screen = Robolectric.buildActivity(DiDiMapActivity.class, i).setup();
        settle();
        screen.pause().stop().restart().start().resume(); // back from another screen
        settle();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // One listener after create plus a resume means the resume re-registration did not stack a
        // second one.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        screen.pause().stop().destroy();
        // Destroying the screen leaves no sensor listener registered.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void locateMeAndBack() throws Exception {
        DiDiMapActivity map = open(0);
        BaiduMap baidu = mapView(map).getMap();
        baidu.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(25.3, 104.1)).build()));
        // The locate button moves the map status target back to the device fix.
        map.findViewById(R.id.MapLocation).performClick();
        assertEquals(25.715874, baidu.getMapStatus().target.latitude, 1e-6);
        assertEquals(104.478374, baidu.getMapStatus().target.longitude, 1e-6);
        // Request code 2 with a denied location result makes the screen ask for the permission
        // with a toast.
        map.onRequestPermissionsResult(2, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请打开定位权限！", ShadowToast.getTextOfLatestToast());
        // The title bar's right icon finishes the screen.
        map.findViewById(R.id.titlebar_iv_right).performClick();
        assertTrue(map.isFinishing());

        DiDiMapActivity again = open(0);
        // Map_Back resets MapClickUrl to BaseUrl before finishing, so no spot page is left
        // pending.
        again.findViewById(R.id.Map_Back).performClick();
        assertEquals(Constans.BaseUrl, Constans.MapClickUrl);
        assertTrue(again.isFinishing());
    }

    // ---- rules the jobs rest on

    @Test
    public void clusteringFollowsTheZoomAndTapsReachTheirListener() throws Exception {
        // A bare MapView outside any activity, so only ClusterManager decides which markers exist.
        MapView mv = new MapView(app);
        BaiduMap baidu = mv.getMap();
        ClusterManager<Item> manager = new ClusterManager<>(app, baidu);
        // The manager listens both to status changes, so zooming reclusters, and to marker clicks,
        // so taps reach the item and cluster listeners.
        baidu.setOnMapStatusChangeListener(manager);
        baidu.setOnMarkerClickListener(manager);
        final List<Object> tapped = new ArrayList<>();
        // Items record themselves and clusters record their size, so a tapped two-item cluster
        // shows up as the Integer 2.
        manager.setOnClusterItemClickListener(item -> tapped.add(item));
        manager.setOnClusterClickListener(cluster -> tapped.add(cluster.getSize()));
        Item a = new Item(25.0, 104.0), b = new Item(25.0, 104.0004), c = new Item(25.03, 104.0); // b 40 m east, c 3 km north
        manager.addItems(Arrays.asList(a, b, c));
        zoomTo(baidu, 18);
        // Forces the first clustering; no status change has happened yet to trigger one.
        manager.MustCluster();
        assertEquals(3, markers(mv).size());
        zoomTo(baidu, 15); // reclusters on the zoom change: a and b share one marker
        List<View> markers = markers(mv);
        assertEquals(2, markers.size());
        for (View m : markers) {
            m.performClick();
        }
        // Two markers tapped: c as a single item and the a+b cluster as size 2, with nothing else
        // recorded.
        assertTrue(tapped.contains(c) && tapped.contains(2) && tapped.size() == 2);
        // At zoom 10 the 3 km gap to c is small enough that all three items share a single marker.
        zoomTo(baidu, 10);
        assertEquals(1, markers(mv).size());
        baidu.clear(); // behind the manager's back, as the map screen does
        manager.clearItems();
        // After clearItems a recluster draws nothing, even though the map was already cleared
        // beforehand.
        manager.MustCluster();
        assertEquals(0, markers(mv).size());
    }

    @Test
    public void placeDistanceOverAKilometreIsInKilometres() throws Exception {
        DiDiMapActivity map = open(0);
        MapView mv = mapView(map);
        // The keyword's only match is a place, and only a place's window has tv_distance.
        search(map, "古寨");
        zoom(mv, 18);
        // The returned view is not needed; the tap only opens the window.
        tap(mv, R.id.tv_distance);
        assertEquals("距离：1km", text(mv, R.id.tv_distance)); // 1.2 km away
    }

    @Test
    public void modelOneOpensOnTheScenicSpots() throws Exception {
        MapView mv = mapView(open(1));
        assertTrue(checked(mv, R.id.GiveMeSpot)); // 景点
        assertFalse(checked(mv, R.id.rb_classify02));
        Thread.sleep(500); // the scenic-area request of the resume is answered too
        idle();
    }

    // ---- helpers

    private DiDiMapActivity open(int model) throws Exception {
        // The "Model" extra picks the opening category: 0 opens on the scenic area, 1 on the
        // scenic spots.
        Intent i = new Intent(app, DiDiMapActivity.class).putExtra("Model", model);
        // setup() runs create, start, resume and makes the activity visible before settle waits
        // for the first load.
        DiDiMapActivity map = Robolectric.buildActivity(DiDiMapActivity.class, i).setup().get();
        settle();
        return map;
    }

    private static MapView mapView(DiDiMapActivity map) {
        return map.findViewById(R.id.mMap);
    }

    private static boolean checked(View v, int id) {
        // Searches from the root view because the category buttons sit in the activity layout, not
        // inside the MapView passed in.
        return ((CompoundButton) v.getRootView().findViewById(id)).isChecked();
    }

    private static void click(DiDiMapActivity map, int id) throws Exception {
        map.findViewById(id).performClick();
        // A click may start a request that shows the progress dialog; settle waits until it is
        // gone.
        settle();
    }

    private static void search(DiDiMapActivity map, String text) throws Exception {
        EditText keyword = map.findViewById(R.id.tv_search_keyword);
        keyword.setText(text);
        // Fires the IME search action directly, the same route the keyboard's search key takes.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private static void zoom(MapView mv, float zoom) {
        zoomTo(mv.getMap(), zoom);
    }

    private static void zoomTo(BaiduMap baidu, float zoom) {
        // Only the zoom is set in the new status; idle lets the status-change listener recluster
        // and redraw.
        baidu.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom).build()));
        idle();
    }

    /** The map's marker views (the info window is a layout, not an image). */
    private static List<View> markers(ViewGroup mv) {
        List<View> r = new ArrayList<>();
        for (int i = 0; i < mv.getChildCount(); i++) {
            if (mv.getChildAt(i) instanceof ImageView) {
                r.add(mv.getChildAt(i));
            }
        }
        return r;
    }

    /** Taps the markers until a window holding the view id shows; returns that view. */
    private static TextView tap(MapView mv, int id) {
        // Each tap may replace the open window, so the lookup is repeated after every click.
        for (View m : markers(mv)) {
            m.performClick();
            if (mv.findViewById(id) != null) {
                return mv.findViewById(id);
            }
        }
        // fail() throws, so the return below only satisfies the compiler.
        fail("no marker shows a window with " + mv.getResources().getResourceEntryName(id));
        return null;
    }

    private static String text(MapView mv, int id) {
        return ((TextView) mv.findViewById(id)).getText().toString();
    }

    private static void assertRoute(double lon, double lat) {
        // Node 0 must be the device fix and node 1 the chosen destination.
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getLastRoute();
        assertNotNull(route);
        assertEquals(104.478374, route.get(0).getLongitude(), 1e-6);
        assertEquals(25.715874, route.get(0).getLatitude(), 1e-6);
        assertEquals(lon, route.get(1).getLongitude(), 1e-6);
        assertEquals(lat, route.get(1).getLatitude(), 1e-6);
    }

    private static void settle() throws Exception {
        // waitFor stops on non-null, so "dialog gone" maps to TRUE and "still showing" maps to
        // null.
        waitFor(() -> ShowProgress.progressDialog == null ? Boolean.TRUE : null);
        idle();
    }

    private static void idle() {
        // Advances the paused main looper's clock by 50 ms and runs every task that falls due,
        // including short delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static <T> T waitFor(Callable<T> value) throws Exception {
        // A 15 s real-time deadline, because server answers arrive on other threads.
        long end = System.currentTimeMillis() + 15000;
        T v;
        // null means not ready yet: sleep 20 ms of real time for background work, then idle so its
        // posts to the main looper are delivered; fail() throws once the deadline has passed.
        while ((v = value.call()) == null) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            idle();
        }
        return v;
    }

    /**
     * Cluster item with a fixed position and the generic "other" icon, used only by the clustering
     * test.
     */
    private static class Item implements ClusterItem {
        private final LatLng position;

        Item(double lat, double lon) {
            position = new LatLng(lat, lon);
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_other);
        }
    }
}
