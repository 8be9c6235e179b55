package com.alsario.alsario;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.backend.Backend;

/**
 * The start (README): the backend's stand-in in this process, then the app as Android starts it
 * from its launcher icon on a new install, up to its main screen; each screen shown is saved to
 * target/screens/NN-ClassName.png. Not part of the default test run:
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class AppStart {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        // The URL is read back from the backend rather than fixed. The property is set before the
        // launch and cleared in stopBackend, so no later test in this JVM sees it.
        backend = new Backend(Backend.defaultData()).start(0);
        System.setProperty("alsario.baseUrl", backend.baseUrl());
        System.out.println("[start] backend at " + backend.baseUrl());
    }

    @After
    public void stopBackend() {
        System.clearProperty("alsario.baseUrl");
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        // Null when target/screens does not exist yet; AppLauncher then creates it.
        File[] old = screens.listFiles();
        if (old != null) {
            for (File file : old) {
                // Screens from an earlier run are removed, so a shorter run leaves no stale files;
                // numbering starts again at 01.
                file.delete();
            }
        }
        // Static fields survive from earlier tests in this JVM.
        AppLauncher.newProcess();
        AppLauncher launcher = new AppLauncher(screens);
        Activity main = launcher.toMainScreen(launcher.launch());
        System.out.println("[start] reached " + main.getClass().getName() + "; screens in " + screens.getAbsolutePath());
        // Toasts are not part of the screen's views: the last one is named here.
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("[start] toasts shown: " + ShadowToast.shownToastCount()
                    + ", the last: " + ShadowToast.getTextOfLatestToast());
        }
        launcher.close();
    }
}
