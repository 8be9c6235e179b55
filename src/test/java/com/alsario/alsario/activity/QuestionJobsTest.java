/*
 * Robolectric tests drive the question screen end to end while user 1 is logged in. Each test
 * opens a question through open(), acts with taps through the shared launcher, and then checks two
 * things: the screen's views, and what the backend recorded, read through app.stored(...) and
 * app.relations(). Every test gets a new JobTestSupport in start(), which logs in first, and
 * stop() ends it, so no state passes between tests. Screens that a tap starts are picked up with
 * app.next(Class), and async results are awaited with app.waitFor before asserting.
 */
package com.alsario.alsario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.model.VoteUserRole;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The question screen's jobs, 小明 (uid 1) logged in: read, follow, followers, answer, edit, report, invite. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class QuestionJobsTest {
    /**
     * Created fresh in start() for each test and stopped in stop(); it holds the login, the
     * launcher and access to the backend's stored records.
     */
    private JobTestSupport app;
    /**
     * Used to start the question screen without a tap, and to read string resources so the label
     * assertions follow the app's strings.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        app = new JobTestSupport();
        // Every test runs as this account. The uid "1" checks on stored answers, reports and
        // invites, and the relation keys starting with 1, depend on this login.
        app.login("13800000001", "123456");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Opened as a feed row or a notification opens it; waits for the details and the first answers page. */
    private QuestionActivity open(String id) throws InterruptedException {
        // Starts the screen through its static entry point with the application context, not by
        // tapping a feed row.
        QuestionActivity.startWithId(context, id);
        QuestionActivity page = app.next(QuestionActivity.class);
        // Both conditions are needed. The title shows the details loaded, and a page counter above
        // 1 shows the first answers page has arrived. Without the second check, answer counts
        // could be read from a still-empty list.
        app.waitFor(() -> page.questionInfo.title != null && page.page > 1);
        return page;
    }

    static String text(Activity screen, int id) {
        // The cast fails with ClassCastException if the id is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the header's "more" icon and then a row of the share menu it opens. */
    private void menuRow(Activity screen, int row) {
        app.launcher.tap(screen.findViewById(R.id.iv_head_do));
        // The order matters: getLatestDialog only returns the menu after the first tap has opened
        // it.
        app.launcher.tap(ShadowDialog.getLatestDialog().findViewById(row));
    }

    @Test
    public void questionShowsItsDetailsAndAnswers() throws Exception {
        QuestionActivity page = open("1");
        assertEquals("第一台微单相机买哪款好？", text(page, R.id.tv_title));
        assertEquals("数码", text(page, R.id.tv_topic));
        // Question 1 comes with two answers from the backend's data.
        assertEquals(2, page.answerList.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.answerList.getVisibility());
        // The answer button already reads had_answered on question 1 for this user.
        // answerAQuestion shows the same label appearing only after answering.
        assertEquals(context.getString(R.string.had_answered), text(page, R.id.tv_answer_do));
    }

    @Test
    public void followAndUnfollowAQuestion() throws Exception {
        QuestionActivity page = open("1");
        String followed = context.getString(R.string.already_follow_str);
        app.launcher.tap(page.findViewById(R.id.rl_follow_do));
        // The label changes only after the follow request returns, so the test waits on it before
        // checking the stored relation.
        app.waitFor(() -> followed.equals(text(page, R.id.tv_follow_do)));
        assertEquals(followed, text(page, R.id.tv_follow_do));
        // The expected key pairs user 1 with question 1; the second tap on the same view must
        // remove it again.
        assertTrue(app.relations().contains("question:1>1"));

        app.launcher.tap(page.findViewById(R.id.rl_follow_do));
        app.waitFor(() -> !followed.equals(text(page, R.id.tv_follow_do)));
        assertEquals(context.getString(R.string.follow), text(page, R.id.tv_follow_do));
        assertFalse(app.relations().contains("question:1>1"));
    }

    @Test
    public void followersOfAQuestion() throws Exception {
        QuestionActivity page = open("1");   // followed by Lily
        app.launcher.tap(page.findViewById(R.id.ll_follow_man));
        FollowUserActivity followers = app.next(FollowUserActivity.class);
        // The followers list sits in a fragment inside fl_container. getRefreshableView unwraps
        // the pull-to-refresh wrapper to reach the plain ListView whose rows are read.
        ListView list = ((PullToRefreshListView) followers.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container).getView().findViewById(R.id.ptr_lv)).getRefreshableView();
        app.waitFor(() -> !JobTestSupport.rows(list).isEmpty());
        List<Object> rows = JobTestSupport.rows(list);
        // Exactly one follower is expected, and that row is cast to UserProfile to check its
        // nickname.
        assertEquals(1, rows.size());
        assertEquals("Lily", ((UserProfile) rows.get(0)).nickname);
    }

    @Test
    public void answerAQuestion() throws Exception {
        QuestionActivity page = open("4");   // no answers yet: users to invite are shown instead
        // With no answers the invite block is visible; once an answer exists the same block is
        // expected to be GONE.
        assertEquals(View.VISIBLE, page.inviteListLayout.getVisibility());
        app.launcher.tap(page.findViewById(R.id.rl_answer_do));
        AnswerQuestionActivty write = app.next(AnswerQuestionActivty.class);
        ((TextView) write.findViewById(R.id.et_answer_question)).setText("预算内选续航好的");
        // tv_head_do is the submit action of the answer screen.
        app.launcher.tap(write.findViewById(R.id.tv_head_do));
        // The answer screen finishing is taken as the sign that the submission was handled.
        app.waitFor(write::isFinishing);
        assertTrue(write.isFinishing());
        JSONObject stored = null;
        // This keeps the last stored answer whose questionId is "4". If none matches, stored stays
        // null and the next line throws NullPointerException instead of failing an assertion.
        for (JSONObject a : app.<Map<String, JSONObject>>stored("answers").values()) {
            stored = "4".equals(a.getString("questionId")) ? a : stored;
        }
        assertEquals("1", stored.getString("uid"));
        // The plain text typed in is stored wrapped in a <p> element.
        assertEquals("<p>预算内选续航好的</p>", stored.getString("content"));

        // The question screen gets the result and shows the new answer.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The wait covers both the new answer row and the relabelled button, since they may update
        // at different moments.
        app.waitFor(() -> page.answerList.getAdapter().getCount() == 1
                && context.getString(R.string.had_answered).equals(text(page, R.id.tv_answer_do)));
        assertEquals(1, page.answerList.getAdapter().getCount());
        assertEquals(View.GONE, page.inviteListLayout.getVisibility());
        assertEquals(context.getString(R.string.had_answered), text(page, R.id.tv_answer_do));
    }

    @Test
    public void editOwnQuestion() throws Exception {
        QuestionActivity page = open("3");   // asked by 小明
        // Question 3 belongs to user 1, so the menu's edit row is usable here.
        menuRow(page, R.id.ll_edit);
        AskActivty edit = app.next(AskActivty.class);
        assertEquals("敏感肌适合用什么保湿水？", text(edit, R.id.et_question));
        ((TextView) edit.findViewById(R.id.et_question)).setText("敏感肌适合用哪款保湿水？");
        app.launcher.tap(edit.findViewById(R.id.tv_head_do));
        app.waitFor(edit::isFinishing);
        // The edited title is checked in the backend's stored "questions" map under id "3", not on
        // screen.
        assertEquals("敏感肌适合用哪款保湿水？", app.<Map<String, JSONObject>>stored("questions").get("3").getString("title"));
        // the supplement, left as it was, is stored as it was
        assertEquals("<p>换季脸上容易泛红。</p>", app.<Map<String, JSONObject>>stored("questions").get("3").getString("description"));
        // After saving, the edit screen starts another activity on the application; its extra_id
        // of "3" shows the same question is opened again.
        Intent reopened = shadowOf(context).getNextStartedActivity();
        assertEquals("3", reopened.getStringExtra("extra_id"));
    }

    @Test
    public void reportAQuestion() throws Exception {
        QuestionActivity page = open("1");   // asked by 小红: the menu offers report, not edit
        // visibilityAfterMenu leaves the menu dialog open, so the next line can tap the report row
        // in that same dialog.
        assertEquals(View.GONE, visibilityAfterMenu(page, R.id.ll_edit));
        app.launcher.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_report));
        AccusationActivity report = app.next(AccusationActivity.class);
        // The reason radio buttons arrive asynchronously; five are expected before one is picked.
        app.waitFor(() -> report.reasonGroup.getChildCount() == 5);
        ((RadioButton) report.reasonGroup.getChildAt(1)).setChecked(true);
        // button3 submits the report.
        app.launcher.tap(report.findViewById(R.id.button3));
        app.waitFor(report::isFinishing);
        List<JSONObject> reports = app.stored("reports");
        assertEquals(1, reports.size());
        // The report record names the target id, its type "Question", the reason and the reporter
        // uid.
        assertEquals("1", reports.get(0).getString("id"));
        assertEquals("Question", reports.get(0).getString("type"));
        assertEquals("2", reports.get(0).getString("reasonId"));
        assertEquals("1", reports.get(0).getString("uid"));
    }

    private int visibilityAfterMenu(Activity screen, int row) {
        // Unlike menuRow, this opens the menu but taps no row, and returns the row's visibility
        // with the dialog still showing.
        app.launcher.tap(screen.findViewById(R.id.iv_head_do));
        return ShadowDialog.getLatestDialog().findViewById(row).getVisibility();
    }

    @Test
    public void inviteAUserToAnswer() throws Exception {
        QuestionActivity page = open("1");   // asked by 小红: 阿强 and Lily (verified) to invite
        app.launcher.tap(page.findViewById(R.id.ll_invite));
        InviteListActivity invite = app.next(InviteListActivity.class);
        ListView list = invite.listView.getRefreshableView();
        // The invite candidates load asynchronously; the screen's users list is read directly once
        // it is non-empty.
        app.waitFor(() -> !invite.users.isEmpty());
        int row = -1;
        for (int i = 0; i < invite.users.size(); i++) {
            // This finds the index of uid "4". If it is absent, row stays -1 and get(-1) throws.
            row = "4".equals(invite.users.get(i).uid) ? i : row;
        }
        VoteUserRole lily = invite.users.get(row);
        // owner starts false for this user and is expected to become true once the invite is sent;
        // the same object is polled below.
        assertFalse(lily.owner);
        // ListView children are only the rows on screen, after any headers. So the child index is
        // the header count plus the data index, minus the first visible position.
        View rowView = list.getChildAt(list.getHeaderViewsCount() + row - list.getFirstVisiblePosition());
        JobTestSupport.assertShown(rowView.findViewById(R.id.tv_invite));
        // This clicks the row's invite button directly with performClick, not through the
        // launcher's tap.
        rowView.findViewById(R.id.tv_invite).performClick();
        app.waitFor(() -> lily.owner);
        assertTrue(lily.owner);
        boolean stored = false;
        for (JSONObject i : app.<List<JSONObject>>stored("invites")) {
            // The OR across all records passes if any stored invite goes from user 1 to user 4 on
            // question 1.
            stored |= "1".equals(i.getString("from")) && "4".equals(i.getString("to")) && "1".equals(i.getString("questionId"));
        }
        assertTrue(stored);
    }
}
