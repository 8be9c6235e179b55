package com.alsario.alsario;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alsario.alsario.activity.MainActivity;
import com.alsario.alsario.data.PassportManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import stubs.backend.Backend;

/**
 * From the launcher icon to the main screen: on a new install past the guide to Discover with the
 * login tips, and after a login, on the next start straight to Home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class LauncherTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend(Backend.defaultData()).start(0);
        System.setProperty("alsario.baseUrl", backend.baseUrl());
        // Statics from earlier tests in this JVM would otherwise carry their session into this
        // start.
        AppLauncher.newProcess();
    }

    @After
    public void stopBackend() {
        System.clearProperty("alsario.baseUrl");
        backend.stop();
    }

    @Test
    public void newInstallGoesToDiscoverAndAStoredSessionToHome() throws Exception {
        AppLauncher launcher = new AppLauncher(null);
        MainActivity main = launcher.toMainScreen(launcher.launch());
        // A new install passes the guide and the screen after it.
        assertEquals(Arrays.asList("SplashActivity", "GuideActivity", "SplashMainActivity", "MainActivity"),
                launcher.shown);
        // Page 1 is the Discover tab a new install lands on.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login_tips).getVisibility());

        // Logged in as the login screen does it; the app is closed, the next start is a new process.
        final int[] code = {0};
        // "86" is the country code sent with the phone number.
        PassportManager.getInstance().login("13800000001", "123456", "86", (result, data) -> code[0] = result);
        launcher.waitFor(10000, () -> code[0] != 0);
        assertEquals(200, code[0]);
        launcher.close();
        // The stored session outlives close; only the in-memory state is dropped.
        AppLauncher.newProcess();

        // A new launcher, so shown lists only the second start.
        launcher = new AppLauncher(null);
        main = launcher.toMainScreen(launcher.launch());
        // With a stored session the splash goes straight to the main screen.
        assertEquals(Arrays.asList("SplashActivity", "MainActivity"), launcher.shown);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.rl_login_tips).getVisibility());
        launcher.close();
    }
}
