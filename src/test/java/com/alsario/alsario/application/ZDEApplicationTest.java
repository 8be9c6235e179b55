/*
 * Robolectric creates the Application named in the manifest and runs its onCreate before the test.
 * The test checks the shared state that onCreate sets up: the ZDEApplication type, AppContext's
 * context, a non-empty AppPaths.dataDir and an initialised ImageLoader. It then sends an AVPush to
 * a subscribed channel and idles the main looper, so the callback can report a send without an
 * error.
 */
package com.alsario.alsario.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;


import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SendCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The Application named in the manifest starts: context, data path, image loader and push are set up. */
@RunWith(RobolectricTestRunner.class)
public class ZDEApplicationTest {

    @Test
    public void onCreateSetsUpTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ZDEApplication);
        // AppContext must hold this exact application instance, not a copy or another context.
        assertSame(app, AppContext.getInstance().context);
        assertFalse(AppPaths.dataDir == null || AppPaths.dataDir.isEmpty());
        assertTrue(ImageLoader.getInstance().isInited());

        // Push was initialised by onCreate: a send completes without an error.
        PushService.subscribe(app, "userid1", null);
        AVPush push = new AVPush();
        push.setChannel("userid1");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("action", "com.avos.UPDATE_STATUS");
        push.setData(data);
        // The slot starts as a non-null exception, so assertNull only passes if done() ran and
        // passed null. If the callback never runs, the check fails.
        final AVException[] result = {new AVException(0, "not called")};
        push.sendInBackground(new SendCallback() {
            @Override
            public void done(AVException e) {
                result[0] = e;
            }
        });
        // Idling the main looper runs work posted to it, so the send callback can run before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result[0]);
    }
}
