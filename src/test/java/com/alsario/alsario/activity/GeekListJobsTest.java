/*
 * A Robolectric test covers the recommended-users list reached from the main screen's second tab.
 * The test logs in through mainScreen() instead of in start(). users() flattens the list's adapter
 * items into "name:relationType" strings, so the list order and follow states are compared in one
 * assertion. The test waits for both the user list and the three-item topic strip. It checks the
 * verified name and the answer display, follows the third user, then filters the list by the
 * strip's third topic.
 */
package com.alsario.alsario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;
import com.alsario.alsario.fragment.main.DiscoverFragment;
import com.alsario.alsario.model.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The recommended users ("geeks") opened from Discover, 小明 logged in: by topic, following one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class GeekListJobsTest {
    private JobTestSupport app;

    @Before
    public void start() throws Exception {
        // No login here: mainScreen() logs in itself and returns the main activity.
        app = new JobTestSupport();
    }

    @After
    public void stop() {
        app.stop();
    }

    private static List<String> users(ListView list) {
        List<String> names = new ArrayList<>();
        for (Object row : JobTestSupport.rows(list)) {
            names.add(((User) row).name + ":" + ((User) row).relationType);
        }
        return names;
    }

    @Test
    public void recommendedUsersByTopicAndFollowOne() throws Exception {
        MainActivity main = app.mainScreen("13800000001", "123456");
        app.launcher.tap(main.findViewById(R.id.rl_page2));
        app.launcher.tap(main.findViewById(R.id.rl_man_all));
        GeekListActivity geeks = app.next(GeekListActivity.class);
        ListView list = geeks.listView.getRefreshableView();
        // The strip is the first child of scroll_image and holds one view per topic.
        ViewGroup strip = (ViewGroup) ((ViewGroup) geeks.findViewById(R.id.scroll_image)).getChildAt(0);
        app.waitFor(() -> !users(list).isEmpty() && strip.getChildCount() == 3);
        assertEquals(List.of("小红:Friend", "阿强:Friend", "Lily:UnFollow"), users(list));
        // Header count plus 2 addresses the third user, and subtracting the first visible position
        // gives its index among on-screen children.
        JobTestSupport.assertShown(list.getChildAt(list.getHeaderViewsCount() + 2 - list.getFirstVisiblePosition())
                .findViewById(R.id.tv_person_name));   // Lily, verified
        // The strip shows its topic names whole; an expert with one answer shows one answer pair.
        JobTestSupport.assertWhole(strip.getChildAt(0).findViewById(R.id.id_index_gallery_item_text));
        assertEquals(1, ((User) JobTestSupport.rows(list).get(0)).answers.size());   // 小红
        // The first user has a single answer, so only the first agree count is shown and the
        // second stays hidden.
        View geek = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        JobTestSupport.assertShown(geek.findViewById(R.id.tv_agree_num1));
        assertFalse(geek.findViewById(R.id.tv_agree_num2).isShown());

        // The row is built from the adapter rather than taken from the screen, and clicking its
        // follow area follows user 4, stored as "user:1>4".
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
        row.findViewById(R.id.rl_follow_man).performClick();
        app.waitFor(() -> users(list).get(2).equals("Lily:Friend"));
        assertEquals("Lily:Friend", users(list).get(2));
        assertTrue(app.relations().contains("user:1>4"));

        // The third topic of the strip (户外): only its answerers.
        app.launcher.tap(strip.getChildAt(2));
        // Tapping the third strip item reloads the list with that topic's answerers only, which is
        // one user here.
        app.waitFor(() -> users(list).size() == 1);
        assertEquals(List.of("阿强:Friend"), users(list));
    }
}
