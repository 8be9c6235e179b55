/*
 * Checks uid 1's received invitations and favoured answers against the in-process backend. Each
 * test opens the list screen by its static start, takes it with next and waits until the page's
 * own list field is filled. It then reads rows through the adapter or the ListView and acts on
 * them as a finger would. The backend's stored invites confirm that ignoring marks only the chosen
 * invitation. start logs in once per test, and stop shuts the backend down.
 */
package com.alsario.alsario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;
import com.alsario.alsario.model.UserFeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 小明's own Q&A lists: the invitations to answer he received (open, ignore) and the answers he favoured. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class MyQaListsJobsTest {
    /**
     * Built fresh per test in start, so each test gets a new backend and a reset app.
     */
    private JobTestSupport app;
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        app = new JobTestSupport();
        // Login follows construction because the support object is what points the app at this
        // test's backend.
        app.login("13800000001", "123456");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void receivedInvitationsOpenTheirQuestion() throws Exception {
        ReceiveInviteActivity.start(context);
        ReceiveInviteActivity page = app.next(ReceiveInviteActivity.class);
        // Waiting on the list field and not on the views means the backend's reply has been
        // applied.
        app.waitFor(() -> page.invites.size() == 2);
        assertEquals(2, page.invites.size());   // 小红 on the running shoes; 阿强 and Lily on camping
        assertEquals(View.VISIBLE, page.inviteList.getVisibility());
        ListView list = page.inviteList.getRefreshableView();
        // Row order isn't assumed: whichever of the two invites has icon "5" is the camping
        // question, at index 0 or 1.
        int camping = "5".equals(page.invites.get(0).icon) ? 0 : 1;
        // The adapter builds the row directly, so no layout pass is needed to read its texts.
        View row = page.inviteAdapter.getView(camping, null, list);
        assertEquals("第一次露营需要准备哪些装备？", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        String names = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        // Both inviters of the camping question are shown in one name line.
        assertEquals(true, names.contains("阿强") && names.contains("Lily"));

        // Positions given to a ListView count its header views, hence the offset; the click must
        // open the question with extra_id "5".
        list.performItemClick(row, list.getHeaderViewsCount() + camping, camping);
        assertEquals("5", shadowOf(context).getNextStartedActivity().getStringExtra("extra_id"));
    }

    /** A reload that fails ends the pull: the list can be pulled again. */
    @Test
    public void aFailedReloadEndsThePull() throws Exception {
        ReceiveInviteActivity.start(context);
        ReceiveInviteActivity page = app.next(ReceiveInviteActivity.class);
        app.waitFor(() -> page.invites.size() == 2);
        // Requests now go to a closed local port, so the reload fails as without a network.
        app.offline(true);
        JobTestSupport.pull(app.launcher, page.inviteList, true);
        // The failure is reported by a toast; waiting for it means the failed reply has been
        // handled.
        app.waitFor(() -> ShadowToast.getLatestToast() != null);   // the failure is told
        // The pull has ended and the two invites loaded before are kept.
        assertFalse(page.inviteList.isRefreshing());
        assertEquals(2, page.invites.size());
    }

    @Test
    public void favouritesListTheFavouredAnswers() throws Exception {
        MyCollectActivity.start(context);
        MyCollectActivity page = app.next(MyCollectActivity.class);
        // Waits until the page's favourites list has been filled from the backend's reply.
        app.waitFor(() -> !page.favorites.isEmpty());
        // Exactly one favoured answer is expected, answer 4 under the question asserted below.
        assertEquals(1, page.favorites.size());   // 小红's answer on the moisturiser question
        UserFeed favourite = page.favorites.get(0);
        assertEquals("敏感肌适合用什么保湿水？", favourite.question.questionTitle);
        assertEquals("4", favourite.answers.get(0).answerId);
        assertEquals(View.VISIBLE, page.collectList.getVisibility());
    }

    @Test
    public void ignoreAnInvitation() throws Exception {
        ReceiveInviteActivity.start(context);
        ReceiveInviteActivity page = app.next(ReceiveInviteActivity.class);
        app.waitFor(() -> page.invites.size() == 2);
        int camping = "5".equals(page.invites.get(0).icon) ? 0 : 1;
        ListView list = page.inviteList.getRefreshableView();
        View decor = page.getWindow().getDecorView();
        // Measured and laid out at the test's screen size so the list creates its row views;
        // getChildAt finds nothing before that.
        decor.measure(View.MeasureSpec.makeMeasureSpec(AppLauncher.WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(AppLauncher.HEIGHT, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, AppLauncher.WIDTH, AppLauncher.HEIGHT);
        // Children are indexed from the first visible row, so the position is shifted by
        // getFirstVisiblePosition; the long press opens the row's menu dialog.
        list.getChildAt(list.getHeaderViewsCount() + camping - list.getFirstVisiblePosition())
                .findViewById(R.id.ll_root).performLongClick();
        ListView items = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The menu's first item ignores the invitation.
        items.performItemClick(null, 0, 0);   // "ignore"
        app.waitFor(() -> page.invites.size() == 1);
        assertEquals(1, page.invites.size());
        // Only the shoe question's invite, icon "2", remains.
        assertEquals("2", page.invites.get(0).icon);
        // Across every stored invite, ignored must be true exactly for the one on question 5 sent
        // to uid 1.
        for (JSONObject i : app.<List<JSONObject>>stored("invites")) {
            assertEquals("5".equals(i.getString("questionId")) && "1".equals(i.getString("to")), i.getBooleanValue("ignored"));
        }
    }
}
