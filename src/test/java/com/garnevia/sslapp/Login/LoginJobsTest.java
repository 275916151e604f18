/*
 * Runs the account jobs (register, login, forgotten and changed password, nickname, avatar,
 * logout, feedback, settings and VIP card) by opening the real activities, typing into their
 * fields and clicking. Each job then polls until a toast, a finishing activity or a stored
 * preference shows that the server's answer has arrived. StubServer exposes the query strings it
 * received through state() and the SMS codes it issued through smsCode. This lets the tests check
 * that requests never carry a plain password and that the stored one is Des.passwordHash of phone
 * and password.
 */
package com.garnevia.sslapp.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevia.sslapp.MyNewPagerFragmet;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.Des;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/**
 * The sign-in and personal-centre jobs, driven through the screens and their models against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Seeded from nanoTime and incremented per new phone, so each registration uses a number the
     * server has not seen yet.
     */
    private static int next = (int) (System.nanoTime() % 10000);

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    // ---- helpers: drive a screen, wait for the server's answer on the main looper

    static <T extends Activity> T open(Class<T> c) {
        // setup() runs create, start and resume, so the views are ready for typing.
        return Robolectric.buildActivity(c).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // Runs pending main-looper work, such as an earlier answer's UI update, before the click.
        idle();
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        idle();
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void await(Callable<Boolean> done) throws Exception {
        // 500 rounds of idle plus a 20 ms sleep, about 10 s of real time; on timeout the last
        // toast is reported to show what the screen said.
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    static void awaitToast(String text) throws Exception {
        // Calling equals on the expected text stays false, rather than throwing, when no toast has
        // been shown.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String pref(String key) {
        // Missing keys read as "", which the tests use to mean signed out.
        return (String) SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), key, "");
    }

    /** The query string of the last request to a member API (login.jhtml, ...), as the stub server received it. */
    static String memberQuery(String api) {
        // The state JSON holds a memberQueries object keyed by API path, holding the last query
        // string sent to each path.
        return new JsonParser().parse(StubServer.state()).getAsJsonObject().getAsJsonObject("memberQueries")
                .get("/app/memberApi/" + api).getAsString();
    }

    static String newPhone() {
        // For example next = 42 gives "13900000042"; the modulo and %04d keep the suffix at four
        // digits.
        return "1390000" + String.format("%04d", next++ % 10000);
    }

    static void register(String phone, String pwd, String nickname) throws Exception {
        RegisterActivity a = open(RegisterActivity.class);
        type(a, R.id.et_register_phone, phone);
        // Clears earlier toasts so awaitToast cannot match one left over from a previous job.
        ShadowToast.reset();
        click(a, R.id.tv_getcode);
        awaitToast("验证码已发送");
        // The code the server issued for this phone number.
        type(a, R.id.et_register_code, StubServer.smsCode(phone));
        type(a, R.id.et_register_pwd, pwd);
        type(a, R.id.et_register_nickname, nickname);
        click(a, R.id.btn_register);
        // Registration counts as done when the screen finishes itself.
        await(a::isFinishing);
    }

    /**
     * Returns without waiting; callers await finishing on success or a toast on refusal.
     */
    static LoginActivity login(String phone, String pwd) {
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.et_login_name, phone);
        type(a, R.id.et_login_pwd, pwd);
        click(a, R.id.btn_login);
        return a;
    }

    /** The personal-centre tab, hosted as the main pager hosts it. */
    static AppCompatActivity personalCentre() {
        AppCompatActivity host = open(AppCompatActivity.class);
        // commitNow attaches the fragment synchronously, so its views exist when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyNewPagerFragmet()).commitNow();
        idle();
        return host;
    }

    // ---- one test per job

    @Test
    public void registerWithTheSmsCodeThenLoginShowsTheNameOnThePersonalCentre() throws Exception {
        String phone = newPhone();
        register(phone, "abc123", "小张");
        // Registering stores the phone as username, and the submitted query does not contain the
        // plain password.
        assertEquals(phone, pref("username"));
        assertFalse(memberQuery("submit.jhtml").contains("abc123"));
        // An empty username is treated as signed out, so the centre shows the ll_btn sign-in
        // buttons.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "username", "");
        AppCompatActivity signedOut = personalCentre();
        assertEquals(View.VISIBLE, signedOut.findViewById(R.id.ll_btn).getVisibility());

        LoginActivity a = login(phone, "abc123");
        await(a::isFinishing);
        assertTrue(memberQuery("login.jhtml").contains(phone));
        assertFalse(memberQuery("login.jhtml").contains("abc123"));
        // The stored password is the hash of phone and password, not the plain text.
        assertEquals(Des.passwordHash(phone, "abc123"), pref("password"));
        AppCompatActivity centre = personalCentre();
        // The nickname is filled in from a server answer, so the test polls for it.
        await(() -> "小张".equals(text(centre, R.id.tv_personal_name)));
        assertEquals(View.GONE, centre.findViewById(R.id.ll_btn).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // This number logs in with 123456 in the VIP card test; a different password is refused
        // with the server's message.
        LoginActivity a = login("13800000000", "999999");
        awaitToast("用户名或密码错误");
        assertFalse(a.isFinishing());
        assertEquals("", pref("username"));
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
        String phone = newPhone();
        // An empty nickname is enough for the registration to finish.
        register(phone, "first1", "");
        ForgetPwdActivity f = open(ForgetPwdActivity.class);
        type(f, R.id.et_forget_phone, phone);
        ShadowToast.reset();
        click(f, R.id.tv_getcode);
        awaitToast("验证码已发送");
        type(f, R.id.et_forget_code, StubServer.smsCode(phone));
        type(f, R.id.et_forget_pwd, "second2");
        type(f, R.id.et_forget_rpwd, "second2");
        click(f, R.id.btn_confirm);
        await(f::isFinishing);
        // The new password travels only in hashed form, and the stored hash changes with it.
        assertFalse(memberQuery("find.jhtml").contains("second2"));
        assertEquals(Des.passwordHash(phone, "second2"), pref("password"));
        LoginActivity a = login(phone, "second2");
        await(a::isFinishing);
    }

    @Test
    public void changePasswordThenLoginWithTheNewOne() throws Exception {
        String phone = newPhone();
        register(phone, "old123", "");
        ChangPwdActivity c = open(ChangPwdActivity.class);
        type(c, R.id.et_old_pwd, "old123");
        type(c, R.id.et_new_pwd, "new456");
        click(c, R.id.btn_confirm);
        await(c::isFinishing);
        assertFalse(memberQuery("changePass.jhtml").contains("new456"));
        assertEquals(Des.passwordHash(phone, "new456"), pref("password"));
        // After the change the old password is refused.
        LoginActivity refused = login(phone, "old123");
        awaitToast("用户名或密码错误");
        assertFalse(refused.isFinishing());
        LoginActivity a = login(phone, "new456");
        await(a::isFinishing);
    }

    @Test
    public void nicknameSavedFromTheTitleBarShowsOnPersonalInfoAndTheCentre() throws Exception {
        register(newPhone(), "abc123", "旧名");
        ChangNicknameActivity n = open(ChangNicknameActivity.class);
        type(n, R.id.et_nick_name, "新名字");
        // tv_keep is the save action in the title bar; the screen finishes once the server accepts
        // the change.
        click(n, R.id.tv_keep);
        await(n::isFinishing);
        assertEquals("新名字", text(open(PersonalActivity.class), R.id.tv_change_nickname));
        AppCompatActivity centre = personalCentre();
        await(() -> "新名字".equals(text(centre, R.id.tv_personal_name)));
    }

    @Test
    public void avatarFromTheCameraIsCompressedUploadedAndItsUrlStored() throws Exception {
        register(newPhone(), "abc123", "");
        PersonalActivity p = open(PersonalActivity.class);
        click(p, R.id.ll_change_header);
        // The header tap opens a popup; ll_select01 leads to the camera, as the capture intent
        // checked below shows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_select01).performClick();
        Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is expected to write to the EXTRA_OUTPUT file; the test writes a 64×48 JPEG
        // there itself before returning RESULT_OK.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
        // headerImg holds the uploaded file's URL once the upload has been answered.
        await(() -> pref("headerImg").contains("/upload/files/"));
        String url = pref("headerImg");
        // modifyImage saved it on the server: the personal centre reloads it from index.jhtml
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "headerImg", "");
        personalCentre();
        await(() -> url.equals(pref("headerImg")));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        String phone = newPhone();
        register(phone, "abc123", "");
        login(phone, "abc123");
        // VipNum is set by the login's follow-up request, so waiting for it keeps that request
        // from landing after the logout.
        await(() -> !pref("VipNum").isEmpty());
        PersonalActivity p = open(PersonalActivity.class);
        click(p, R.id.btn_exit);
        await(p::isFinishing);
        assertEquals("", pref("username"));
        assertEquals("", pref("password"));
        // Logging out opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        AppCompatActivity centre = personalCentre();
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_btn).getVisibility());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        FeedBackActivity f = open(FeedBackActivity.class);
        type(f, R.id.et_feedback, "景区指示牌太少");
        type(f, R.id.et_photo, "13912345678");
        click(f, R.id.btn_commit);
        awaitToast("提交成功");
        assertTrue(f.isFinishing());
    }

    @Test
    public void settingsShowAndClearTheCacheAndOpenAbout() throws Exception {
        // A 3 KB file in the cache dir makes the shown cache size non-zero before clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3072]);
        }
        SysremSetActivity s = open(SysremSetActivity.class);
        assertNotEquals("0B", text(s, R.id.tv_set_clear));
        click(s, R.id.rl_set_clear);
        assertEquals("0B", text(s, R.id.tv_set_clear));
        // Clearing removes the cache files and shows 0B.
        assertFalse(cached.exists());
        // The version line is filled in asynchronously, so the test polls for it.
        await(() -> text(s, R.id.tv_curr_version).startsWith("当前版本V"));
        click(s, R.id.rl_set_about);
        Intent about = shadowOf(s).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // Started from the intent the settings screen sent, so AboutActivity gets the same extras
        // it would receive in the app.
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("关于我们 V1.0", text(a, R.id.tv_title));
    }

    @Test
    public void vipCardShowsTheMemberCodeFromLogin() throws Exception {
        LoginActivity a = login("13800000000", "123456");
        await(a::isFinishing);
        // The VIP card shows the member code saved by the login above.
        assertEquals("VIP20180001", text(open(VIPCardActivity.class), R.id.CardNum));
    }
}
