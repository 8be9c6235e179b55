/*
 * PassportManager.login is called the way the login screens call it, against a local Backend. The
 * backend is started with the default data before each test, and its URL is published in the
 * alsario.baseUrl system property. After each test the property is cleared and the backend
 * stopped. The login helper collects the callback's code and data into an array while pumping the
 * main looper, so correct and wrong credentials can be checked in turn.
 */
package com.alsario.alsario.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.application.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/** Login through PassportManager, as the login screens call it, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PassportLoginTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend(Backend.defaultData()).start(0);
        // The URL goes into a system property that is cleared in stopBackend, so it does not
        // outlive this test.
        System.setProperty("alsario.baseUrl", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        System.clearProperty("alsario.baseUrl");
        backend.stop();
    }

    @Test
    public void loginChecksThePassword() throws InterruptedException {
        Object[] right = login("13800000001", "123456", "86");
        // Success answers with code 200 and a JSONObject; its uid, "1", also becomes AppContext's
        // session id.
        assertEquals(200, right[0]);
        assertEquals("1", ((JSONObject) right[1]).getString("uid"));
        assertEquals("1", AppContext.getInstance().getSessionId());

        Object[] wrong = login("xiaohong@example.com", "654321", "");
        // A wrong password answers with code -200 and the error message as data. This call also
        // passes an empty nation.
        assertEquals(-200, wrong[0]);
        assertEquals("用户名或密码错误", wrong[1]);
    }

    /** PassportManager.login(account, password, nation, callback); Volley answers on the main looper. */
    private static Object[] login(String account, String password, String nation) throws InterruptedException {
        // The array lets the lambda write results; reply[0] stays null until the callback runs.
        final Object[] reply = new Object[2];
        PassportManager.getInstance().login(account, password, nation, (code, data) -> {
            reply[0] = code;
            reply[1] = data;
        });
        // This polls at most 400 times, idling the main looper and sleeping 25 ms each time, about
        // 10 seconds in all. If no reply comes, the array still holds nulls and the caller's
        // assertions fail.
        for (int i = 0; i < 400 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return reply;
    }
}
