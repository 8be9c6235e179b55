/*
 * These tests reach a topic's page the way a user would: switch to Discover, tap a cell of its
 * topic grid, and wait until the topic's description has loaded. The page is checked as a guest
 * and while logged in as user 1. The checks cover the header fields, the two question tabs, which
 * answer views each card shows, the follower list, and following or unfollowing the topic and a
 * question row. Lists are read through the ViewPager's adapter pages, and row views are laid out
 * with launcher.frames before their children are inspected.
 */
package com.alsario.alsario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;
import com.alsario.alsario.fragment.main.DiscoverFragment;
import com.alsario.alsario.model.Question;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.model.UserProfile;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A topic's page opened from Discover's topic grid: the topic, its questions, following it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class TopicJobsTest {
    /**
     * A new instance is made per test. Only tests that call app.mainScreen with credentials are
     * logged in; the others run as a guest.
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

    /** Taps the topic at that place of Discover's grid; the topic page shows once its info is in. */
    private TopicDetailActivity openTopic(MainActivity main, int position) throws Exception {
        // rl_page2 switches the main screen to Discover so its fragment and grid exist.
        app.launcher.tap(main.findViewById(R.id.rl_page2));
        DiscoverFragment discover = null;
        // The last DiscoverFragment found is used. If none is attached, discover stays null and
        // getView throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragment) {
                discover = (DiscoverFragment) f;
            }
        }
        GridView grid = (GridView) discover.getView().findViewById(R.id.gridview);
        // The grid fills asynchronously, so this waits until it holds an item at the requested
        // position.
        app.waitFor(() -> grid.getCount() > position);
        // performItemClick needs a view, so one is built from the adapter for that position rather
        // than taken from the screen.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        TopicDetailActivity topic = app.next(TopicDetailActivity.class);
        // A non-empty description marks the topic info as loaded.
        app.waitFor(() -> text(topic, R.id.detail_info).length() > 0);
        return topic;
    }

    private static String text(TopicDetailActivity topic, int id) {
        return ((TextView) topic.findViewById(id)).getText().toString();
    }

    private static ListView list(TopicDetailActivity topic, int page) {
        // Pages 0 and 1 of the topic's pager both keep their list under main_list; the
        // PullToRefreshListView is unwrapped to its ListView.
        return ((PullToRefreshListView) ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager) topic
                .findViewById(R.id.viewpager)).getAdapter()).getItem(page).getView().findViewById(R.id.main_list))
                .getRefreshableView();
    }

    private List<String> tab(TopicDetailActivity topic, int page) throws InterruptedException {
        ListView list = list(topic, page);
        // This waits for the page's rows and returns only each card's question title.
        app.waitFor(() -> !JobTestSupport.rows(list).isEmpty());
        List<String> titles = new ArrayList<>();
        for (Object row : JobTestSupport.rows(list)) {
            titles.add(((UserFeed) row).question.questionTitle);
        }
        return titles;
    }

    @Test
    public void topicPageShowsTheTopicAndItsQuestions() throws Exception {
        // No login here: the topic at grid position 0 is opened as a guest.
        TopicDetailActivity topic = openTopic(app.launcher.toMainScreen(app.launcher.launch()), 0);
        assertEquals("数码", text(topic, R.id.detail_title));
        assertEquals("手机、相机、电脑和各种小玩意", text(topic, R.id.detail_info));
        // The topic starts with three followers; the guest follow attempt below must leave this at
        // 3.
        assertEquals("3", text(topic, R.id.focus_num));
        assertEquals(List.of("两千元以内的手机推荐？", "第一台微单相机买哪款好？"), tab(topic, 0));
        // A question without answers shows no answer block; one with two shows both.
        ListView questions = list(topic, 0);
        // Frames are run so the list lays out its rows before getChildAt is used.
        app.launcher.frames(topic, 800);
        // This is the child index of the first data row, after headers and adjusted for scrolling.
        int first = questions.getHeaderViewsCount() - questions.getFirstVisiblePosition();
        for (int id : new int[] {R.id.tv_feed_name2, R.id.tv_praise2, R.id.tv_praise3}) {
            // isShown is false when the view or any ancestor is not visible.
            assertFalse(questions.getChildAt(first).findViewById(id).isShown());
        }
        // The second row is expected to show its answer block, including tv_praise3.
        JobTestSupport.assertShown(questions.getChildAt(first + 1).findViewById(R.id.tv_praise3));
        // Page 1 lists the same question in both of its rows.
        assertEquals(List.of("第一台微单相机买哪款好？", "第一台微单相机买哪款好？"), tab(topic, 1));
        // On the 精选 tab the cards show their question title.
        app.launcher.tap(((ViewGroup) ((ViewGroup) topic.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1));
        app.launcher.frames(topic, 800);
        JobTestSupport.assertShown(list(topic, 1).findViewById(R.id.tv_feed_name));

        // A guest who taps follow is asked to log in; nothing is stored.
        app.launcher.tap(topic.findViewById(R.id.rl_focus_btn));
        // Tapping follow as a guest opens the login screen instead of sending a follow.
        app.next(LoginActivity.class);
        assertEquals("3", text(topic, R.id.focus_num));
    }

    @Test
    public void followersOfATopicAndOpenOne() throws Exception {
        TopicDetailActivity topic = openTopic(app.launcher.toMainScreen(app.launcher.launch()), 0);
        app.launcher.tap(topic.findViewById(R.id.ll_focus_num));
        FollowUserActivity fans = app.next(FollowUserActivity.class);
        ListView list = ((PullToRefreshListView) fans.findViewById(R.id.ptr_lv)).getRefreshableView();
        app.waitFor(() -> !JobTestSupport.rows(list).isEmpty());
        List<String> names = new ArrayList<>();
        for (Object row : JobTestSupport.rows(list)) {
            names.add(((UserProfile) row).nickname);
        }
        assertEquals(List.of("Lily", "小红", "小明"), names);

        // Position is the header count plus 1, the second follower row; in the list above that row
        // is uid "2".
        int position = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        UserInfoActivity user = app.next(UserInfoActivity.class);
        // The user screen receives the whole UserProfile as the serializable extra_userinfo.
        assertEquals("2", ((UserProfile) user.getIntent().getSerializableExtra("extra_userinfo")).uid);
    }

    @Test
    public void followAndUnfollowATopic() throws Exception {
        // Logged in as user 1, grid position 2 opens a different topic, checked by its title.
        TopicDetailActivity topic = openTopic(app.mainScreen("13800000001", "123456"), 2);
        assertEquals("户外", text(topic, R.id.detail_title));
        assertEquals(topic.getString(R.string.follow_topic), text(topic, R.id.tv_focus_btn));
        assertEquals("1", text(topic, R.id.focus_num));

        app.launcher.tap(topic.findViewById(R.id.rl_focus_btn));
        // The follower count goes from 1 to 2 and back; waiting on it confirms each request has
        // returned before the label and relation checks.
        app.waitFor(() -> text(topic, R.id.focus_num).equals("2"));
        assertEquals(topic.getString(R.string.already_follow_str), text(topic, R.id.tv_focus_btn));
        // The expected key pairs user 1 with this topic.
        assertTrue(app.relations().contains("topic:1>3"));

        app.launcher.tap(topic.findViewById(R.id.rl_focus_btn));
        app.waitFor(() -> text(topic, R.id.focus_num).equals("1"));
        assertEquals(topic.getString(R.string.follow_topic), text(topic, R.id.tv_focus_btn));
        assertFalse(app.relations().contains("topic:1>3"));
    }

    /** On the topic's question list: unfollow the first question (小明 follows it), then open it. */
    @Test
    public void actOnATopicQuestionRow() throws Exception {
        TopicDetailActivity topic = openTopic(app.mainScreen("13800000001", "123456"), 0);
        assertEquals("两千元以内的手机推荐？", tab(topic, 0).get(0));
        ListView list = list(topic, 0);
        // getItemAtPosition at the header count is the first data item; its question is followed
        // before the tap.
        UserFeed row = (UserFeed) list.getItemAtPosition(list.getHeaderViewsCount());
        assertTrue(row.question.followed);
        // The row view is built fresh from the adapter, and both clicks go to this view, not to
        // one on screen.
        View view = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        view.findViewById(R.id.rl_bottom11).performClick();
        // The same UserFeed object is polled, so the click must change followed on the adapter's
        // item.
        app.waitFor(() -> !row.question.followed);
        assertFalse(row.question.followed);
        assertFalse(app.relations().contains("question:1>4"));

        // rl_bottom12 opens the question; the Question passed as extra_info identifies it as id
        // "4".
        view.findViewById(R.id.rl_bottom12).performClick();
        QuestionActivity question = app.next(QuestionActivity.class);
        assertEquals("4", ((Question) question.getIntent().getSerializableExtra("extra_info")).id);
    }
}
