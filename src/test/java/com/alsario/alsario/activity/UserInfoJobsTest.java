/*
 * These tests open a user's page through UserInfoActivity.launch and check the counters,
 * following, the fans and followed lists, the user's questions, chat, and the guest case. open()
 * logs in as user 1 unless the running test is named "guest". The TestName rule provides that
 * name, so renaming that method changes what it tests. Actions go through the launcher's taps, and
 * results are read from the screen or from app.relations().
 */
package com.alsario.alsario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;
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

/** A user's page, following a user, and the user's fans and followed lists (小明 logged in). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class UserInfoJobsTest {
    private JobTestSupport app;
    /**
     * This gives open() the running method's name; only the method named guest skips the login.
     */
    @org.junit.Rule
    public final org.junit.rules.TestName testName = new org.junit.rules.TestName();

    @Before
    public void start() throws Exception {
        app = new JobTestSupport();
    }

    @After
    public void stop() {
        app.stop();
    }

    private UserInfoActivity open(String uid) throws InterruptedException {
        // The string compares against the method name, so it only matches a test method literally
        // named guest.
        if (!"guest".equals(testName.getMethodName())) {
            app.login("13800000001", "123456");
        }
        // The page is launched directly, with null as the second argument and the uid to show.
        UserInfoActivity.launch(RuntimeEnvironment.getApplication(), null, uid);
        UserInfoActivity page = app.next(UserInfoActivity.class);
        TextView nickname = (TextView) page.findViewById(R.id.tv_nickname);
        // Both a shown nickname and a loaded userInfo are needed before the page is read.
        app.waitFor(() -> nickname.getText().length() > 0 && page.userInfo != null);
        return page;
    }

    private static String text(UserInfoActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void userPageShowsTheUserFromTheBackend() throws Exception {
        UserInfoActivity page = open("2");
        assertEquals("小红", text(page, R.id.tv_nickname));
        assertEquals("1", text(page, R.id.focuser_num));   // 小明 follows 小红
        assertEquals("2", text(page, R.id.focus_num));     // 小红 follows 小明 and Lily
        assertEquals("已关注", text(page, R.id.tv_my_focus));
        // This reuses MyselfJobsTest's static check for the tag and counters on this page.
        com.alsario.alsario.fragment.main.MyselfJobsTest.tagAndCountsShown(page);
    }

    @Test
    public void followAndUnfollowAUser() throws Exception {
        // User 4 is not followed by user 1 at the start, so the label reads the unfollowed text.
        UserInfoActivity page = open("4");
        assertEquals("关注", text(page, R.id.tv_my_focus));
        app.launcher.tap(page.findViewById(R.id.rl_my_focus));
        // The label flips only after the request returns; the relation check waits for it.
        app.waitFor(() -> "已关注".equals(text(page, R.id.tv_my_focus)));
        assertEquals("已关注", text(page, R.id.tv_my_focus));
        assertTrue(app.relations().contains("user:1>4"));

        app.launcher.tap(page.findViewById(R.id.rl_my_focus));
        app.waitFor(() -> "关注".equals(text(page, R.id.tv_my_focus)));
        assertEquals("关注", text(page, R.id.tv_my_focus));
        assertFalse(app.relations().contains("user:1>4"));
    }

    @Test
    public void fansAndFollowedListsOfAUser() throws Exception {
        UserInfoActivity page = open("2");
        app.launcher.tap(page.findViewById(R.id.focuser_lay));
        // Each tap starts a new FollowUserActivity, and app.next returns it. Fans come first, then
        // the followed list.
        assertEquals(List.of("小明"), names(app.next(FollowUserActivity.class)));
        app.launcher.tap(page.findViewById(R.id.focus_lay));
        assertEquals(List.of("Lily", "小明"), names(app.next(FollowUserActivity.class)));
    }

    @Test
    public void followAUserFromAListRow() throws Exception {
        UserInfoActivity page = open("2");
        app.launcher.tap(page.findViewById(R.id.focus_lay));
        FollowUserActivity list = app.next(FollowUserActivity.class);
        assertEquals("Lily", names(list).get(0));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ptr_lv)).getRefreshableView();
        // This is the first data row on screen, after headers and adjusted for scrolling.
        android.view.View lily = rows.getChildAt(rows.getHeaderViewsCount() - rows.getFirstVisiblePosition());
        TextView label = (TextView) lily.findViewById(R.id.tv_follow);
        assertEquals("关注", label.getText().toString());
        app.launcher.tap(lily.findViewById(R.id.rl_follow_man));
        // This waits on the backend relation rather than the row label, since the label is only
        // read before the tap.
        app.waitFor(() -> app.relationsContain("user:1>4"));
        assertTrue(app.relations().contains("user:1>4"));
    }

    @Test
    public void questionsOfAUser() throws Exception {
        UserInfoActivity page = open("2");
        app.launcher.tap(page.findViewById(R.id.rl_question));
        UserDynamicActivity dynamics = app.next(UserDynamicActivity.class);
        // Tapping the question entry opens the dynamics pager on page index 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) dynamics.findViewById(R.id.viewpager)).getCurrentItem());
        com.alsario.alsario.fragment.PersonalDynamicFragment questions = null;
        for (android.support.v4.app.Fragment f : dynamics.getSupportFragmentManager().getFragments()) {
            // The fragment whose extra_type argument is 1 is the questions list. If none matches,
            // questions stays null and getView throws.
            if (f instanceof com.alsario.alsario.fragment.PersonalDynamicFragment && f.getArguments().getInt("extra_type") == 1) {
                questions = (com.alsario.alsario.fragment.PersonalDynamicFragment) f;
            }
        }
        ListView rows = ((PullToRefreshListView) questions.getView().findViewById(R.id.main_list)).getRefreshableView();
        app.waitFor(() -> !JobTestSupport.rows(rows).isEmpty());
        List<String> titles = new ArrayList<>();
        for (Object row : JobTestSupport.rows(rows)) {
            titles.add(((com.alsario.alsario.model.UserFeed) row).question.questionTitle);
        }
        assertEquals(List.of("第一台微单相机买哪款好？"), titles);   // the other one was asked anonymously
    }

    @Test
    public void chatFromAUsersPage() throws Exception {
        // The chat opened from user 3's page loads earlier messages; the first bubble's content is
        // checked.
        UserInfoActivity page = open("3");
        app.launcher.tap(page.findViewById(R.id.iv_head_do));
        P2PMessageActivity chat = app.next(P2PMessageActivity.class);
        ListView bubbles = ((PullToRefreshListView) chat.findViewById(R.id.ptr_lv)).getRefreshableView();
        app.waitFor(() -> !JobTestSupport.rows(bubbles).isEmpty());
        assertEquals("周末一起跑步吗？", ((com.alsario.alsario.user.tag.ChatMessage2) JobTestSupport.rows(bubbles).get(0)).content);
    }

    /** A guest on a user's page: following asks for a login first and stores nothing. */
    @Test
    public void guest() throws Exception {
        UserInfoActivity page = open("4");
        // This is a copy, so a later change to the live relations cannot alter the snapshot.
        List<String> before = new ArrayList<>(app.relations());
        app.launcher.tap(page.findViewById(R.id.rl_my_focus));
        app.next(LoginActivity.class);
        // The condition never holds, so this runs the full 300 limit and gives any late request
        // time to land before the comparison.
        app.launcher.waitFor(300, () -> false);
        assertEquals(before, new ArrayList<>(app.relations()));
    }

    private List<String> names(FollowUserActivity list) throws InterruptedException {
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ptr_lv)).getRefreshableView();
        app.waitFor(() -> !JobTestSupport.rows(rows).isEmpty());
        List<String> names = new ArrayList<>();
        for (Object row : JobTestSupport.rows(rows)) {
            names.add(((UserProfile) row).nickname);
            // the name shown, a verified user's (小明, Lily) too
            JobTestSupport.assertShown(rows.getChildAt(rows.getHeaderViewsCount() + names.size() - 1).findViewById(R.id.tv_person_name));
        }
        return names;
    }
}
