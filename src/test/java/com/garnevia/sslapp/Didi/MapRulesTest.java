/*
 * Checks the helpers behind the map screen, each in isolation on a plain Robolectric Activity:
 * MoreSelectUtil's category radio logic, DidiTagModel bound to its tag layout, MapItem's choice of
 * marker icon through BitmapCache, TimerUtils' countdown, MapShowSelect and OnlineAudioPlay's
 * release of players. Selection state is compared as strings of 0 and 1 in button order. The
 * countdown test runs on real time with sleeps, so its assertions allow for a tick that is already
 * in flight.
 */
package com.garnevia.sslapp.Didi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;

import com.garnevia.sslapp.Bean.MapInfo;
import com.garnevia.sslapp.Bean.MapItem;
import com.garnevia.sslapp.Bean.SiteInfo;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.MapShowSelect;
import com.garnevia.sslapp.Utils.MoreSelectUtil;
import com.garnevia.sslapp.Utils.OnlineAudioPlay;
import com.garnevia.sslapp.Utils.TimerUtils;
import com.garnevia.sslapp.clusterUtil.BitmapCache;
import com.garnevia.sslapp.databinding.DidiTagSelectBinding;
import com.garnevia.sslapp.databinding.ViewMarkerBinding;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The rules under the map screen's category buttons, DiDi food tags, marker icons and recording countdown. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets a fresh activity to
     * build its views on.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * One unchecked RadioButton per label, in the given order; MoreSelectUtil matches clicks to
     * buttons by these labels.
     */
    private List<RadioButton> buttons(String... texts) {
        List<RadioButton> all = new ArrayList<>();
        for (String t : texts) {
            all.add(new RadioButton(activity));
            all.get(all.size() - 1).setText(t);
        }
        return all;
    }

    /**
     * One character per button in list order, e.g. "1101" means the first, second and fourth
     * buttons are checked.
     */
    private static String checked(List<RadioButton> all) {
        StringBuilder sb = new StringBuilder();
        for (RadioButton b : all) {
            sb.append(b.isChecked() ? "1" : "0");
        }
        return sb.toString();
    }

    @Test
    public void categorySelectionIsSingleTogglesOffAndFoodBringsAll() {
        // The padded " 全部 " label checks that labels are trimmed before matching.
        List<RadioButton> all = buttons("美食", " 全部 ", "景区", "全部");
        MoreSelectUtil select = new MoreSelectUtil(all);
        select.OnClick("美食");
        assertEquals(Arrays.asList("美食", "全部"), select.getSelectList());
        assertEquals("1101", checked(all)); // both 全部 labels, trimmed
        select.OnClick("景区");
        assertEquals(Collections.singletonList("景区"), select.getSelectList());
        assertEquals("0010", checked(all));
        // An empty label matches no button and leaves the selection unchanged.
        select.OnClick("");
        assertEquals("0010", checked(all));
        // Clicking the only selected label again deselects it, leaving nothing checked.
        select.OnClick("景区");
        assertTrue(select.getSelectList().isEmpty());
        assertEquals("0000", checked(all));
        select.OnClick("美食");
        select.OnClick("美食"); // deselecting 美食 drops 全部 too
        assertTrue(select.getSelectList().isEmpty());

        // LastSelectView restores a saved selection by label, which checks both 全部 buttons.
        select.LastSelectView(new ArrayList<>(Collections.singletonList("全部")));
        assertEquals("0101", checked(all));
        select.Clear();
        assertEquals("0000", checked(all));
    }

    @Test
    public void eachFoodTagSendsItsOwnCaptionAndChecksOnlyItself() {
        // The model is bound and the pending bindings executed, so the tag buttons' click handlers
        // are wired before any click.
        DidiTagSelectBinding b = DidiTagSelectBinding.inflate(activity.getLayoutInflater());
        DidiTagModel model = new DidiTagModel(activity, b);
        b.setTag(model);
        b.executePendingBindings();
        // rbDidiTag08 comes first, so a button's position in this list equals the value
        // model.getTag() reports for it.
        List<RadioButton> tags = Arrays.asList(b.rbDidiTag08, b.rbDidiTag01, b.rbDidiTag02, b.rbDidiTag03,
                b.rbDidiTag04, b.rbDidiTag05, b.rbDidiTag06, b.rbDidiTag07);
        assertEquals("全部", model.getData());
        // Goes from the last tag down to index 0, so each click moves the check from the
        // previously clicked button; only index i may be checked.
        for (int i = tags.size() - 1; i >= 0; i--) {
            tags.get(i).performClick();
            assertEquals(tags.get(i).getText().toString(), model.getData());
            assertEquals(i, model.getTag());
            char[] want = "00000000".toCharArray();
            want[i] = '1';
            assertEquals(new String(want), checked(tags));
        }
    }

    /**
     * Index 1 builds a seller item from JSON; any other index builds a site item with only its
     * type set. Gson's lenient parsing accepts the unquoted keys and single quotes.
     */
    private static Object icon(int index, String json) {
        MapItem item = new MapItem();
        item.setIndex(index);
        if (index == 1) {
            item.setSellerInfo(new Gson().fromJson(json, MapInfo.Result.class));
        } else {
            item.setSiteInfo(new Gson().fromJson("{type:'" + json + "'}", SiteInfo.class));
        }
        return item.getBitmapDescriptor();
    }

    @Test
    public void markerIconAndCaptionFollowTheType() {
        ViewMarkerBinding marker = ViewMarkerBinding.inflate(activity.getLayoutInflater());
        // The seller icon is rendered from this shared binding, so its caption and image can be
        // read back after every call.
        BitmapCache.seller = marker;
        String[] json = {"{type:1,caption:'A',score:'4.5'}", "{type:2,caption:'B',score:'暂无'}",
                "{type:3,caption:'C',score:'3'}", "{type:4,caption:'D',score:'5'}", "{type:9,caption:'E',score:'4'}"};
        // The caption is the name plus a space plus the score; the 暂无 score leaves "B " with a
        // trailing space, and type 4 shows the name alone.
        String[] caption = {"A 4.5", "B ", "C 3", "D", "E 4"};
        // Type 9 gets the same icon as type 1.
        int[] icon = {R.mipmap.icon_feast, R.mipmap.icon_stay, R.mipmap.icon_caizhaiyuan, R.mipmap.icon_spot,
                R.mipmap.icon_feast};
        for (int i = 0; i < json.length; i++) {
            assertNotNull(icon(1, json[i]));
            assertEquals(caption[i], marker.markerName.getText().toString());
            assertEquals(icon[i], shadowOf(marker.markerImage.getDrawable()).getCreatedFromResId());
        }

        // Site icons are cached descriptors chosen by exact type text: "Toilet" in a different
        // case falls back to the "other" icon, and index 0 yields no icon.
        assertSame(BitmapCache.attractions, icon(2, "spot"));
        assertSame(BitmapCache.icon_wc, icon(2, "toilet"));
        assertSame(BitmapCache.other, icon(2, "Toilet"));
        assertNull(icon(0, "spot"));
    }

    @Test
    public void recordingCountdownTicksDownCompletesOnceAndStops() throws Exception {
        // Copy-on-write lists, because the callbacks run on the timer's thread while the test
        // thread reads.
        final List<Long> ticks = new CopyOnWriteArrayList<>();
        final List<String> done = new CopyOnWriteArrayList<>();
        TimerUtils.CallBack callBack = new TimerUtils.CallBack() {
            @Override public void OnCall(long time) { ticks.add(time); }
            @Override public void OnComplete() { done.add("done"); }
        };
        new TimerUtils(callBack).Stop(); // before any start: nothing happens
        // A 1.2 s countdown; the 2.5 s sleep leaves time for it to end.
        new TimerUtils(callBack).startTimer(System.currentTimeMillis() + 1200);
        Thread.sleep(2500);
        assertEquals(1, done.size());
        // Ticks report remaining milliseconds and fall strictly; the last tick is still above 0,
        // so completion is not reported as a zero tick.
        assertTrue(ticks.get(0) <= 1200 && ticks.get(ticks.size() - 1) > 0);
        for (int i = 1; i < ticks.size(); i++) {
            assertTrue(ticks.get(i) < ticks.get(i - 1));
        }

        ticks.clear();
        done.clear();
        TimerUtils stopped = new TimerUtils(callBack);
        stopped.startTimer(System.currentTimeMillis() + 1000);
        Thread.sleep(250);
        stopped.Stop(); // the recording ended early: no more ticks, no completion
        Thread.sleep(1500);
        // At most one tick, the one that may already have fired before the stop at 250 ms.
        assertTrue(ticks.size() <= 1 && done.isEmpty());

        TimerUtils restarted = new TimerUtils(callBack);
        restarted.startTimer(System.currentTimeMillis() + 5000);
        // Restarting replaces the 5 s countdown; after 2.5 s exactly one completion and no ticks
        // after 1.5 s show the 5 s countdown is gone.
        restarted.startTimer(System.currentTimeMillis() + 1000); // the first countdown ends here
        Thread.sleep(1500);
        ticks.clear();
        Thread.sleep(1000);
        assertTrue(ticks.isEmpty() && done.size() == 1);
    }

    @Test
    public void shownSelectionIsNoneUntilAListIsSet() {
        MapShowSelect select = new MapShowSelect();
        // 0 before any list is set; setTheTwo with even an empty list switches it to 2.
        assertEquals(0, select.dontNull());
        select.setTheTwo(new ArrayList<SiteInfo>());
        assertEquals(2, select.dontNull());
    }

    @Test
    public void spotAudioReleasesAFailedOrReplacedPlayer() {
        final List<ShadowMediaPlayer> made = new ArrayList<>();
        // Records each player's shadow in creation order, so index 0 is the failed player and
        // index 1 the first spot player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(shadow));
        String gone = "http://www.app-server.example/upload/audio/gone.mp3";
        String spot = "http://www.app-server.example/upload/audio/spot401.mp3";
        // Setting this data source throws, so start must fail.
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new IOException("unreachable"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(spot), new ShadowMediaPlayer.MediaInfo(60000, 0));
        OnlineAudioPlay play = new OnlineAudioPlay();
        assertFalse(play.start(gone));
        // After a failure the status is back at Stop, so a later tap can start again.
        assertEquals(play.Stop, play.getPlayStatus()); // a later tap tries again
        play.start(spot);
        play.start(spot);
        // Both the failed player and the one replaced by the second start have reached END, i.e.
        // they were released.
        assertEquals(ShadowMediaPlayer.State.END, made.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.END, made.get(1).getState());
    }
}
