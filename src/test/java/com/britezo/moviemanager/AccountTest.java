/*
 * Drives the account screens end to end against the test server: login, third-party sign-in, SMS
 * registration, password reset and the forced sign-out on an unknown token. Each test reaches its
 * screen either through MainActivity's user header, via openLogin, or by starting the activity
 * directly. It then types into fields, clicks, and waits on the main looper until the screen
 * finishes or a toast appears. UserSession.INSTANCE holds the signed-in state for the whole
 * application and is checked after every flow. Tests that ask for an SMS code grant the SMS
 * permissions first and read the issued code back from the server.
 */
package com.britezo.moviemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.britezo.moviemanager.activity.MainActivity;
import com.britezo.moviemanager.activity.user.FindPasswordActivity;
import com.britezo.moviemanager.activity.user.LoginActivity;
import com.britezo.moviemanager.activity.user.RegisterActivity;
import com.britezo.moviemanager.activity.user.SetPasswordActivity;
import com.britezo.moviemanager.net.model.UserInfo;
import com.britezo.moviemanager.util.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Every session and permission call below goes through this application object, so all tests
     * share one UserSession state within the sandbox.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens login from the Me page's user header (signed out). */
    private static LoginActivity openLogin() {
        // Starts from a freshly launched MainActivity, which is expected to be signed out so that
        // the header routes to login.
        MainActivity main = launch();
        click(main.findViewById(R.id.layoutUser));
        // The header click only records an intent; the login screen is then built from that exact
        // intent so it sees the same extras as in the app.
        Intent intent = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return start(LoginActivity.class, intent);
    }

    private static void grantSms() {
        // Both read and receive permissions are granted on the application, before any screen that
        // sends a code is created.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
    }

    /** Types the phone, taps send and waits for the server to issue the code. */
    private static String requestCode(Activity activity, String phone) throws Exception {
        type(activity, R.id.tiAccount, phone);
        click(activity.findViewById(R.id.btnSend));
        // The code is issued on the server's thread, so the looper is pumped until the server has
        // recorded a code for this phone.
        waitFor(() -> server.lastSmsCode(phone) != null);
        // Once a code is requested the send button stays disabled, which shows the request
        // actually left the screen.
        assertFalse(activity.findViewById(R.id.btnSend).isEnabled());
        return server.lastSmsCode(phone);
    }

    /** Password login from the Me page stores token and profile, shows the message, RESULT_OK, closes. */
    @Test
    public void passwordLoginSignsInAndCloses() throws Exception {
        LoginActivity login = openLogin();
        // This account and password pair must already exist on the server; the test relies on its
        // seed data.
        type(login, R.id.tiAccount, "13800138000");
        type(login, R.id.tiPwd, "123456");
        click(login.findViewById(R.id.btnLogin));
        // Login completes asynchronously after the server replies, and finishing the activity is
        // the last step of success.
        waitFor(login::isFinishing);
        assertTrue(UserSession.INSTANCE.isLoggedIn(app()));
        assertEquals("13800138000", UserSession.INSTANCE.getUserInfo(app()).mobile);
        // The toast text comes from the server's reply message, not from a local string.
        assertEquals("获取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** Password login branches: the account error comes first, then the password's; nothing is sent; a wrong password shows the server's message. */
    @Test
    public void loginFieldErrorsInOrderAndWrongPassword() throws Exception {
        // Started directly rather than through the Me page, so its result and finishing are not
        // the subject here.
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        click(login.findViewById(R.id.btnLogin));
        // With both fields empty only the account error is set: validation stops at the first
        // failing field.
        assertEquals("请输入账号", error(login, R.id.tiAccount));
        assertNull(error(login, R.id.tiPwd));
        // A filled password alone does not change the order; the account error still wins and the
        // password field stays clean.
        type(login, R.id.tiPwd, "123456");
        click(login.findViewById(R.id.btnLogin));
        assertEquals("请输入账号", error(login, R.id.tiAccount));
        assertNull(error(login, R.id.tiPwd));
        // The password is cleared before the account is filled, so the next click fails on the
        // password only.
        type(login, R.id.tiPwd, "");
        type(login, R.id.tiAccount, "13800138000");
        click(login.findViewById(R.id.btnLogin));
        assertEquals("请输入密码", error(login, R.id.tiPwd));
        // Gives any request that might have been sent time to come back; zero toasts afterwards
        // proves nothing reached the server.
        Thread.sleep(300);
        idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // Both fields are now valid, so this request does reach the server, which rejects it and
        // supplies the toast text.
        type(login, R.id.tiPwd, "wrong-password");
        click(login.findViewById(R.id.btnLogin));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // On a failed login the screen stays open and no session is stored.
        assertFalse(login.isFinishing());
        assertFalse(UserSession.INSTANCE.isLoggedIn(app()));
    }

    /** WeChat (user id from "openid", as QQ) and Weibo (from "uid") sign in through the Umeng stand-in. */
    @Test
    public void thirdPartyButtonsSignIn() throws Exception {
        // The two arrays are paired by index: button i must yield the username at names[i].
        int[] buttons = {R.id.imgWeChat, R.id.imgWeibo};
        String[] names = {"weixin user", "sina user"};
        for (int i = 0; i < buttons.length; i++) {
            // The previous iteration left a user signed in, and openLogin needs the signed-out
            // header to reach login.
            UserSession.INSTANCE.logout(app());
            LoginActivity login = openLogin();
            click(login.findViewById(buttons[i]));
            waitFor(login::isFinishing);
            assertTrue(UserSession.INSTANCE.isLoggedIn(app()));
            assertEquals(names[i], UserSession.INSTANCE.getUserInfo(app()).username);
        }
    }

    /** Register from login's link: phone, SMS code from the server, password -> signed in. */
    @Test
    public void registerWithSmsCodeSignsIn() throws Exception {
        grantSms();
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.tvRegister));
        RegisterActivity register = start(RegisterActivity.class, nextStarted(login));
        // A fresh number, so the server has not registered it yet and the sign-up cannot collide
        // with another test.
        String phone = newPhone();
        // requestCode returns the code the server issued, so typing it back makes the verification
        // succeed.
        String code = requestCode(register, phone);
        type(register, R.id.tiCode, code);
        type(register, R.id.tiPwd, "secret");
        click(register.findViewById(R.id.btnRegister));
        // Registration finishes the screen only after the server accepts it and the session is
        // saved.
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(UserSession.INSTANCE.isLoggedIn(app()));
        UserInfo user = UserSession.INSTANCE.getUserInfo(app());
        assertEquals(phone, user.mobile);
        // Success here shows a login message, since registration ends signed in.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    /** Register branches: account, then code, then password errors; a wrong SMS code shows the server's message. */
    @Test
    public void registerFieldErrorsInOrderAndWrongCode() throws Exception {
        grantSms();
        RegisterActivity register = start(RegisterActivity.class, new Intent(app(), RegisterActivity.class));
        click(register.findViewById(R.id.btnRegister));
        // The account, code and password errors each live on their own TextInputLayout; only the
        // first failing one is set per click.
        assertEquals("请输入正确的手机号", error(register, R.id.tiLayoutAccount));
        assertNull(error(register, R.id.tiLayout));
        assertNull(error(register, R.id.tiLayoutPwd));
        String phone = newPhone();
        type(register, R.id.tiAccount, phone);
        click(register.findViewById(R.id.btnRegister));
        assertEquals("请输入验证码", error(register, R.id.tiLayout));
        assertNull(error(register, R.id.tiLayoutPwd));
        // Any non-empty code gets past the local check; it is only wrong once the server compares
        // it.
        type(register, R.id.tiCode, "1234");
        click(register.findViewById(R.id.btnRegister));
        assertEquals("请输入密码", error(register, R.id.tiLayoutPwd));
        // Same check as in login: a short pause, then zero toasts, proves the field errors stopped
        // the request locally.
        Thread.sleep(300);
        idle();
        assertEquals(0, ShadowToast.shownToastCount());

        String code = requestCode(register, phone);
        // Picks a code guaranteed to differ from the issued one: if the server issued 99999 the
        // test types 88888, and otherwise 99999.
        type(register, R.id.tiCode, code.equals("99999") ? "88888" : "99999");
        type(register, R.id.tiPwd, "secret");
        click(register.findViewById(R.id.btnRegister));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // A rejected code must leave the screen open and the user signed out.
        assertFalse(UserSession.INSTANCE.isLoggedIn(app()));
    }

    /** Forgot password -> SMS code -> SetPasswordActivity (empty password refused) -> reset -> login with the new password. */
    @Test
    public void findPasswordResetsAndReturnsToLogin() throws Exception {
        // signIn registers a new user with the password secret, so the reset has a real account to
        // change.
        String phone = signIn();
        // Signing out is needed because openLogin only routes to login from the signed-out header.
        UserSession.INSTANCE.logout(app());
        grantSms();
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.tvForget));
        FindPasswordActivity find = start(FindPasswordActivity.class, nextStarted(login));
        String code = requestCode(find, phone);
        type(find, R.id.tiCode, code);
        click(find.findViewById(R.id.btnNext));
        Intent next = nextStarted(find);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The next screen receives the phone and the verified code as extras named account and
        // code, and uses them for the reset request.
        assertEquals(phone, next.getStringExtra("account"));
        assertEquals(code, next.getStringExtra("code"));

        SetPasswordActivity set = start(SetPasswordActivity.class, next);
        // Confirming with an empty password sets the field error and does not finish the screen.
        click(set.findViewById(R.id.btnConfirm));
        assertEquals("请输入新密码", error(set, R.id.tiLayoutPwd));
        type(set, R.id.tiPwd, "changed");
        click(set.findViewById(R.id.btnConfirm));
        waitFor(set::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // After a successful reset the screen starts LoginActivity itself before finishing, so the
        // intent is still queued.
        Intent back = nextStarted(set);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());

        // Logging in with the new password proves the server stored it; the old password secret is
        // no longer used.
        LoginActivity again = start(LoginActivity.class, back);
        type(again, R.id.tiAccount, phone);
        type(again, R.id.tiPwd, "changed");
        click(again.findViewById(R.id.btnLogin));
        waitFor(again::isFinishing);
        assertTrue(UserSession.INSTANCE.isLoggedIn(app()));
    }

    /** A signed-in list answered with -30010 (the server does not know the token) signs out and opens login. */
    @Test
    public void unknownTokenSignsOutAndOpensLogin() throws Exception {
        signIn();
        // Replaces the real token with one the server has never issued, while the stored profile
        // remains.
        UserSession.INSTANCE.saveToken(app(), "bogus-token");
        launch();
        // The first authenticated list request fails, and the app clears both token and profile in
        // response.
        waitFor(() -> !UserSession.INSTANCE.isLoggedIn(app()));
        assertNull(UserSession.INSTANCE.getUserInfo(app()));
        boolean loginOpened = false;
        // Drains every intent started on the application. The one for login has to carry
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started outside an
        // activity context.
        for (Intent i = shadowOf(app()).getNextStartedActivity(); i != null; i = shadowOf(app()).getNextStartedActivity()) {
            if (i.getComponent() != null && LoginActivity.class.getName().equals(i.getComponent().getClassName())) {
                // If login was started more than once, the last matching intent decides the
                // result.
                loginOpened = (i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
            }
        }
        assertTrue(loginOpened);
    }
}
