/*
 * Drives the answer screen against the in-process backend, logged in as uid 1. Each test opens an
 * AnswerActivity by its static start, takes it with next and waits for its upSuccess flag. It then
 * taps views and checks both the screen and the backend's stored state, read through relations and
 * stored. Since stored hands back the backend's own map, a test can change an answer before the
 * page loads it. Edits go through AnswerQuestionActivty, opened from the answer's menu dialog. Its
 * result is passed back to the answer page by hand with receiveResult.
 */
package com.alsario.alsario.activity;

import static com.alsario.alsario.activity.QuestionJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The answer screen's jobs, 小明 (uid 1) logged in: read, up-vote, favourite, follow the author, voters, edit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class AnswerJobsTest {
    /**
     * Built again for every test in start: a new backend, the app's singletons and the EventBus
     * default dropped, so nothing carries over from an earlier test.
     */
    private JobTestSupport app;
    /**
     * Robolectric's application, used to start the screens under test and to read string
     * resources.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        app = new JobTestSupport();
        // Must come after the support object is built, which points the app's base URL at the
        // backend this login calls.
        app.login("13800000001", "123456");
    }

    @After
    public void stop() {
        // Closes the launcher, clears the base URL property and stops the backend; skipping it
        // would leave the next test's support object sharing nothing but a stale property.
        app.stop();
    }

    /**
     * next asserts that the activity just started is an AnswerActivity and shows it; the wait, up
     * to 8 seconds, keeps every check after it from reading the page before upSuccess is set.
     */
    private AnswerActivity open(String id) throws InterruptedException {
        AnswerActivity.start(context, id);
        AnswerActivity page = app.next(AnswerActivity.class);
        app.waitFor(() -> page.upSuccess);
        return page;
    }

    /** The author's editor, opened from the answer's menu. */
    private AnswerQuestionActivty editor(AnswerActivity page) {
        // The header's iv_head_do opens a menu dialog; its ll_edit row starts the editor, which
        // next then asserts and returns.
        app.launcher.tap(page.findViewById(R.id.iv_head_do));
        app.launcher.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_edit));
        return app.next(AnswerQuestionActivty.class);
    }

    @Test
    public void answerShowsAuthorQuestionAndCounts() throws Exception {
        // Answer 1 belongs to uid 1 himself, so the follow row below is expected hidden.
        AnswerActivity page = open("1");   // 小明's own answer, up-voted by the three others
        assertEquals("小明", text(page, R.id.tv_person_name));
        JobTestSupport.assertShown(page.findViewById(R.id.tv_person_name));   // beside his verified badge
        assertEquals("第一台微单相机买哪款好？", text(page, R.id.tv_title));
        // Both counts are 3 here, and the voter strip's adapter holds the same three users.
        assertEquals("赞同 3", text(page, R.id.button2_tv));
        assertEquals("评论 3", text(page, R.id.button3_tv));
        assertEquals(3, page.userAdapter.getCount());
        assertEquals(View.GONE, page.findViewById(R.id.rl_follow_man).getVisibility());
    }

    /** An answer with an inline colour and a percent sign reaches the page whole. */
    @Test
    public void answerWithAColourAndAPercentShowsWhole() throws Exception {
        String content = "<p style=\"color:#c00\">满电能拍 100% 的标称张数</p>";
        // The map is the backend's own, so putting new content here changes what the answer
        // request then returns.
        app.<Map<String, JSONObject>>stored("answers").get("1").put("content", content);
        AnswerActivity page = open("1");
        // The last loadData call made on the page's WebView, with the data and encoding it was
        // given.
        org.robolectric.shadows.ShadowWebView.LoadData loaded = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadData();
        // read as a data: URL is read: base64, or else text that ends at a '#' with %xx escapes
        String shown = "base64".equals(loaded.encoding)
                ? new String(android.util.Base64.decode(loaded.data, android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8)
                : android.net.Uri.decode(loaded.data.split("#")[0]);
        // The content must appear unchanged, so the '#' in the colour and the '%' in the text must
        // neither cut the page short nor be read as escapes.
        assertTrue(shown.contains(content));
    }

    @Test
    public void upVoteAnAnswerAndTakeItBack() throws Exception {
        // Answer 2 is by uid 4 and starts with no votes, so one tap takes the count from 0 to 1.
        AnswerActivity page = open("2");   // Lily's answer
        app.launcher.tap(page.findViewById(R.id.bottom_button2));
        app.waitFor(() -> "赞同 1".equals(text(page, R.id.button2_tv)));
        assertEquals("赞同 1", text(page, R.id.button2_tv));
        // A relation reads "kind:uid>id": uid 1 voted on answer 2. The second tap below must
        // remove it again.
        assertTrue(app.relations().contains("vote:1>2"));

        app.launcher.tap(page.findViewById(R.id.bottom_button2));
        app.waitFor(() -> "赞同 0".equals(text(page, R.id.button2_tv)));
        assertEquals("赞同 0", text(page, R.id.button2_tv));
        assertFalse(app.relations().contains("vote:1>2"));
    }

    @Test
    public void favouriteAnAnswer() throws Exception {
        AnswerActivity page = open("2");
        app.launcher.tap(page.findViewById(R.id.bottom_button1));
        String done = context.getString(R.string.collectioned);
        app.waitFor(() -> done.equals(text(page, R.id.button1_tv)));
        assertEquals(done, text(page, R.id.button1_tv));
        // Favouring records uid 1 against answer 2 in the same relation set.
        assertTrue(app.relations().contains("fav:1>2"));
    }

    @Test
    public void followTheAnswersAuthor() throws Exception {
        AnswerActivity page = open("2");
        assertEquals(context.getString(R.string.follow), text(page, R.id.tv_follow));
        app.launcher.tap(page.findViewById(R.id.rl_follow_man));
        String followed = context.getString(R.string.followed);
        app.waitFor(() -> followed.equals(text(page, R.id.tv_follow)));
        assertEquals(followed, text(page, R.id.tv_follow));
        // uid 1 now follows uid 4, the author of answer 2.
        assertTrue(app.relations().contains("user:1>4"));
    }

    @Test
    public void whoUpVotedAnAnswer() throws Exception {
        PraiseUserListActivity.start(context, "1");
        PraiseUserListActivity voters = app.next(PraiseUserListActivity.class);
        // The voters list sits in the fragment in fl_container, inside its pull-to-refresh
        // wrapper; rows leaves out the header and footer views.
        ListView list = ((PullToRefreshListView) voters.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container).getView().findViewById(R.id.ptr_lv)).getRefreshableView();
        app.waitFor(() -> JobTestSupport.rows(list).size() == 3);
        List<String> names = new ArrayList<>();
        for (Object row : JobTestSupport.rows(list)) {
            names.add(((UserProfile) row).nickname);
        }
        assertEquals(3, names.size());
        // The voters listed match the three counted on answer 1's page.
        assertTrue(names.contains("小红") && names.contains("阿强") && names.contains("Lily"));
    }

    @Test
    public void editOwnAnswer() throws Exception {
        AnswerActivity page = open("1");
        AnswerQuestionActivty edit = editor(page);
        TextView content = (TextView) edit.findViewById(R.id.et_answer_question);
        // The editor starts with the stored answer as plain text; trim drops leading or trailing
        // whitespace around it.
        assertEquals("推荐光影 X10，轻便，对焦快，套机镜头够用。", content.getText().toString().trim());
        content.setText("推荐光影X20");
        app.launcher.tap(edit.findViewById(R.id.tv_head_do));
        // Sending finishes the editor; the plain text comes back from the backend wrapped in a
        // single paragraph.
        app.waitFor(edit::isFinishing);
        assertEquals("<p>推荐光影X20</p>",
                app.<Map<String, JSONObject>>stored("answers").get("1").getString("content"));

        // The editor was started for a result from the answer page. Handing that intent back with
        // RESULT_OK makes the page take the new content, which the waits below look for.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        app.waitFor(() -> page.answer.content.contains("X20"));
        assertEquals("<p>推荐光影X20</p>", page.answer.content);
        assertTrue(text(page, R.id.tv_time).startsWith("编辑于"));
    }

    /** A photo from the camera: written to the content Uri the camera gets, uploaded, put into the answer. */
    @Test
    public void takeAPhotoIntoAnAnswer() throws Exception {
        AnswerQuestionActivty edit = editor(open("1"));
        app.launcher.tap(edit.findViewById(R.id.iv_photo));
        // The photo button opens a dialog; the first child of its content view is the ListView of
        // choices.
        ListView items = (ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);   // 拍照
        // The camera request, started for a result, carries the Uri the picture must be written
        // to.
        android.content.Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        // The test acts as the camera: a 40×40 JPEG written into that content Uri.
        try (java.io.OutputStream out = context.getContentResolver().openOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the editor must read the picture from the Uri it handed
        // out.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        TextView content = (TextView) edit.findViewById(R.id.et_answer_question);
        app.waitFor(() -> content.getText().toString().contains("<img"));
        // Once uploaded, an img tag pointing at the backend's base URL is put into the editor
        // text.
        assertTrue(content.getText().toString().contains("<img alt=\"\" src=\"" + app.backend.baseUrl()));
    }

    /**
     * An answer of several paragraphs (as the web writes it, one with a style) opens in the editor
     * with its paragraphs apart and no tag text, and sent unchanged keeps them apart with no line
     * break added at its end.
     */
    @Test
    public void editingAnAnswerKeepsItsParagraphs() throws Exception {
        // Two paragraphs, the first styled, as a browser editor might store them.
        app.<Map<String, JSONObject>>stored("answers").get("1").put("content", "<p style=\"text-align:left\">先定预算</p><p>再试手感</p>");
        AnswerQuestionActivty edit = editor(open("1"));
        // Each paragraph boundary becomes one blank line, and no tag or style text is left.
        assertEquals("先定预算\n\n再试手感", ((TextView) edit.findViewById(R.id.et_answer_question)).getText().toString());
        app.launcher.tap(edit.findViewById(R.id.tv_head_do));
        app.waitFor(edit::isFinishing);
        // Sent unchanged, the blank line comes back as two br tags in one paragraph, with none
        // added after the last word.
        assertEquals("<p>先定预算<br><br>再试手感</p>",
                app.<Map<String, JSONObject>>stored("answers").get("1").getString("content"));
    }
}
