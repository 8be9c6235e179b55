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

import java.util.Map;

/** 小明's settings, opened from the "me" tab's header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class SettingsJobsTest {
    private JobTestSupport app;

    @Before
    public void start() throws Exception {
        app = new JobTestSupport();
    }

    @After
    public void stop() {
        app.stop();
    }

    private JSONObject user(String uid) throws ReflectiveOperationException {
        return app.<Map<String, JSONObject>>stored("users").get(uid);
    }

    /** Main screen, "me" tab, its user/info loaded, then the header's settings link. */
    private SettingActivity settings() throws Exception {
        MainActivity main = app.mainScreen("13800000001", "123456");
        app.launcher.tap(main.findViewById(R.id.rl_page4));
        View head = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            head = f instanceof MyselfFragment ? f.getView().findViewById(R.id.tv_head_do) : head;
        }
        app.waitFor(() -> false);
        app.launcher.tap(head);
        SettingActivity settings = app.next(SettingActivity.class);
        TextView phone = (TextView) settings.findViewById(R.id.tv_phone_setting);
        app.waitFor(() -> phone.getText().toString().contains("138"));
        return settings;
    }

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
        assertEquals("ming2016", user("1").getString("password"));
    }

    @Test
    public void changePhone() throws Exception {
        Map<String, String> codes = app.stored("codes");
        SettingActivity settings = settings();
        app.launcher.tap(settings.findViewById(R.id.rl_phone));
        IdentifyActivity identify = app.next(IdentifyActivity.class);
        app.launcher.tap(identify.findViewById(R.id.tv_identify));
        app.waitFor(() -> codes.containsKey("sms:86:13800000001"));
        type(identify, R.id.et_identify, codes.get("sms:86:13800000001"));
        app.launcher.tap(identify.findViewById(R.id.next_button));
        app.waitFor(() -> false);
        NewPhoneEmailActivity newPhone = app.next(NewPhoneEmailActivity.class);
        type(newPhone, R.id.user_name, "13900000008");
        app.launcher.tap(newPhone.findViewById(R.id.tv_identify));
        app.waitFor(() -> codes.containsKey("sms:86:13900000008"));
        type(newPhone, R.id.et_identify, codes.get("sms:86:13900000008"));
        app.launcher.tap(newPhone.findViewById(R.id.next_button));
        app.waitFor(newPhone::isFinishing);
        assertEquals("13900000008", user("1").getString("mobile"));
    }

    @Test
    public void privateLettersOnlyFromFollowed() throws Exception {
        SettingActivity settings = settings();
        app.launcher.tap(settings.findViewById(R.id.rl_privacy));
        PrivacyActivity privacy = app.next(PrivacyActivity.class);
        android.widget.ListView list = (android.widget.ListView) privacy.findViewById(R.id.message_list);
        app.waitFor(() -> false);
        list.measure(0, 0);
        list.layout(0, 0, AppLauncher.WIDTH, 600);
        app.launcher.tap(list.getChildAt(1).findViewById(R.id.radio_button_list_item));
        JSONObject me = user("1");
        app.waitFor(() -> me.getJSONObject("notify") != null);
        assertEquals("MyFollow", me.getJSONObject("notify").getString("SendPrivateMessage"));
    }

    @Test
    public void logOut() throws Exception {
        SettingActivity settings = settings();
        app.launcher.tap(settings.findViewById(R.id.logout_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        app.launcher.tap(withText(dialog.getWindow().getDecorView(), settings.getString(R.string.ok)));
        assertTrue(settings.isFinishing());
        app.next(MainActivity.class);
        app.next(LoginActivity.class);
        assertTrue(android.text.TextUtils.isEmpty(AppContext.getInstance().sessionId));
    }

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
