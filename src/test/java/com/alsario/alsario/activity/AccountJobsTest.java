/*
 * Each test drives the app from a fresh install to its login screen through taps and typed text,
 * with the backend running in this process. It then checks where the app goes next and what it
 * stored, both through the app's own state (AppContext's session id) and through the backend's
 * stored maps. JobTestSupport builds the backend, clears the app's static singletons and registers
 * the manifest's receivers, and its launcher starts each activity the app asks for. Every step
 * waits on the main looper, so a backend reply is delivered before the next assertion reads it.
 */
package com.alsario.alsario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;
import com.alsario.alsario.application.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Signing in, registering and resetting a password from the login screen the main screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class AccountJobsTest {
    /**
     * Made again before each test, so every test starts with a new backend, its default data and
     * no session.
     */
    private JobTestSupport app;

    @Before
    public void start() throws Exception {
        app = new JobTestSupport();
    }

    @After
    public void stop() {
        // Closes every running activity before the backend stops, so no screen outlives its test.
        app.stop();
    }

    /** A new install, past the guide to Discover; its login tips bar opens the login screen. */
    private LoginActivity loginScreen() throws Exception {
        // On a new install toMainScreen ends on Discover, the only case where the login tips bar
        // is shown.
        MainActivity main = app.launcher.toMainScreen(app.launcher.launch());
        app.launcher.tap(main.findViewById(R.id.rl_login_tips));
        return app.next(LoginActivity.class);
    }

    /**
     * Sets the text directly rather than sending key events; the focus and keyboard are never
     * involved.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Signs in through the screen's views and lands on the main screen's tab. */
    private MainActivity signIn(LoginActivity login, String account, String password, int tab) throws Exception {
        type(login, R.id.user_name, account);
        type(login, R.id.password, password);
        // The sign-in button must already be enabled by the typed text, or the tap below would do
        // nothing.
        assertTrue(login.findViewById(R.id.email_sign_in_button).isEnabled());
        app.launcher.tap(login.findViewById(R.id.email_sign_in_button));
        // The login screen finishes only after the backend's reply arrives; waitFor idles the
        // looper in real time for up to 8000 ms.
        app.waitFor(login::isFinishing);
        MainActivity main = app.next(MainActivity.class);
        // 400 ms is more than the 300 ms after onCreate at which, per toMainScreen, MainActivity
        // selects its tab.
        app.launcher.passTime(400);
        assertEquals(tab, main.viewPager.getCurrentItem());
        return main;
    }

    /** Asks for a code, types the one the backend sent to key ("sms:86:139..."), goes on to the next screen. */
    private void enterCode(IdentifyActivity identify, String key) throws Exception {
        // The map is read before the tap; it is the backend's own field value, so the wait below
        // sees the code added later as long as the backend keeps that same map.
        Map<String, String> codes = app.stored("codes");
        app.launcher.tap(identify.findViewById(R.id.tv_identify));
        app.waitFor(() -> codes.containsKey(key));
        type(identify, R.id.et_identify, codes.get(key));
        app.launcher.tap(identify.findViewById(R.id.next_button));
        // Returns once the next activity is started but not yet shown; the caller shows it with
        // app.next.
        app.waitForStart();
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        LoginActivity login = loginScreen();
        signIn(login, "13800000001", "123456", 0);
        assertEquals("1", AppContext.getInstance().sessionId);
    }

    /** A wrong password: the server's message, and the login screen stays for another try. */
    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.user_name, "13800000001");
        type(login, R.id.password, "654321");
        app.launcher.tap(login.findViewById(R.id.email_sign_in_button));
        // Unlike the login screen, this path has no screen that finishes, so the wait is for the
        // toast carrying the server's message.
        app.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        // Null here means the failed login started no activity at all.
        assertEquals(null, app.launcher.next());
        assertTrue(android.text.TextUtils.isEmpty(AppContext.getInstance().sessionId));
    }

    @Test
    public void registerByPhone() throws Exception {
        LoginActivity login = loginScreen();
        app.launcher.tap(login.findViewById(R.id.tv_register));
        IdentifyActivity identify = app.next(IdentifyActivity.class);
        type(identify, R.id.et_phone, "13900000009");
        enterCode(identify, "sms:86:13900000009");
        RegisterActivity register = app.next(RegisterActivity.class);
        type(register, R.id.tv_name, "小新");
        type(register, R.id.tv_password, "xinxin1");
        app.launcher.tap(register.findViewById(R.id.sign_in_button));
        app.waitFor(register::isFinishing);
        MainActivity main = app.next(MainActivity.class);
        app.launcher.passTime(400);
        // After registering, the app lands on tab 1, not on tab 0 as after a login.
        assertEquals(1, main.viewPager.getCurrentItem());
        // The new user's id is the session id the app now holds, so it is used as the key into the
        // backend's users map.
        JSONObject user = app.<Map<String, JSONObject>>stored("users").get(AppContext.getInstance().sessionId);
        assertEquals("13900000009", user.getString("mobile"));
        assertEquals("小新", user.getString("nickname"));
        assertEquals("xinxin1", user.getString("password"));
    }

    @Test
    public void resetForgottenPasswordThenLogIn() throws Exception {
        LoginActivity login = loginScreen();
        app.launcher.tap(login.findViewById(R.id.forgetPw));
        IdentifyActivity identify = app.next(IdentifyActivity.class);
        type(identify, R.id.user_name, "13800000002");
        enterCode(identify, "sms:86:13800000002");
        NewPwActivity newPw = app.next(NewPwActivity.class);
        type(newPw, R.id.et_new_pw, "hong2016");
        app.launcher.tap(newPw.findViewById(R.id.sign_in_button));
        app.waitFor(newPw::isFinishing);
        // The new password screen finishes and starts the login screen again; signing in with the
        // reset password proves the backend stored it.
        signIn(app.next(LoginActivity.class), "13800000002", "hong2016", 0);
        assertEquals("2", AppContext.getInstance().sessionId);
    }

    @Test
    public void logInWithInternationalPhone() throws Exception {
        LoginActivity login = loginScreen();
        app.launcher.tap(login.findViewById(R.id.tv_global_phone));
        GlobalPhoneActivity global = app.next(GlobalPhoneActivity.class);
        app.launcher.tap(global.findViewById(R.id.edt_chosed_country_num));
        CountryListActivity countries = app.next(CountryListActivity.class);
        ListView list = countries.countryList;
        int row = countries.countries.indexOf("Singapore +65");
        // Clicks the row whose position matches the country's index in the screen's own list, with
        // that position also passed as the row id.
        list.performItemClick(null, row, row);
        app.launcher.passTime(100);
        // Choosing a row finishes the country list, and within the 100 ms passed its choice
        // reaches the phone screen's code field.
        assertTrue(countries.isFinishing());
        TextView code = (TextView) global.findViewById(R.id.edt_chosed_country_num);
        assertEquals("+65", code.getText().toString());
        type(global, R.id.et_usertel, "91234567");
        type(global, R.id.password, "abc12345");
        app.launcher.tap(global.findViewById(R.id.email_sign_in_button));
        app.waitFor(global::isFinishing);
        MainActivity main = app.next(MainActivity.class);
        app.launcher.passTime(400);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals("3", AppContext.getInstance().sessionId);
    }
}
