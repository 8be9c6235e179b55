package com.alsario.alsario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.Backend;

// TEMPORARY (ov1 smoke check) — deleted after the run.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class Ov1TmpSmokeTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend(Backend.defaultData()).start(0);
        System.setProperty("alsario.baseUrl", backend.baseUrl());
        AppLauncher.newProcess();
    }

    @After
    public void stopBackend() {
        System.clearProperty("alsario.baseUrl");
        backend.stop();
    }

    @Test
    public void topicDetail2() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetail2Activity.class);
        intent.putExtra("id", "1");
        TopicDetail2Activity a = Robolectric.buildActivity(TopicDetail2Activity.class, intent).setup().get();
        AppLauncher l = new AppLauncher(null);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && a.fragments.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            View decor = a.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 1280);
            Thread.sleep(25);
        }
        System.out.println("OV1 title=" + ((TextView) a.findViewById(R.id.detail_title)).getText() + " fragments=" + a.fragments.size());
        l.waitFor(5000, () -> false);
        System.out.println("OV1 feed items tab0=" + ((com.alsario.alsario.fragment.TopicDynamicFragment2) a.fragments.get(0)).toString());
        assertEquals(2, a.fragments.size());
    }
}
