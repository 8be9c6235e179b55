/*
 * Robolectric tests of what 小明 reaches from the "me" tab: the users he follows, the unread dot on
 * the message tab, and his follower-notice setting. Each test signs in through JobTestSupport and,
 * where needed, changes the backend's stored data directly first. It then opens the screen and
 * waits with app.waitFor before asserting on views or on the stored data. tagAndCountsShown is
 * public and static, so any test holding an Activity can run the same layout checks.
 */
package com.alsario.alsario.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;
import com.alsario.alsario.activity.MainActivity;
import com.alsario.alsario.activity.MessageSettingActivity;
import com.alsario.alsario.activity.MyFocusActivity;
import com.alsario.alsario.model.UserProfile;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 小明's own lists from the "me" tab, and his per-type notification settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class MyselfJobsTest {
    /**
     * A fresh support object per test, stopped in stop.
     */
    private JobTestSupport app;

    @Before
    public void start() throws Exception {
        app = new JobTestSupport();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void myFollowingList() throws Exception {
        MainActivity main = app.mainScreen("13800000001", "123456");
        // rl_page4 is the "me" tab; the frames call lets it settle before tagAndCountsShown checks
        // view positions.
        app.launcher.tap(main.findViewById(R.id.rl_page4));
        app.launcher.frames(main, 1000);
        tagAndCountsShown(main);
        app.launcher.tap(main.findViewById(R.id.focus_lay));
        MyFocusActivity mine = app.next(MyFocusActivity.class);
        // ptr_lv is a pull-to-refresh wrapper; the rows live in its inner ListView.
        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.ptr_lv)).getRefreshableView();
        app.waitFor(() -> !JobTestSupport.rows(rows).isEmpty());
        List<String> names = new ArrayList<>();
        for (Object row : JobTestSupport.rows(rows)) {
            names.add(((UserProfile) row).nickname);
        }
        // The followed users in the order the list shows them.
        assertEquals(List.of("阿强", "小红"), names);
    }

    /** The message tab's red dot follows notice/check: at the start, and every 30 s after. */
    @Test
    public void unreadBadge() throws Exception {
        MainActivity main = app.mainScreen("13800000001", "123456");
        android.view.View dot = main.findViewById(R.id.iv_new_indicator3);
        // The dot must appear from the first notice/check after sign-in.
        app.waitFor(() -> dot.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, dot.getVisibility());
        // Everything is read meanwhile (on another phone).
        for (JSONObject n : app.<List<JSONObject>>stored("notices")) {
            n.put("isRead", true);
        }
        for (JSONObject m : app.letters()) {
            m.put("read", true);
        }
        // Moves time on 30 s so the next check runs and finds nothing unread.
        app.launcher.passTime(30000);
        app.waitFor(() -> dot.getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.GONE, dot.getVisibility());
    }

    @Test
    public void refuseNewFollowerNotices() throws Exception {
        app.login("13800000001", "123456");
        Map<String, JSONObject> users = app.stored("users");
        // Seeds Follower as MyFollow so the screen opens with row 1 checked.
        users.get("1").put("notify", JSONObject.parseObject("{\"Follower\": \"MyFollow\"}"));
        MessageSettingActivity.start(RuntimeEnvironment.getApplication());
        MessageSettingActivity settings = app.next(MessageSettingActivity.class);
        ListView followers = (ListView) settings.findViewById(R.id.focus_me_list);
        app.waitFor(() -> checked(followers, 1));   // 关注的人, as stored
        app.launcher.tap(followers.getChildAt(2).findViewById(R.id.radio_button_list_item));   // 不接收
        app.waitFor(() -> checked(followers, 2));
        // The tap must be saved: the stored Follower setting is now NoAccept.
        assertEquals("NoAccept", users.get("1").getJSONObject("notify").getString("Follower"));
        // Exactly one radio button is checked, the one in row 2.
        assertEquals(List.of(false, false, true), List.of(checked(followers, 0), checked(followers, 1), checked(followers, 2)));
    }

    /** The Me tab or a profile: the first tag chip whole on screen, each count shown above its label. */
    public static void tagAndCountsShown(android.app.Activity page) {
        // The first tag chip must lie whole on screen.
        JobTestSupport.assertWhole(((android.view.ViewGroup) page.findViewById(R.id.tags_list_lay)).getChildAt(0));
        // In each of the four count cells, child 0 is the count and child 1 its label. The count's
        // bottom must not be below the label's top, so the count sits above it without overlap.
        for (int id : new int[] {R.id.focus_topic_lay, R.id.focus_lay, R.id.focuser_lay, R.id.answer_lay}) {
            android.view.ViewGroup cell = (android.view.ViewGroup) page.findViewById(id);
            JobTestSupport.assertShown(cell.getChildAt(0));
            JobTestSupport.assertShown(cell.getChildAt(1));
            assertTrue(cell.getChildAt(0).getBottom() <= cell.getChildAt(1).getTop());
        }
    }

    private static boolean checked(ListView list, int row) {
        // A MeasureSpec of 0 is UNSPECIFIED. Laying the list out at the launcher's width and 600
        // px makes it create its child rows, which the lookup below needs.
        list.measure(0, 0);
        list.layout(0, 0, AppLauncher.WIDTH, 600);
        // Returns false when fewer than row + 1 rows are laid out, so waitFor keeps polling
        // instead of throwing.
        return list.getChildCount() > row && ((RadioButton) list.getChildAt(row).findViewById(R.id.radio_btn)).isChecked();
    }
}
