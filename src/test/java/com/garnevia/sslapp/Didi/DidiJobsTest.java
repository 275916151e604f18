/*
 * Robolectric tests that walk DiDiMapActivity, SendTextDialogActivity, InputPhoneActivity and
 * WaitForMsgActivity against StubServer and check the JSON requests it records under "didi". The
 * server starts once for the class, so setUp resets the app's static state instead, and each test
 * begins from foodMap. Asynchronous work is awaited with waitFor, which idles the main looper and
 * polls. hold presses the talk button for real wall-clock time so recordings have a genuine
 * length.
 */
package com.garnevia.sslapp.Didi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevia.sslapp.Push.DemoPushService;
import com.garnevia.sslapp.Push.PushService;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.ClickUtils;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.View.ShowProgress;
import com.garnevia.tryappcore.AppManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The DiDi requests from the map screen (food category chosen) against the stub server: voice,
 * too-short voice, text, phone sign-up before a send, and a pushed reply on the waiting screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DidiJobsTest {
    /**
     * Stored as the username in setUp; the voice test expects the request to carry it back.
     */
    private static final String USER = "13800000000";
    private Application app;

    @BeforeClass
    public static void server() {
        // Runs once for all tests, so recorded requests pile up. Tests therefore compare counts
        // before and after, or inspect only the last request.
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted so that recording starts without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // AppManager, PushService and the click guard keep static state between tests.
        if (AppManager.getActivityStack() != null) {
            AppManager.getActivityStack().clear();
        }
        AppManager.setTaskStatus(false);
        PushService.setNeedMsg(false);
        PushService.ClearMsg();
        ClickUtils.ClickControl(new View(app));
        // As MainActivity does: the push service gets its client id (the request's channelId).
        PushManager.getInstance().initialize(app, DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(app, PushService.class);
        SharedPreferencesUtils.setParam(app, "username", USER);
        // waitFor idles the main looper before its first check, so this flushes work posted during
        // setUp and then returns at once.
        waitFor(() -> true);
    }

    /** The microphone hears a tone. */
    private static void hearTone() {
        // Each read fills the requested range with a sine of amplitude 8000 and reports the full
        // size read, so the recorder gets non-silent samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] a, int off, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    a[off + i] = (short) (8000 * Math.sin(i / 4.0));
                }
                return size;
            }
        });
    }

    @Test
    public void voiceRequestIsUploadedAndSent() throws Exception {
        Activity map = foodMap();
        hearTone();
        // Holding 2300 ms must yield a voiceTime of at least 2, as checked below.
        hold(map, 2300);
        // The upload shows ShowProgress.progressDialog; once it is null, the upload has finished
        // and send can use the result.
        waitFor(() -> ShowProgress.progressDialog == null);
        map.findViewById(R.id.SendAudio).performClick();
        Intent wait = waitFor(() -> shadowOf(map).getNextStartedActivity());
        JsonObject req = lastRequest();
        assertEquals(WaitForMsgActivity.class.getName(), wait.getComponent().getClassName());
        // Request and intent carry the same appUniqueTag, which is how the waiting screen later
        // matches pushed replies.
        assertEquals(req.get("appUniqueTag").getAsString(), wait.getStringExtra("appUniqueTag"));
        assertEquals("voice", req.get("type").getAsString());
        assertEquals(USER, req.get("username").getAsString());
        assertEquals("全部", req.get("feature").getAsString());
        assertTrue(req.get("voiceTime").getAsInt() >= 2);
        // Strips everything up to the last slash, so "a/b/c" becomes "c"; that name must appear in
        // the server state, proving the audio file was uploaded.
        assertTrue(StubServer.state().contains(req.get("content").getAsString().replaceFirst("^.*/", "")));
    }

    @Test
    public void sendDuringASecondTakesUploadSendsNotTheFirstTake() throws Exception {
        Activity map = foodMap();
        hearTone();
        hold(map, 2300);
        waitFor(() -> ShowProgress.progressDialog == null);
        map.findViewById(R.id.RefreshAudio).performClick(); // record again
        // Counted before the second take, so any request sent from here on would show up as a
        // difference.
        int before = requests().size();
        hold(map, 2300);
        map.findViewById(R.id.SendAudio).performClick(); // the new take is still uploading
        waitFor(() -> ShowProgress.progressDialog == null);
        // Sending while the new take is still uploading must neither open the waiting screen nor
        // send a request, not even with the first take's upload.
        assertEquals(null, shadowOf(map).getNextStartedActivity());
        assertEquals(before, requests().size());
    }

    @Test
    public void shortPressToastsAndUploadsNothing() throws Exception {
        Activity map = foodMap();
        int before = requests().size();
        // 300 ms is below the minimum length, so the press must toast, hide the audio panel and
        // re-enable the talk button, with no upload and no request.
        hold(map, 300);
        assertEquals("时间太短了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, map.findViewById(R.id.didi_audio).getVisibility());
        assertTrue(map.findViewById(R.id.didi_say).isEnabled());
        assertTrue(ShowProgress.progressDialog == null);
        assertEquals(before, requests().size());
    }

    @Test
    public void textRequestIsSent() throws Exception {
        SendTextDialogActivity text = openText(foodMap());
        text.findViewById(R.id.SendMsg).performClick();
        // Pressing send with empty input only shows a toast.
        assertEquals("内容不能为空呢!", ShadowToast.getTextOfLatestToast());
        // Choosing this tag is what sets the request's feature to 春饼宴, as asserted below.
        text.findViewById(R.id.rb_didi_tag01).performClick();
        Intent wait = send(text, "两个人，想吃春饼");
        JsonObject req = lastRequest();
        assertEquals(WaitForMsgActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("text", req.get("type").getAsString());
        assertEquals("两个人，想吃春饼", req.get("content").getAsString());
        assertEquals("春饼宴", req.get("feature").getAsString());
        assertEquals(req.get("appUniqueTag").getAsString(), wait.getStringExtra("appUniqueTag"));
    }

    @Test
    public void phoneSignUpThenPendingTextIsSent() throws Exception {
        String phone = "13912345678";
        // An empty username makes sending detour through phone sign-up.
        SharedPreferencesUtils.setParam(app, "username", "");
        SendTextDialogActivity text = openText(foodMap());
        ((EditText) text.findViewById(R.id.Input)).setText("有包间吗");
        text.findViewById(R.id.SendMsg).performClick();
        // Sending with no user opens InputPhoneActivity instead of posting the request.
        Intent go = shadowOf(text).getNextStartedActivity();
        assertEquals(InputPhoneActivity.class.getName(), go.getComponent().getClassName());
        InputPhoneActivity input = Robolectric.buildActivity(InputPhoneActivity.class, go).setup().get();
        ((EditText) input.findViewById(R.id.phonenumber)).setText(phone);
        input.findViewById(R.id.TimerTime).performClick();
        // The SMS code is produced asynchronously by the stub, so it is polled until non-null.
        String code = waitFor(() -> StubServer.smsCode(phone));
        ((EditText) input.findViewById(R.id.CheckCod)).setText(code);
        input.findViewById(R.id.RegisterButton).performClick();
        // After registering, the text screen sends the pending message itself and then opens the
        // waiting screen; the input screen finishes and the phone is saved as the username.
        Intent wait = waitFor(() -> shadowOf(text).getNextStartedActivity());
        assertTrue(input.isFinishing());
        assertEquals(phone, SharedPreferencesUtils.getParam(app, "username", ""));
        assertEquals(WaitForMsgActivity.class.getName(), wait.getComponent().getClassName());
        JsonObject req = lastRequest();
        assertEquals(phone, req.get("username").getAsString());
        assertEquals("有包间吗", req.get("content").getAsString());
    }

    @Test
    public void pushedRepliesShowOnTheWaitingScreen() throws Exception {
        Intent wait = send(openText(foodMap()), "附近有农家饭吗");
        String tag = wait.getStringExtra("appUniqueTag");
        push(reply(tag, "雷剿坪农家乐")); // before the screen opens: queued
        // A reply with a different tag goes through the same path but must not be shown, which the
        // count of two below checks.
        push(reply("someoneElse1", "别人的回复"));
        WaitForMsgActivity screen = Robolectric.buildActivity(WaitForMsgActivity.class, wait).setup().get();
        push(reply(tag, "老街嘎嘎宴"));
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.msgList);
        // Rows appear in arrival order: the reply queued before the screen opened, then the live
        // one.
        assertEquals(2, list.getChildCount());
        assertTrue(texts(list.getChildAt(0)).contains("雷剿坪农家乐"));
        assertTrue(texts(list.getChildAt(1)).contains("老街嘎嘎宴"));
        // The waiting screen leaves push delivery switched on while it is showing.
        assertTrue(PushService.isNeedMsg());
    }

    private Activity foodMap() throws Exception {
        // Model 0 opens the map screen; clicking rb_classify01 chooses the category, and the test
        // waits for its loading dialog to close.
        Intent i = new Intent(app, DiDiMapActivity.class).putExtra("Model", 0);
        Activity map = Robolectric.buildActivity(DiDiMapActivity.class, i).setup().get();
        map.findViewById(R.id.rb_classify01).performClick();
        waitFor(() -> ShowProgress.progressDialog == null);
        assertEquals(View.VISIBLE, map.findViewById(R.id.didi_say).getVisibility());
        return map;
    }

    private void hold(Activity map, long ms) throws Exception {
        View say = map.findViewById(R.id.didi_say);
        // A synthetic press at 0,0 with zero times and no meta state; the screen reacts to the
        // down and up actions.
        say.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        long end = System.currentTimeMillis() + ms;
        // Waits in real time while idling the looper, so timers and UI updates posted during the
        // press run as they would on a device.
        waitFor(() -> System.currentTimeMillis() >= end);
        say.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Runs the main-thread work triggered by the release before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SendTextDialogActivity openText(Activity map) {
        map.findViewById(R.id.UpText).performClick();
        // Robolectric records started activities without launching them, so the text screen is
        // built from the consumed intent.
        Intent go = shadowOf(map).getNextStartedActivity();
        return Robolectric.buildActivity(SendTextDialogActivity.class, go).setup().get();
    }

    private Intent send(SendTextDialogActivity text, String msg) throws Exception {
        // Lets the screen's startup work finish before the text is entered.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) text.findViewById(R.id.Input)).setText(msg);
        text.findViewById(R.id.SendMsg).performClick();
        return waitFor(() -> shadowOf(text).getNextStartedActivity());
    }

    private void push(String payload) {
        // The payload must be accepted; the idle call then runs whatever the push handling posted
        // to the main thread.
        assertTrue(PushManager.getInstance().deliverPayload(app, payload.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String reply(String tag, String seller) {
        JsonObject o = new JsonObject();
        // The tag decides which waiting screen the reply belongs to.
        o.addProperty("appUniqueTag", tag);
        o.addProperty("sellerName", seller);
        o.addProperty("distance", "1.2km");
        o.addProperty("phone", "0858-1234567");
        return o.toString();
    }

    /**
     * Joins all TextView text under a view, adding '|' after each child of a group. For example, a
     * group holding TextViews "a" and "b" gives "a|b|".
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i))).append('|');
            }
        }
        return sb.toString();
    }

    private static JsonArray requests() {
        // Reparses the stub server's whole state on every call, so it always reflects requests
        // made so far.
        return new JsonParser().parse(StubServer.state()).getAsJsonObject().getAsJsonArray("didi");
    }

    private static JsonObject lastRequest() {
        JsonArray all = requests();
        // Takes the most recent request; an empty array makes get throw.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** Runs the main looper until the value is non-null (or true), for up to 15 s. */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.call();
            // Boolean.FALSE counts as not ready, so boolean conditions can be polled the same way
            // as nullable values.
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Sleeping lets background threads, such as HTTP calls, uploads and recording, make
            // progress between looper idles.
            Thread.sleep(50);
        }
    }
}
