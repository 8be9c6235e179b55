/*
 * Robolectric tests drive the ask-question screen end to end, with a test user logged in by
 * start() and the shared harness stopped in stop() after each test. The first test picks a topic
 * in the picker activity and hands the picker's result back to the ask screen by hand. It then
 * fills the title and supplement, sends, and looks up the stored question by the id carried in the
 * next started intent. The second test opens the screen already bound to a topic. It checks that a
 * title already asked raises the tips row both when focus leaves the title and on send, and that
 * no question is added.
 */
package com.alsario.alsario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;
import com.alsario.alsario.model.Circle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Asking a question, 小明 logged in: title, supplement, topic from the picker; the duplicate check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class AskJobsTest {
    private JobTestSupport app;
    /**
     * The application the screens are started from; shadowOf(context) reads the activities started
     * through it, such as the one opened after a successful send.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        app = new JobTestSupport();
        app.login("13800000001", "123456");
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Starts the screen through the activity's own static entry point and returns the instance the
     * harness reports as created; start() has already logged in.
     */
    private AskActivty open() {
        AskActivty.start(context);
        return app.next(AskActivty.class);
    }

    /**
     * Sets the whole text at once rather than typing key by key, so any text watchers on the field
     * see a single change.
     */
    private static void type(AskActivty ask, int id, String text) {
        ((TextView) ask.findViewById(id)).setText(text);
    }

    @Test
    public void askAQuestionInATopicChosenFromThePicker() throws Exception {
        AskActivty ask = open();
        app.launcher.tap(ask.findViewById(R.id.tv_topic));
        ChooseTopicListActivity picker = app.next(ChooseTopicListActivity.class);
        // The picker's topics arrive after it opens, so the row search waits until all three are
        // listed.
        app.waitFor(() -> picker.topics.size() == 3);
        ListView list = picker.listView.getRefreshableView();
        // The loop keeps the index of the topic named 户外; performItemClick takes a position in the
        // ListView that counts header rows, so the header count is added to it while the id
        // argument is the index in topics.
        int row = -1;
        for (int i = 0; i < picker.topics.size(); i++) {
            row = "户外".equals(picker.topics.get(i).name) ? i : row;
        }
        list.performItemClick(null, list.getHeaderViewsCount() + row, row);
        assertTrue(picker.isFinishing());
        // Robolectric does not route a finished activity's result back to its caller, so the test
        // pairs the intent the ask screen started for a result with the picker's result code and
        // intent and delivers them itself.
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("户外", ((TextView) ask.findViewById(R.id.tv_topic)).getText().toString());

        type(ask, R.id.et_question, "徒步鞋要买高帮还是低帮？");
        type(ask, R.id.et_supple, "主要走山路");
        app.launcher.tap(ask.findViewById(R.id.tv_head_do));
        // A successful send finishes the ask screen and opens the new question; that intent's
        // extra_id is the key of the question in the backend's stored map.
        app.waitFor(ask::isFinishing);
        Intent opened = shadowOf(context).getNextStartedActivity();
        JSONObject stored = app.<Map<String, JSONObject>>stored("questions").get(opened.getStringExtra("extra_id"));
        assertEquals("徒步鞋要买高帮还是低帮？", stored.getString("title"));
        // The stored topicId "3" is the id of the 户外 topic chosen in the picker, the same id the
        // second test builds by hand.
        assertEquals("3", stored.getString("topicId"));
        assertEquals("1", stored.getString("uid"));
        // Only containment is checked, so the stored description may hold more than the supplement
        // text.
        assertTrue(stored.getString("description").contains("主要走山路"));
    }

    /** Opened from a topic (TopicDetailActivity): the duplicate check points to the question already asked. */
    @Test
    public void aQuestionAlreadyAskedIsPointedTo() throws Exception {
        Circle outdoor = new Circle();
        outdoor.id = "3";
        outdoor.name = "户外";
        AskActivty.startWithTopic(context, outdoor);
        AskActivty ask = app.next(AskActivty.class);
        // The count taken before sending lets the last check prove that the refused send stored
        // nothing.
        int before = app.<Map<String, JSONObject>>stored("questions").size();
        // Leaving the title field looks the title up; sending it anyway is refused by the backend (-103).
        type(ask, R.id.et_question, "新手跑步要买什么样的跑鞋？");
        ask.questionEdit.requestFocus();
        // Moving focus from the title to the supplement is what triggers the lookup; focusing the
        // title again at the next step hides the tips.
        ask.supplementEdit.requestFocus();
        app.waitFor(() -> ask.tipsLayout.getVisibility() == View.VISIBLE);
        assertEquals("新手跑步要买什么样的跑鞋？", ask.sameQuestionView.getText().toString());
        ask.questionEdit.requestFocus();
        assertEquals(View.GONE, ask.tipsLayout.getVisibility());
        app.launcher.tap(ask.findViewById(R.id.tv_head_do));
        app.waitFor(() -> ask.tipsLayout.getVisibility() == View.VISIBLE);
        assertEquals("新手跑步要买什么样的跑鞋？", ask.sameQuestionView.getText().toString());
        assertEquals(before, app.<Map<String, JSONObject>>stored("questions").size());
        app.launcher.tap(ask.sameQuestionView);
        // "2" is the id of the question already asked with this title, which tapping the tips line
        // opens.
        assertEquals("2", shadowOf(context).getNextStartedActivity().getStringExtra("extra_id"));
    }
}
