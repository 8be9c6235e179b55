/*
 * Robolectric tests that drive the Discover and Home feeds of the main screen through a
 * JobTestSupport, which supplies the launcher, the backend and its stored data. A new support
 * object is made before each test and stopped after it. The helpers reduce what is on screen to
 * plain strings such as "action:title", so each test can compare a feed with the rows it expects
 * from the seed data. Loads finish after the screen is shown, so tests poll with app.waitFor
 * before asserting. Two tests load once, stop the backend and launch again, to check that the app
 * shows what it loaded before.
 */
package com.alsario.alsario.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;
import com.alsario.alsario.activity.MainActivity;
import com.alsario.alsario.activity.QuestionActivity;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.Question;
import com.alsario.alsario.fragment.DynamicFragment;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.model.UserFeed;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The main screen's feeds: Discover (topics, recommended users, hot questions, paging) and Home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class DiscoverJobsTest {
    /**
     * Assigned in start and used by every test and helper for the launcher, the backend, stored
     * seed data and relations.
     */
    private JobTestSupport app;

    @Before
    public void start() throws Exception {
        // A fresh support object for each test; JUnit runs stop afterwards even when the test
        // fails.
        app = new JobTestSupport();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Returns the first fragment the activity's support manager now holds that is an instance of
     * type, subclasses included. The throw turns a missing fragment into a test failure that names
     * the type.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * One "action:title" string per row, for example "AnsweredQuestion:第一台微单相机买哪款好？". Each row is
     * cast to UserFeed, so a row of another type throws ClassCastException.
     */
    static List<String> feed(ListView list) {
        List<String> titles = new ArrayList<>();
        for (Object row : JobTestSupport.rows(list)) {
            titles.add(((UserFeed) row).action + ":" + ((UserFeed) row).question.questionTitle);
        }
        return titles;
    }

    /** Discover of a new install, shown when its replies are in. */
    private DiscoverFragment discover() throws Exception {
        // Launches, goes to the main screen and takes its Discover fragment. It then waits until
        // the hot list has rows, since the replies arrive after the screen is up.
        DiscoverFragment discover = fragment(app.launcher.toMainScreen(app.launcher.launch()), DiscoverFragment.class);
        app.waitFor(() -> !feed(hotList(discover)).isEmpty());
        return discover;
    }

    private static ListView hotList(DiscoverFragment discover) {
        // Looked up under the fragment's own view, so getView must not be null, which means the
        // fragment has created its view.
        return (ListView) discover.getView().findViewById(R.id.main_list);
    }

    @Test
    public void discoverShowsTopicsUsersAndHotQuestions() throws Exception {
        DiscoverFragment discover = discover();
        GridView grid = (GridView) discover.getView().findViewById(R.id.gridview);
        List<String> topics = new ArrayList<>();
        // Topic names in grid order; this order is what the assertion below compares.
        for (int i = 0; i < grid.getCount(); i++) {
            topics.add(((Circle) grid.getItemAtPosition(i)).name);
        }
        assertEquals(List.of("数码", "美妆", "户外"), topics);
        // The label must equal the share_master_s resource formatted with "4".
        assertEquals(discover.getString(R.string.share_master_s, "4"),
                ((TextView) discover.getView().findViewById(R.id.tv_man)).getText().toString());
        // Five hot rows in the backend's order: four answered questions, then the one published
        // question.
        assertEquals(List.of("AnsweredQuestion:第一台微单相机买哪款好？", "AnsweredQuestion:敏感肌适合用什么保湿水？",
                "AnsweredQuestion:新手跑步要买什么样的跑鞋？", "AnsweredQuestion:第一次露营需要准备哪些装备？",
                "PublishedQuestion:两千元以内的手机推荐？"), feed(hotList(discover)));
        app.launcher.frames(discover.getActivity(), 800);   // the pager's move to Discover ends
        JobTestSupport.assertShown(hotList(discover).findViewById(R.id.tv_feed_name));   // the first card's title
    }

    /** The next start with the backend out of reach shows what the last one loaded. */
    @Test
    public void discoverShowsTheLastLoadedPageWhenTheBackendIsDown() throws Exception {
        // Loads Discover once, then closes the app and stops the backend, so the second launch can
        // reach no server.
        List<String> hot = feed(hotList(discover()));
        app.launcher.close();
        app.backend.stop();

        // There is no waitFor here: with no backend, the same rows and all three topics must
        // already be shown when the main screen is reached.
        DiscoverFragment again = fragment(app.launcher.toMainScreen(app.launcher.launch()), DiscoverFragment.class);
        assertEquals(hot, feed(hotList(again)));
        assertEquals(3, ((GridView) again.getView().findViewById(R.id.gridview)).getCount());
    }

    @Test
    public void hotQuestionsPageOnPullUpAndStopAtTheLastPage() throws Exception {
        // Adds 20 copies of question "4" with ids 6 to 25 and titles 问题6 to 问题25. The copies keep
        // the seed's shape and differ only in id and title. Together with the seeded ones this
        // makes 25 hot rows.
        Map<String, JSONObject> questions = app.stored("questions");
        for (int i = 6; i <= 25; i++) {
            JSONObject q = (JSONObject) questions.get("4").clone();
            q.put("id", String.valueOf(i));
            q.put("title", "问题" + i);
            questions.put(q.getString("id"), q);
        }
        DiscoverFragment discover = discover();
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) discover.getView().findViewById(R.id.scrollview);
        // The first page holds 20 rows; Mode.BOTH means a pull-up for more is still allowed.
        assertEquals(20, feed(hotList(discover)).size());
        assertEquals(PullToRefreshBase.Mode.BOTH, scroll.getMode());

        // false pulls up for the next page; the pull below passes true to pull down.
        JobTestSupport.pull(app.launcher, scroll, false);
        app.waitFor(() -> feed(hotList(discover)).size() > 20);
        // The second page adds the remaining 5 (25 − 20). The mode drops to PULL_FROM_START
        // because no page is left.
        assertEquals(25, feed(hotList(discover)).size());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, scroll.getMode());

        // A pull-down starts again from the first page.
        JobTestSupport.pull(app.launcher, scroll, true);
        // Waits for exactly 20, meaning the list was replaced by the first page rather than
        // appended to.
        app.waitFor(() -> feed(hotList(discover)).size() == 20);
        assertEquals(20, feed(hotList(discover)).size());
        assertEquals(PullToRefreshBase.Mode.BOTH, scroll.getMode());
    }

    /** 小明 on Discover: up-votes the answer on the first hot card, unfollows a question, opens one. */
    @Test
    public void actOnHotQuestionCards() throws Exception {
        // Signs in as 小明, whose uid is "1" in the relation keys checked below.
        MainActivity main = app.mainScreen("13800000001", "123456");
        // rl_page2 is the tab that switches to Discover.
        app.launcher.tap(main.findViewById(R.id.rl_page2));
        DiscoverFragment discover = fragment(main, DiscoverFragment.class);
        ListView list = hotList(discover);
        app.waitFor(() -> feed(list).size() == 5);

        // The first card with an answer by someone else (own answers take no votes).
        int at = 0;
        // Skips cards whose first answer has answerUid "1". This needs a card answered by someone
        // else before any card with no answers, or answers.get(0) throws
        // IndexOutOfBoundsException.
        while (((UserFeed) list.getItemAtPosition(at)).answers.get(0).answerUid.equals("1")) {
            at++;
        }
        AnswerSummary answer = ((UserFeed) list.getItemAtPosition(at)).answers.get(0);
        String votes = answer.upVoteCount;
        // Builds a fresh card view bound to row at, with no recycled view, so its click handler
        // acts on the same AnswerSummary object read above.
        View card = list.getAdapter().getView(at, null, list);
        boolean voted = answer.voted;
        // Before the click, the backend's "vote:1>answerId" relation must agree with the answer's
        // voted flag.
        assertEquals(voted, app.relations().contains("vote:1>" + answer.answerId));
        card.findViewById(R.id.tv_praise).performClick();
        // Polls the model object itself, whose voted flag flips once the vote reply is handled.
        app.waitFor(() -> answer.voted != voted);
        // Example: votes "3" and voted false give "4"; voted true gives "2".
        assertEquals(String.valueOf(Integer.parseInt(votes) + (voted ? -1 : 1)), answer.upVoteCount);
        assertEquals(!voted, app.relations().contains("vote:1>" + answer.answerId));

        // 两千元以内的手机推荐？ (no answers yet), which 小明 follows.
        UserFeed published = (UserFeed) list.getItemAtPosition(4);
        assertTrue(published.question.followed);
        // rl_bottom1 toggles following. After the reply the flag is false and the "question:1>4"
        // relation is gone.
        list.getAdapter().getView(4, null, list).findViewById(R.id.rl_bottom1).performClick();
        app.waitFor(() -> !published.question.followed);
        assertFalse(app.relations().contains("question:1>4"));

        // Tapping the title opens QuestionActivity, whose intent carries the Question as
        // "extra_info".
        list.getAdapter().getView(4, null, list).findViewById(R.id.tv_feed_name).performClick();
        QuestionActivity question = app.next(QuestionActivity.class);
        assertEquals("4", ((Question) question.getIntent().getSerializableExtra("extra_info")).id);
    }

    @Test
    public void homeShowsTheFeedOfWhatTheUserFollows() throws Exception {
        MainActivity main = app.mainScreen("13800000001", "123456");
        HomePageFragment home = fragment(main, HomePageFragment.class);
        // The Home page's first child fragment holds the feed; listView is the pull-to-refresh
        // wrapper, and getRefreshableView gives the ListView inside it.
        DynamicFragment feed = (DynamicFragment) home.getChildFragmentManager().getFragments().get(0);
        ListView list = feed.listView.getRefreshableView();
        app.waitFor(() -> !feed(list).isEmpty());
        List<String> rows = feed(list);
        // The seed yields 13 rows: two AgreedAnswer rows first and the published question last, at
        // index 12.
        assertEquals(13, rows.size());
        assertEquals(List.of("AgreedAnswer:新手跑步要买什么样的跑鞋？", "AgreedAnswer:第一次露营需要准备哪些装备？"),
                rows.subList(0, 2));
        assertEquals("PublishedQuestion:第一台微单相机买哪款好？", rows.get(12));
        // The third card's header: Lily, a verified user, by name.
        JobTestSupport.assertShown(list.getChildAt(list.getHeaderViewsCount() + 2).findViewById(R.id.tv_person_name));
        // One page only: no pull-up for more.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, feed.listView.getMode());
    }

    /** The next start with the backend out of reach shows the Home feed the last one loaded, counts too. */
    @Test
    public void homeShowsTheLastLoadedFeedWhenTheBackendIsDown() throws Exception {
        // Loads Home once and waits for all 13 rows before recording them.
        ListView list = homeList(app.mainScreen("13800000001", "123456"));
        app.waitFor(() -> feed(list).size() == 13);
        // Records counts along with titles, so the second launch is checked for the same up-vote
        // numbers.
        List<String> votes = votes(list);
        app.launcher.close();
        app.backend.stop();

        // No waitFor: with the backend stopped, the 13 rows must be there as soon as the main
        // screen is shown.
        ListView again = homeList(app.launcher.toMainScreen(app.launcher.launch()));
        assertEquals(13, feed(again).size());
        assertEquals(votes, votes(again));
    }

    /**
     * Same lookup as in the Home test: the first child fragment of HomePageFragment, then its
     * inner ListView.
     */
    private static ListView homeList(MainActivity main) {
        HomePageFragment home = fragment(main, HomePageFragment.class);
        return ((DynamicFragment) home.getChildFragmentManager().getFragments().get(0)).listView.getRefreshableView();
    }

    /**
     * One "action:title:count" string per row, where the count is the first answer's upVoteCount.
     * A row with no answers ends in ":" with nothing after it, for example
     * "PublishedQuestion:两千元以内的手机推荐？:".
     */
    private static List<String> votes(ListView list) {
        List<String> rows = new ArrayList<>();
        for (Object row : JobTestSupport.rows(list)) {
            UserFeed feed = (UserFeed) row;
            rows.add(feed.action + ":" + feed.question.questionTitle + ":"
                    + (feed.answers.isEmpty() ? "" : feed.answers.get(0).upVoteCount));
        }
        return rows;
    }

    /** 小红 (followed by 小明) asks a question: the Home tab gets its dot; a pull shows the question and clears it. */
    @Test
    public void aNewQuestionOfAFollowedUserMarksHomeAndAPullShowsIt() throws Exception {
        MainActivity main = app.mainScreen("13800000001", "123456");
        HomePageFragment home = fragment(main, HomePageFragment.class);
        DynamicFragment feed = (DynamicFragment) home.getChildFragmentManager().getFragments().get(0);
        ListView list = feed.listView.getRefreshableView();
        app.waitFor(() -> feed(list).size() == 13);
        // The first tab is child 0 of child 0 of the tabs view, and its child 1 is the dot. Any
        // change to the tab layout's nesting breaks these indexes.
        ViewGroup tab = (ViewGroup) ((ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(0);
        View dot = tab.getChildAt(1);
        assertEquals(View.GONE, dot.getVisibility());

        Thread.sleep(5);
        // Posts straight to the backend as uid 2 (小红) with a form body, bypassing the app, so only
        // the periodic check can reveal the new question.
        HttpURLConnection post = (HttpURLConnection) new URL(app.backend.baseUrl() + "question/add").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("uid=2&title=新问题&topicId=1&description=&isAnonymous=false".getBytes(StandardCharsets.UTF_8));
        // Only the HTTP status is checked, not the JSON code inside the reply.
        assertEquals(200, post.getResponseCode());

        app.launcher.passTime(30000); // the main screen checks for news every 30 s
        // Waits for the dot, which appears once the check after those 30 s sees the new question.
        app.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // A pull-down (true) reloads the feed; it should grow from 13 to 14 with the new question
        // first and hide the dot.
        JobTestSupport.pull(app.launcher, feed.listView, true);
        app.waitFor(() -> feed(list).size() == 14);
        assertEquals("PublishedQuestion:新问题", feed(list).get(0));
        assertEquals(View.GONE, dot.getVisibility());
    }
}
