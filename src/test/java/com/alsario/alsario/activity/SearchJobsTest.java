/*
 * As a guest, with no login in start(), this opens the main screen, taps the search bar and
 * submits keywords through the editor's search action. It then checks the question tab and the
 * user tab. The helpers reach each tab's list through the ViewPager's FragmentPagerAdapter and
 * read its rows through JobTestSupport.rows. A keyword with no match shows the empty tip, a
 * matching one shows rows, and switching tabs after changing the text searches again on the user
 * tab.
 */
package com.alsario.alsario.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;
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

/** Search opened from Discover's search bar: questions by keyword, then users on the other tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class SearchJobsTest {
    /**
     * A new instance is made per test and stopped in stop(). This class never logs in, so search
     * runs as a guest.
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

    private static ListView list(SearchActivty search, int page, int id) {
        ViewPager pager = (ViewPager) search.findViewById(R.id.viewpager);
        // This relies on getItem returning the fragment whose view is already laid out. Page 0 is
        // questions, with list id main_list; page 1 is users, with ptr_lv.
        View root = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    private static List<String> questions(SearchActivty search) {
        List<String> titles = new ArrayList<>();
        for (Object row : JobTestSupport.rows(list(search, 0, R.id.main_list))) {
            // Each entry joins the feed action and the question title, so the assertion checks
            // what kind of feed row matched as well as its title.
            titles.add(((UserFeed) row).action + ":" + ((UserFeed) row).question.questionTitle);
        }
        return titles;
    }

    private static List<String> users(SearchActivty search) {
        List<String> names = new ArrayList<>();
        for (Object row : JobTestSupport.rows(list(search, 1, R.id.ptr_lv))) {
            names.add(((UserProfile) row).nickname);
        }
        return names;
    }

    @Test
    public void searchQuestionsThenUsers() throws Exception {
        // Launch goes straight to the main screen, where the search bar sits.
        MainActivity main = app.launcher.toMainScreen(app.launcher.launch());
        app.launcher.tap(main.findViewById(R.id.rl_search));
        SearchActivty search = app.next(SearchActivty.class);
        EditText box = (EditText) search.findViewById(R.id.search_et);
        // No question matches: the empty tip shows instead of the list.
        box.setText("没有这个词");
        // Calling onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search
        // key, which is what submits the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The tip view is looked up once and reused: it shows for the miss, and must be hidden
        // again after the match.
        View tip = ((FragmentPagerAdapter) ((ViewPager) search.findViewById(R.id.viewpager)).getAdapter()).getItem(0)
                .getView().findViewById(R.id.rl_no_content_tip);
        app.waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tip.getVisibility());

        box.setText("跑");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitFor(() -> !questions(search).isEmpty());
        // Only one question matches this keyword, and it is an AnsweredQuestion feed.
        assertEquals(List.of("AnsweredQuestion:新手跑步要买什么样的跑鞋？"), questions(search));
        JobTestSupport.assertShown(list(search, 0, R.id.main_list).findViewById(R.id.tv_feed_name));
        assertEquals(View.GONE, tip.getVisibility());

        // Another keyword, then the user tab: the search runs again there.
        box.setText("小");
        // The tabs view's first child holds the individual tab views; index 1 is the user tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) search.findViewById(R.id.tabs)).getChildAt(0);
        app.launcher.tap(tabs.getChildAt(1));
        app.waitFor(() -> !users(search).isEmpty());
        // Both users whose nicknames contain the keyword are listed, in this order.
        assertEquals(List.of("小明", "小红"), users(search));
    }
}
