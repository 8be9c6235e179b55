/*
 * Drives the logged-in user's activity pages under Robolectric and checks what each page lists.
 * Each test starts from a fresh JobTestSupport, logs in through openFromMe, waits for the Me tab's
 * profile, then taps one of its buttons to open UserDynamicActivity on a given pager page. The
 * helpers read that activity's views in a fixed way: rows finds a page's list through the
 * ViewPager adapter, tabCount reads the count label of a tab, and feed and topics turn rows into
 * "a:b" strings so whole lists compare in one assertEquals. Pages 0 to 2 hold feed rows and page 3
 * holds topic rows, which is why page 3 is handled apart.
 */
package com.alsario.alsario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;
import com.alsario.alsario.fragment.main.MyselfFragment;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.model.UserFeed;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** 小明's own activity pages from the Me tab: all / questions / answers, and the followed topics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class UserDynamicJobsTest {
    /**
     * Built anew before each test and stopped after it, so no test sees state left by another.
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

    /** Taps the Me tab's button once the profile is in; the user's activity pages open. */
    private UserDynamicActivity openFromMe(int button) throws Exception {
        MainActivity main = app.mainScreen("13800000001", "123456");
        app.launcher.tap(main.findViewById(R.id.rl_page4));
        View me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyselfFragment) {
                me = f.getView();
            }
        }
        View nickname = me.findViewById(R.id.tv_nickname);
        app.waitFor(() -> ((TextView) nickname).getText().length() > 0);
        me.findViewById(button).performClick();
        return app.next(UserDynamicActivity.class);
    }

    /**
     * The pager adapter's getItem gives the fragment for that page, whose view holds the list.
     * Page 3 uses R.id.listView and the other pages use R.id.main_list. Rows are read only once
     * the wait sees at least one, so a page that stays empty never gets past it.
     */
    private List<Object> rows(UserDynamicActivity pages, int page) throws InterruptedException {
        View root = ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager) pages
                .findViewById(R.id.viewpager)).getAdapter()).getItem(page).getView();
        ListView list = ((PullToRefreshListView) root.findViewById(page == 3 ? R.id.listView : R.id.main_list))
                .getRefreshableView();
        app.waitFor(() -> !JobTestSupport.rows(list).isEmpty());
        return JobTestSupport.rows(list);
    }

    /**
     * The tabs view's first child holds one view per tab; inside the chosen tab's first child, the
     * second child is the count label. For example, tab 2 on the questions-and-answers opening
     * reads "2".
     */
    private static String tabCount(UserDynamicActivity pages, int tab) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) pages.findViewById(R.id.tabs)).getChildAt(0);
        ViewGroup titles = (ViewGroup) ((ViewGroup) tabs.getChildAt(tab)).getChildAt(0);
        return ((TextView) titles.getChildAt(1)).getText().toString();
    }

    /**
     * Each entry is action, a colon, then the question title, e.g. "AnsweredQuestion:" followed by
     * the title; it throws if a row is not a UserFeed.
     */
    private List<String> feed(UserDynamicActivity pages, int page) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        for (Object row : rows(pages, page)) {
            titles.add(((UserFeed) row).action + ":" + ((UserFeed) row).question.questionTitle);
        }
        return titles;
    }

    @Test
    public void ownActivityQuestionsAndAnswers() throws Exception {
        // Opening from the questions button lands on page 1. Pages 1 and 2 hold one and two rows,
        // and page 0 lists all five in the order shown, with the agreed-answer and
        // followed-question rows ahead of the published and answered ones.
        UserDynamicActivity pages = openFromMe(R.id.rl_question);
        assertEquals(1, ((ViewPager) pages.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(List.of("PublishedQuestion:敏感肌适合用什么保湿水？"), feed(pages, 1));
        assertEquals("1", tabCount(pages, 1));
        assertEquals(List.of("AnsweredQuestion:新手跑步要买什么样的跑鞋？", "AnsweredQuestion:第一台微单相机买哪款好？"),
                feed(pages, 2));
        assertEquals("2", tabCount(pages, 2));
        assertEquals(List.of("AgreedAnswer:敏感肌适合用什么保湿水？", "FollowedQuestion:两千元以内的手机推荐？",
                "PublishedQuestion:敏感肌适合用什么保湿水？", "AnsweredQuestion:新手跑步要买什么样的跑鞋？",
                "AnsweredQuestion:第一台微单相机买哪款好？"), feed(pages, 0));
    }

    /**
     * Each entry is the topic name, a colon and its relationType, so a topic still listed after an
     * unfollow shows "UnFollow" rather than disappearing.
     */
    private List<String> topics(UserDynamicActivity pages) throws InterruptedException {
        List<String> topics = new ArrayList<>();
        for (Object row : rows(pages, 3)) {
            topics.add(((Circle) row).name + ":" + ((Circle) row).relationType);
        }
        return topics;
    }

    @Test
    public void followedTopicsAndUnfollowOne() throws Exception {
        UserDynamicActivity pages = openFromMe(R.id.focus_topic_lay);
        assertEquals(3, ((ViewPager) pages.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(List.of("美妆:Follow", "数码:Follow"), topics(pages));
        assertEquals("2", tabCount(pages, 3));

        // The row's follow button of 数码: unfollowed, the tab counts one topic.
        ListView list = ((PullToRefreshListView) pages.findViewById(R.id.listView)).getRefreshableView();
        // Adapter positions count header views first, so adding one to the header count picks the
        // second topic row; getView builds a fresh row view whose follow button is clicked.
        int position = list.getHeaderViewsCount() + 1;
        list.getAdapter().getView(position, null, list).findViewById(R.id.rl_follow_man).performClick();
        // The count label only changes once the unfollow reply has been handled, so the list and
        // the stored relations are checked after the wait.
        app.waitFor(() -> tabCount(pages, 3).equals("1"));
        assertEquals(List.of("美妆:Follow", "数码:UnFollow"), topics(pages));
        assertEquals("1", tabCount(pages, 3));
        // app.relations() no longer holds the "topic:1>1" entry once the topic is unfollowed.
        assertFalse(app.relations().contains("topic:1>1"));
    }

    /** Two topics unfollowed one right after the other: each reply updates its own topic. */
    @Test
    public void unfollowTwoTopicsAtOnce() throws Exception {
        UserDynamicActivity pages = openFromMe(R.id.focus_topic_lay);
        assertEquals(List.of("美妆:Follow", "数码:Follow"), topics(pages));
        ListView list = ((PullToRefreshListView) pages.findViewById(R.id.listView)).getRefreshableView();
        // Both clicks are made before either reply is handled. The wait for "0" only ends if both
        // replies each lower the count and each marks its own row.
        for (int row = 0; row < 2; row++) {
            int position = list.getHeaderViewsCount() + row;
            list.getAdapter().getView(position, null, list).findViewById(R.id.rl_follow_man).performClick();
        }
        app.waitFor(() -> tabCount(pages, 3).equals("0"));
        assertEquals(List.of("美妆:UnFollow", "数码:UnFollow"), topics(pages));
        assertEquals("0", tabCount(pages, 3));
    }
}
