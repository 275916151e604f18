/*
 * Host stand-in for the README's start command: it plays the device/launcher part under Robolectric. It starts the
 * stub server, launches the manifest's MAIN/LAUNCHER activity through its intent, allows the permissions it asks for,
 * starts the activities the app asks for, walks the first-run guide pages as a user would (swipe, then tap Next),
 * steps the main looper with the clock, then prints the top activity's view tree and any showing dialog and saves
 * PNGs of their windows (<start.out>/start-screen.png, start-dialog-<n>.png in the order shown). Not a test: run by
 * exec:exec, never by surefire.
 */
package stubhost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppStart.class);
        for (Failure f : r.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private ActivityController<? extends Activity> top;

    @Test
    public void start() throws Exception {
        System.out.println("stub server on port " + StubServer.start());
        Context app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        grantAsked();
        step(1000);
        ViewPager guide = find(top.get().getWindow().getDecorView(), ViewPager.class);
        if (guide != null && guide.getAdapter() != null) {
            for (int i = 1; i < guide.getAdapter().getCount(); i++) {
                guide.setCurrentItem(i, false);
                step(500);
                System.out.println("guide page " + i);
            }
            click(shown(top.get().getWindow().getDecorView(), app.getResources().getIdentifier("Next", "id", app.getPackageName())));
        }
        for (int i = 0; i < 100 && !top.get().getClass().getSimpleName().equals("MainActivity"); i++) {
            step(100);
        }
        // Wait for the answers the screen asks for: until no new dialog for 3 s once one shows (at most 20 s).
        for (int t = 0, quiet = 0, n = 0; t < 20000 && (n == 0 || quiet < 3000); t += 500, quiet += 500) {
            step(500);
            if (showing() != n) {
                n = showing();
                quiet = 0;
            }
        }
        Activity a = top.get();
        System.out.println("== top activity " + a.getClass().getName());
        dump(a.getWindow().getDecorView(), "");
        save(a.getWindow().getDecorView(), "start-screen.png");
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                System.out.println("== dialog " + d.getClass().getName());
                dump(d.getWindow().getDecorView(), "");
                save(d.getWindow().getDecorView(), "start-dialog-" + ++n + ".png");
            }
        }
    }

    private static int showing() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d.isShowing() ? 1 : 0;
        }
        return n;
    }

    /** Answers the launch screen's permission dialog as a user who allows it. */
    private void grantAsked() {
        ShadowActivity.PermissionsRequest ask = shadowOf(top.get()).getLastRequestedPermission();
        if (ask != null) {
            System.out.println("allow " + String.join(", ", ask.requestedPermissions));
            shadowOf(top.get().getApplication()).grantPermissions(ask.requestedPermissions);
            top.get().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        }
    }

    /** Taps a view as a user would; starts what it asked for. */
    private void click(View v) throws Exception {
        System.out.println("tap " + name(v));
        v.performClick();
        step(100);
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        System.out.println("launch " + intent);
        ActivityController<? extends Activity> old = top;
        top = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup();
        if (old != null && old.get().isFinishing()) {
            old.pause().stop().destroy();
        }
    }

    /** Steps the main looper and clock for ms milliseconds, in real time too (the app's Rx and Timer threads). */
    private void step(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(top.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
            }
        }
    }

    private static void dump(View v, String indent) {
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName()).append(' ').append(name(v));
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append(v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        System.out.println(sb);
        if (v instanceof ViewGroup && v.getVisibility() != View.GONE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View v) {
        try {
            return v.getId() == View.NO_ID ? "-" : "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "#0x" + Integer.toHexString(v.getId());
        }
    }

    private static <T> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void save(View v, String file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("start.out", "target"), file);
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("saved " + out + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
