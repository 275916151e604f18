/*
 * Robolectric tests that open the sign-in, registration, password, feedback and profile screens
 * and press their buttons with bad input. Each screen is opened, typed into and clicked through
 * helpers imported from LoginJobsTest. Each bad press goes through refuses, which expects one
 * exact toast and an activity that is still open. The feedback tests also edit the text box
 * directly to reach its emoji filter and character counter.
 */
package com.garnevia.sslapp.Login;

import static com.garnevia.sslapp.Login.LoginJobsTest.click;
import static com.garnevia.sslapp.Login.LoginJobsTest.open;
import static com.garnevia.sslapp.Login.LoginJobsTest.text;
import static com.garnevia.sslapp.Login.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.Des;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The field checks and branches the sign-in screens rest on: each refusal shows its message and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * Starts the stub server once for the whole class, before any test opens a screen that might
     * send a request.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Presses a button and expects it to be turned down: the latest toast must equal the message,
     * and the activity must not be finishing.
     */
    private static void refuses(Activity a, int button, String message) {
        // Clearing toasts first means an older toast from an earlier step cannot pass the check by
        // mistake.
        ShadowToast.reset();
        click(a, button);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginChecksFieldsBeforeCallingTheServer() {
        LoginActivity a = open(LoginActivity.class);
        // The checks are hit in order. First both fields are empty. Then the ten-digit
        // "2380000000" fails the phone check even with a valid password. Then 5 and 13 characters
        // test the 6–12 password range from below and above.
        refuses(a, R.id.btn_login, "请输入用户名或密码");
        type(a, R.id.et_login_name, "2380000000");
        type(a, R.id.et_login_pwd, "123456");
        refuses(a, R.id.btn_login, "请输入正确的号码");
        type(a, R.id.et_login_name, "13800000000");
        type(a, R.id.et_login_pwd, "12345");
        refuses(a, R.id.btn_login, "请输入6-12位密码");
        type(a, R.id.et_login_pwd, "1234567890123");
        refuses(a, R.id.btn_login, "请输入6-12位密码");
    }

    @Test
    public void registerCodeButtonCountsDownSixtySecondsAndFieldsAreChecked() {
        RegisterActivity a = open(RegisterActivity.class);
        type(a, R.id.et_register_phone, "1380000");
        // A seven-digit number is turned down on the code button, before any countdown starts.
        refuses(a, R.id.tv_getcode, "请输入正确的号码");
        refuses(a, R.id.btn_register, "请输入验证码或密码");
        type(a, R.id.et_register_code, "123456");
        type(a, R.id.et_register_pwd, "12345");
        refuses(a, R.id.btn_register, "请输入6-12位密码");

        type(a, R.id.et_register_phone, "13911112222");
        click(a, R.id.tv_getcode);
        // idleFor moves the paused main looper's clock forward. Two seconds in, the countdown text
        // is showing and the button can't be pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(a, R.id.tv_getcode).endsWith("秒后重新获取"));
        assertFalse(a.findViewById(R.id.tv_getcode).isClickable());
        // 2 + 60 = 62 seconds is past the sixty-second window, so the label goes back to "重新获取"
        // and the button can be pressed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", text(a, R.id.tv_getcode));
        assertTrue(a.findViewById(R.id.tv_getcode).isClickable());
    }

    @Test
    public void passwordChangesAreCheckedAgainstTheStoredOneAndTheRepeat() {
        // Saves the hash of "old123" under "password" before the screen opens, because the
        // old-password check compares the typed value against this stored one.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "password", Des.passwordHash("", "old123"));
        ChangPwdActivity c = open(ChangPwdActivity.class);
        // Order of checks traced here: empty fields, wrong old password, new equal to old, then
        // new password length.
        refuses(c, R.id.btn_confirm, "密码不能为空");
        type(c, R.id.et_old_pwd, "wrong1");
        type(c, R.id.et_new_pwd, "new456");
        refuses(c, R.id.btn_confirm, "原密码不正确");
        type(c, R.id.et_old_pwd, "old123");
        type(c, R.id.et_new_pwd, "old123");
        refuses(c, R.id.btn_confirm, "原密码和新密码不可以一样");
        type(c, R.id.et_new_pwd, "new");
        refuses(c, R.id.btn_confirm, "请输入6-12位密码");

        ForgetPwdActivity f = open(ForgetPwdActivity.class);
        type(f, R.id.et_forget_code, "123456");
        type(f, R.id.et_forget_pwd, "abc123");
        // The code and password are filled in, so only the repeat "abc124" differing from "abc123"
        // is left to be turned down.
        type(f, R.id.et_forget_rpwd, "abc124");
        refuses(f, R.id.btn_confirm, "输入密码不一致");
    }

    @Test
    public void feedbackRefusesEmojiCountsCharactersAndChecksThePhone() throws Exception {
        FeedBackActivity f = open(FeedBackActivity.class);
        refuses(f, R.id.btn_commit, "请输入意见");
        EditText et = f.findViewById(R.id.et_feedback);
        et.setText("好");
        et.setSelection(1);
        // Inserting a surrogate-pair character through the Editable fires the box's emoji
        // handling. This shows the toast, leaves "好" unchanged and keeps the counter at one of
        // 200.
        et.getText().insert(1, "\ud83d\ude00");
        assertEquals("不支持输入Emoji表情符号", ShadowToast.getTextOfLatestToast());
        assertEquals("好", et.getText().toString());
        assertEquals("1/200", text(f, R.id.tv_limit));
        // A five-digit contact number fails the phone check, even though the feedback text is not
        // empty.
        type(f, R.id.et_photo, "12345");
        refuses(f, R.id.btn_commit, "请输入正确的号码");
    }

    @Test
    public void feedbackTakesAShorterTextPastedOverASelection() {
        FeedBackActivity f = open(FeedBackActivity.class);
        EditText et = f.findViewById(R.id.et_feedback);
        et.setText("景区指示牌太少了");
        et.setSelection(0, 6);
        // Replacing the first six of eight characters with two gives "路标少了". The counter follows
        // the new length, 4/200.
        et.getText().replace(0, 6, "路标");
        assertEquals("路标少了", et.getText().toString());
        assertEquals("4/200", text(f, R.id.tv_limit));
    }

    @Test
    public void signedOutPersonalInfoClosesAndNicknameSaveNeedsAName() throws Exception {
        // No sign-in is stored in this test, so the personal info screen finishes as soon as it
        // opens.
        assertTrue(open(PersonalActivity.class).isFinishing());
        ChangNicknameActivity n = open(ChangNicknameActivity.class);
        refuses(n, R.id.tv_keep, "请输入昵称");
    }
}
