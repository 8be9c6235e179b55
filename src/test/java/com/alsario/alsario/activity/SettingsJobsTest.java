/*
 * Runs uid 1's account settings against the in-process backend. The settings screen is reached as
 * a person reaches it: mainScreen launches the app, logs in and launches it again, then the "me"
 * tab and its header link. Each step waits until the backend's data shows. Tests then type and
 * tap, and check the users map or the SMS codes the backend keeps, both read live through stored.
 * Here start does not log in; each test logs in through mainScreen or login itself. checked and
 * withText look up row state and buttons by content, so tests need no fixed view positions.
 */
package com.alsario.alsario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.fragment.main.MyselfFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 小明's settings, opened from the "me" tab's header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class SettingsJobsTest {
    /**
     * Built fresh per test in start; no login is done there.
     */
    private JobTestSupport app;

    @Before
    public void start() throws Exception {
        app = new JobTestSupport();
    }

    @After
    public void stop() {
        // Closes the app and stops the backend, so a logged-in session or changed user doesn't
        // reach the next test.
        app.stop();
    }

    private JSONObject user(String uid) throws ReflectiveOperationException {
        // The backend's own user object, so later reads see any change a screen made, and changes
        // made here reach the next request.
        return app.<Map<String, JSONObject>>stored("users").get(uid);
    }

    /** Main screen, "me" tab with 小明's user/info shown; the tab's view of the given id. */
    private View myself(int id) throws Exception {
        // Launch, log in, close and launch again, so the main screen opens with the stored
        // session.
        MainActivity main = app.mainScreen("13800000001", "123456");
        // rl_page4 switches to the "me" tab.
        app.launcher.tap(main.findViewById(R.id.rl_page4));
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last MyselfFragment found among the fragments; it stays null
            // if there is none.
            tab = f instanceof MyselfFragment ? f.getView() : tab;
        }
        TextView name = (TextView) tab.findViewById(R.id.tv_nickname);
        // The nickname shows once the user info has loaded, so the view returned is filled.
        app.waitFor(() -> "小明".contentEquals(name.getText()));
        return tab.findViewById(id);
    }

    /** The settings screen, opened by the "me" tab's header link. */
    private SettingActivity settings() throws Exception {
        app.launcher.tap(myself(R.id.tv_head_do));
        SettingActivity settings = app.next(SettingActivity.class);
        TextView phone = (TextView) settings.findViewById(R.id.tv_phone_setting);
        // The phone line is filled from the backend's user info; waiting on it keeps tests from
        // acting on an empty screen.
        app.waitFor(() -> phone.getText().toString().contains("138"));
        return settings;
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void changePassword() throws Exception {
        SettingActivity settings = settings();
        app.launcher.tap(settings.findViewById(R.id.rl_password));
        PasswordActivty password = app.next(PasswordActivty.class);
        type(password, R.id.et_old_pw, "123456");
        type(password, R.id.et_new_pw, "ming2016");
        app.launcher.tap(password.findViewById(R.id.tv_head_do));
        app.waitFor(password::isFinishing);
        // The backend keeps the password as given, so the new one is read back unchanged.
        assertEquals("ming2016", user("1").getString("password"));
    }

    @Test
    public void changePhone() throws Exception {
        // Read once: the map is the backend's own, so keys added later by each code request show
        // up in it.
        Map<String, String> codes = app.stored("codes");
        SettingActivity settings = settings();
        app.launcher.tap(settings.findViewById(R.id.rl_phone));
        IdentifyActivity identify = app.next(IdentifyActivity.class);
        app.launcher.tap(identify.findViewById(R.id.tv_identify));
        // The backend files each code under "sms:" plus country code and phone; the test reads the
        // code there, not from a message.
        app.waitFor(() -> codes.containsKey("sms:86:13800000001"));
        type(identify, R.id.et_identify, codes.get("sms:86:13800000001"));
        app.launcher.tap(identify.findViewById(R.id.next_button));
        // The next screen opens only on the backend's reply, so next would find nothing without
        // this wait.
        app.waitForStart();
        NewPhoneEmailActivity newPhone = app.next(NewPhoneEmailActivity.class);
        type(newPhone, R.id.user_name, "13900000008");
        app.launcher.tap(newPhone.findViewById(R.id.tv_identify));
        app.waitFor(() -> codes.containsKey("sms:86:13900000008"));
        type(newPhone, R.id.et_identify, codes.get("sms:86:13900000008"));
        app.launcher.tap(newPhone.findViewById(R.id.next_button));
        app.waitFor(newPhone::isFinishing);
        // The new number replaces the stored mobile only after both codes have been checked.
        assertEquals("13900000008", user("1").getString("mobile"));
    }

    /** A phone another account has: refused when checked, and again when set with a code anyway. */
    @Test
    public void takenPhoneIsRefused() throws Exception {
        // Logs in directly, then opens the new-phone screen without passing through settings.
        app.login("13800000001", "123456");
        NewPhoneEmailActivity.launch(org.robolectric.RuntimeEnvironment.getApplication(), 2, "86");
        NewPhoneEmailActivity newPhone = app.next(NewPhoneEmailActivity.class);
        type(newPhone, R.id.et_identify, "123456");   // a code with no phone yet: next stays off
        // A code alone leaves next disabled until a phone is typed.
        assertTrue(!newPhone.findViewById(R.id.next_button).isEnabled());
        type(newPhone, R.id.user_name, "13800000002");
        // 13800000002 belongs to another account, so the code request is refused with a toast.
        app.launcher.tap(newPhone.findViewById(R.id.tv_identify));
        app.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已被注册", ShadowToast.getTextOfLatestToast());
        // Cleared so the wait below sees only the toast from the next tap.
        ShadowToast.reset();
        type(newPhone, R.id.et_identify, "123456");
        app.launcher.tap(newPhone.findViewById(R.id.next_button));
        app.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已被注册", ShadowToast.getTextOfLatestToast());
        // Both refusals leave uid 1's stored number as it was.
        assertEquals("13800000001", user("1").getString("mobile"));
    }

    @Test
    public void privateLettersOnlyFromFollowed() throws Exception {
        SettingActivity settings = settings();
        app.launcher.tap(settings.findViewById(R.id.rl_privacy));
        PrivacyActivity privacy = app.next(PrivacyActivity.class);
        android.widget.ListView list = (android.widget.ListView) privacy.findViewById(R.id.message_list);
        // checked lays the list out itself, so this waits on row state alone.
        app.waitFor(() -> checked(list, 0));   // 所有人, as stored
        // Taps the radio of the second row, the option below the stored one.
        app.launcher.tap(list.getChildAt(1).findViewById(R.id.radio_button_list_item));
        app.waitFor(() -> checked(list, 1));
        // The choice is stored at once as "MyFollow" under notify, and the first row is no longer
        // checked.
        assertEquals("MyFollow", user("1").getJSONObject("notify").getString("SendPrivateMessage"));
        assertTrue(!checked(list, 0));
    }

    @Test
    public void editProfile() throws Exception {
        // A third tag on the stored user before the editor opens; with "+ 添加标签" that makes four
        // chips.
        user("1").getJSONArray("tag").add("旅行摄影");   // three tags: "+ 添加标签" goes to a second row
        app.launcher.tap(myself(R.id.rl_my_edit));
        PersonEditActivity edit = app.next(PersonEditActivity.class);
        assertEquals("小明", ((EditText) edit.findViewById(R.id.tv_name)).getText().toString());
        // Each tag chip, "+ 添加标签" last, is shown whole.
        ViewGroup tags = (ViewGroup) edit.findViewById(R.id.tags_list_lay);
        app.waitFor(() -> tags.getChildCount() == 4);
        // Lets frames run so the chips are laid out where they end up.
        app.launcher.frames(edit, 300);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each chip, including the one moved to a second row, must be on screen in full.
            JobTestSupport.assertWhole(tags.getChildAt(i));
        }
        type(edit, R.id.tv_resume, "爱拍照的数码控");
        type(edit, R.id.tv_area, "上海");
        app.launcher.tap(edit.findViewById(R.id.tv_head_do));
        app.waitFor(edit::isFinishing);
        assertEquals("爱拍照的数码控", user("1").getString("headline"));
        assertEquals("上海", user("1").getString("city"));
        // Saving the headline and city must not change the nickname.
        assertEquals("小明", user("1").getString("nickname"));
    }

    @Test
    public void bindAndUnbindWeibo() throws Exception {
        // Properties for the Weibo binding's run; the openId stored below equals the uid given
        // here, and finally clears both for later tests.
        System.setProperty("umeng.sina.uid", "5550001");
        System.setProperty("umeng.sina.screen_name", "小明的微博");
        try {
            SettingActivity settings = settings();
            app.launcher.tap(settings.findViewById(R.id.rl_weibo));
            WeiboSettingActivity weibo = app.next(WeiboSettingActivity.class);
            TextView name = (TextView) weibo.findViewById(R.id.weibo_name);
            app.waitFor(() -> "未绑定".contentEquals(name.getText()));
            View bind = weibo.findViewById(R.id.switchview_bind);
            app.launcher.tap(bind);
            app.waitFor(() -> "小明的微博".contentEquals(name.getText()));
            // The stored binding holds the given uid, and the name line shows the screen name.
            assertEquals("5550001", user("1").getJSONObject("weibo").getString("openId"));
            // the 在个人主页显示微博 switch and the profile agree right after binding
            assertEquals(user("1").getJSONObject("weibo").getBooleanValue("isShowBindAccount"),
                    ((android.widget.Switch) weibo.findViewById(R.id.switchview_weibo)).isChecked());
            app.launcher.tap(bind);
            app.waitFor(() -> "未绑定".contentEquals(name.getText()));
            // Unbinding removes the weibo object from the stored user.
            assertEquals(null, user("1").getJSONObject("weibo"));
        } finally {
            System.clearProperty("umeng.sina.uid");
            System.clearProperty("umeng.sina.screen_name");
        }
    }

    @Test
    public void clearCache() throws Exception {
        SettingActivity settings = settings();
        java.io.File cached = new java.io.File(com.alsario.alsario.application.AppPaths.dataDir + "/databases/old.db");
        cached.getParentFile().mkdirs();
        // A 300 KiB file under the app's databases folder, so the shown cache size must change
        // once it is gone.
        java.nio.file.Files.write(cached.toPath(), new byte[300 * 1024]);
        // Recomputes the shown size with the new file counted.
        settings.refreshCacheSize();
        TextView size = (TextView) settings.findViewById(R.id.tv_cache_size);
        String before = size.getText().toString();
        app.launcher.tap(settings.findViewById(R.id.rl_clear));
        // Checked right after the tap with no wait, so the deletion happens within the tap.
        assertTrue(!cached.exists());
        assertTrue(before + " -> " + size.getText(), !before.contentEquals(size.getText()));
    }

    @Test
    public void logOut() throws Exception {
        SettingActivity settings = settings();
        app.launcher.tap(settings.findViewById(R.id.logout_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's OK button is found by its text, not by an id.
        app.launcher.tap(withText(dialog.getWindow().getDecorView(), settings.getString(R.string.ok)));
        assertTrue(settings.isFinishing());
        // Logging out finishes settings and starts the main screen, then the login screen, in that
        // order.
        app.next(MainActivity.class);
        app.next(LoginActivity.class);
        assertTrue(android.text.TextUtils.isEmpty(AppContext.getInstance().sessionId));
    }

    private static boolean checked(android.widget.ListView list, int row) {
        // A measure spec of 0 is unspecified, so rows take their own size; the layout then gives
        // them a place so getChildAt can find them.
        list.measure(0, 0);
        list.layout(0, 0, AppLauncher.WIDTH, 600);
        // False when the list has fewer rows than asked for, so a wait on it simply keeps polling.
        return list.getChildCount() > row && ((android.widget.RadioButton) list.getChildAt(row)
                .findViewById(R.id.radio_btn)).isChecked();
    }

    /**
     * Depth-first search: the first TextView whose text equals the given text, or null when none
     * does.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
