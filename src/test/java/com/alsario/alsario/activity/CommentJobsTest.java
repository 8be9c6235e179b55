/*
 * Robolectric tests cover an answer's comment screen and its all-replies screen while uid 1 is
 * logged in. open() launches the comment screen and waits for a known number of top-level
 * comments. row(), shown() and layout() turn a group or child position into the on-screen row by
 * scrolling the list and laying the window out at the launcher's fixed size, because getChildAt
 * only returns laid-out rows. send() types into the message bar, taps send and returns the newest
 * entry of the backend's comments map, whose answerId, uid, parentId and quoteId the tests check.
 * storeComment() seeds extra comments before a screen opens, for the paging tests, and menuRow()
 * long-presses a row and taps an entry of the dialog it raises.
 */
package com.alsario.alsario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Comments of an answer, 小明 (uid 1) logged in: read, comment, reply, all replies, praise, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class CommentJobsTest {
    private JobTestSupport app;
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

    /** Opened as the answer screen's comment button opens it; waits for the first page. */
    private CommentActivity open(String answerId, int comments) throws InterruptedException {
        // The count argument is "0"; the head title checked in the first test carries a count that
        // does not come from this argument.
        CommentActivity.launchWithCount(context, answerId, "0");
        CommentActivity page = app.next(CommentActivity.class);
        // Waiting for an exact count lets the paging test pass 20 to mean one full first page.
        app.waitFor(() -> page.comments.size() == comments);
        return page;
    }

    /** The row the list shows for a comment (group) or one of its replies (child >= 0), laid out at phone size. */
    private static View row(CommentActivity page, int group, int child) {
        ExpandableListView list = page.listView.getRefreshableView();
        // A group is addressed by its packed group position and a reply by its packed child
        // position; getFlatListPosition turns either into the index in the flattened list, where
        // each expanded group's replies follow it.
        long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child);
        return shown(page, list, list.getFlatListPosition(packed));
    }

    /** The list scrolled to the row as a person scrolls to it; the row's view as laid out at phone size. */
    private static View shown(android.app.Activity page, ListView list, int flat) {
        list.setSelection(flat);
        layout(page);
        // After setSelection the wanted row is the first visible one, and getChildAt counts from
        // the first visible position, hence the subtraction; root_view is the view inside the row
        // that takes clicks and long clicks.
        return list.getChildAt(flat - list.getFirstVisiblePosition()).findViewById(R.id.root_view);
    }

    private static void layout(android.app.Activity page) {
        View decor = page.getWindow().getDecorView();
        // Measuring and laying out a second time applies any layout requested during the first
        // pass, such as the list repositioning for the new selection, before rows are read.
        for (int i = 0; i < 2; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(AppLauncher.WIDTH, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(AppLauncher.HEIGHT, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, AppLauncher.WIDTH, AppLauncher.HEIGHT);
        }
    }

    private static View group(CommentActivity page, int position) {
        return row(page, position, -1);
    }

    private static View child(CommentActivity page, int group, int position) {
        return row(page, group, position);
    }

    /** Types into the bar and sends; waits until the backend holds one more comment and the list reloaded. */
    private JSONObject send(android.app.Activity page, int edit, String text) throws Exception {
        // The map is read again after sending, so the wait below sees the entry the send adds.
        Map<String, JSONObject> stored = app.stored("comments");
        int before = stored.size();
        ((TextView) page.findViewById(edit)).setText(text);
        app.launcher.tap(page.findViewById(R.id.tv_send_message));
        app.waitFor(() -> stored.size() > before);
        assertEquals(before + 1, stored.size());
        JSONObject last = null;
        // The loop keeps the last value in the map's iteration order, which the tests treat as the
        // comment just sent.
        for (JSONObject c : stored.values()) {
            last = c;
        }
        return last;
    }

    /** Stores comment 9000+i ("第i条", by 小红) on the answer, under the parent when one is given. */
    private void storeComment(int i, String answerId, String parentId) throws ReflectiveOperationException {
        // Passing true gives an ordered JSONObject, so the fields keep the order in which they are
        // put.
        JSONObject c = new JSONObject(true);
        // Ids start at 9001 for i = 1, which is why the paging test seeds its replies under parent
        // "9001".
        c.put("id", String.valueOf(9000 + i));
        c.put("answerId", answerId);
        c.put("uid", "2");
        c.put("content", "第" + i + "条");
        // Timestamps grow with i (1000, 2000, ...), so seeded comments are dated in seeding order.
        c.put("at", 1000L * i);
        if (parentId != null) {
            c.put("parentId", parentId);
        }
        app.<Map<String, JSONObject>>stored("comments").put(c.getString("id"), c);
    }

    private void menuRow(View row, int id) {
        row.performLongClick();
        app.launcher.tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    @Test
    public void commentsOfAnAnswerWithTheirReplies() throws Exception {
        CommentActivity page = open("1", 1);
        assertEquals("小红", page.comments.get(0).nickname);
        assertEquals("谢谢，周末去店里试试", page.comments.get(0).content);
        assertEquals(2, page.comments.get(0).sonList.size());
        // The adapter shows as many children under the comment as it has entries in sonList.
        assertEquals(2, page.adapter.getChildrenCount(0));
        assertEquals("记得试试高感", ((TextView) child(page, 0, 0).findViewById(R.id.tv_message)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_head_title)).getText().toString().contains("3"));
    }

    @Test
    public void commentAReplyAndAReplyToAReply() throws Exception {
        CommentActivity page = open("1", 1);
        JSONObject comment = send(page, R.id.editTextMessage, "我也想买");
        assertEquals("1", comment.getString("answerId"));
        assertEquals("1", comment.getString("uid"));
        // A top-level comment is stored without a parentId, and fastjson's getString returns null
        // for an absent key.
        assertNull(comment.getString("parentId"));
        app.waitFor(() -> page.comments.size() == 2);
        assertEquals(2, page.comments.size());

        // The reloaded list's order is not assumed, so the original comment is found by its id
        // "1".
        int xiaohong = "1".equals(page.comments.get(0).id) ? 0 : 1;
        // Clicking a comment's row makes the next send a reply to it, giving parentId "1".
        group(page, xiaohong).performClick();
        JSONObject reply = send(page, R.id.editTextMessage, "试了告诉我");
        assertEquals("1", reply.getString("parentId"));

        // The comment now has three replies but lists two, and the second listed reply carries the
        // "more" row that links to all replies.
        app.waitFor(() -> page.comments.get(xiaohong).sonList.size() == 2
                && child(page, xiaohong, 1).findViewById(R.id.ll_more).getVisibility() == View.VISIBLE);
        TextView all = (TextView) child(page, xiaohong, 1).findViewById(R.id.tv_all_replay);   // 3 replies, 2 shown
        JobTestSupport.assertShown(all);
        assertTrue(all.getText().length() > 0);
        // Clicking reply "3" keeps the reply under the top-level comment "1" and adds quoteId "3".
        int aqiang = "3".equals(page.comments.get(xiaohong).sonList.get(0).id) ? 0 : 1;
        child(page, xiaohong, aqiang).performClick();
        JSONObject quote = send(page, R.id.editTextMessage, "你用哪个镜头");
        assertEquals("1", quote.getString("parentId"));
        assertEquals("3", quote.getString("quoteId"));
    }

    @Test
    public void commentWithAnEmoticonFromThePanel() throws Exception {
        CommentActivity page = open("1", 1);
        app.launcher.tap(page.findViewById(R.id.iv_emoji));
        // Advancing the clock by 300 ms lets the panel become visible before it is read.
        app.launcher.passTime(300);
        View panel = page.findViewById(R.id.choose_emoticon_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Laying out gives the panel's ViewPager its first page, whose grid is child 0.
        layout(page);
        GridView icons = (GridView) ((ViewPager) panel.findViewById(R.id.viewpager)).getChildAt(0);
        icons.performItemClick(null, 0, 0);
        // The chosen emoticon is inserted as a tag starting with "/", and the stored content must
        // equal that tag unchanged.
        String tag = page.messageEdit.getText().toString();
        assertTrue(tag.startsWith("/"));
        assertEquals(tag, send(page, R.id.editTextMessage, tag).getString("content"));
    }

    @Test
    public void allRepliesOfACommentAndReplyThere() throws Exception {
        CommentActivity page = open("1", 1);
        // The all-replies screen starts from the first comment and loads its two replies.
        SonCommentActivity.start(page, page.comments.get(0));
        SonCommentActivity replies = app.next(SonCommentActivity.class);
        app.waitFor(() -> replies.comments.size() == 2);
        assertEquals(2, replies.comments.size());

        // Sending without choosing a row replies to the parent comment, so parentId is "1" and the
        // answerId is the answer's.
        JSONObject reply = send(replies, R.id.editTextMessage, "同问");
        assertEquals("1", reply.getString("parentId"));
        assertEquals("1", reply.getString("answerId"));
        app.waitFor(() -> replies.comments.size() == 3);

        int aqiang = -1;
        // The loop finds reply "3" by id, wherever the reload placed it.
        for (int i = 0; i < replies.comments.size(); i++) {
            aqiang = "3".equals(replies.comments.get(i).id) ? i : aqiang;
        }
        // The row is built straight from the adapter rather than found on screen, and clicking its
        // root_view selects it as the quoted reply.
        replies.commentAdapter.getView(aqiang, null, replies.listView.getRefreshableView())
                .findViewById(R.id.root_view).performClick();
        JSONObject quote = send(replies, R.id.editTextMessage, "哪款？");
        assertEquals("1", quote.getString("parentId"));
        assertEquals("3", quote.getString("quoteId"));
    }

    /** A reply sent while 19 replies are listed lands on the first page, which reloads and shows it. */
    @Test
    public void theTwentiethReplyShows() throws Exception {
        // Seventeen seeded replies plus the comment's two existing replies make the 19 the wait
        // expects.
        for (int i = 1; i <= 17; i++) {
            storeComment(i, "1", "1");
        }
        CommentActivity page = open("1", 1);
        SonCommentActivity.start(page, page.comments.get(0));
        SonCommentActivity replies = app.next(SonCommentActivity.class);
        app.waitFor(() -> replies.comments.size() == 19);
        send(replies, R.id.editTextMessage, "第二十条");
        // The new reply is the twentieth, so it sits last at index 19.
        app.waitFor(() -> replies.comments.size() == 20);
        assertEquals(20, replies.comments.size());
        assertEquals("第二十条", replies.comments.get(19).content);
    }

    @Test
    public void praiseAComment() throws Exception {
        CommentActivity page = open("1", 1);
        menuRow(group(page, 0), R.id.ll_praise);
        app.waitFor(() -> page.comments.size() == 1 && page.comments.get(0).voted);
        // "cvote:1>1" records user 1 voting for comment 1.
        assertTrue(app.relations().contains("cvote:1>1"));
        assertTrue(page.comments.get(0).voted);
    }

    @Test
    public void deleteOwnComment() throws Exception {
        CommentActivity page = open("2", 1);   // 小明's "有道理" on Lily's answer
        View mine = group(page, 0);   // 小明 is verified: his badge beside the name and text
        JobTestSupport.assertShown(mine.findViewById(R.id.tv_person_name));
        JobTestSupport.assertShown(mine.findViewById(R.id.tv_message));
        menuRow(mine, R.id.ll_delete);
        app.waitFor(() -> page.comments.isEmpty());
        assertTrue(page.comments.isEmpty());
        // "4" is the id of the deleted comment in the backend's map.
        assertFalse(app.<Map<String, JSONObject>>stored("comments").containsKey("4"));
    }

    /**
     * Praising a comment or a reply on the second page reloads that page: each is still listed once
     * (21 comments on 阿强's camping answer, 21 replies under the first; a pull-up loads page 2).
     */
    @Test
    public void praiseOnTheSecondPageListsEachCommentOnce() throws Exception {
        // Seeds i = 1 to 21 are top-level comments with ids 9001 to 9021, and i = 22 to 42 are 21
        // replies under 9001.
        for (int i = 1; i <= 42; i++) {
            storeComment(i, "6", i > 21 ? "9001" : null);
        }
        // A first page holds 20 comments, so the 21st needs the pull-up.
        CommentActivity page = open("6", 20);
        // The list is laid out first so it has a size and rows to pull from.
        layout(page);
        JobTestSupport.pull(app.launcher, page.listView, false);
        app.waitFor(() -> page.comments.size() == 21);
        menuRow(group(page, 20), R.id.ll_praise);
        // The wait is on the last comment's vote flag; the count check then shows the reload did
        // not add a second copy of the page.
        app.waitFor(() -> page.comments.get(page.comments.size() - 1).voted);
        assertTrue(page.comments.get(20).voted);
        assertEquals(21, page.comments.size());

        // The first listed comment is the one holding the 21 seeded replies.
        SonCommentActivity.start(page, page.comments.get(0));
        SonCommentActivity replies = app.next(SonCommentActivity.class);
        app.waitFor(() -> replies.comments.size() == 20);
        ListView list = replies.listView.getRefreshableView();
        // Scrolling to the twentieth reply, at index 19, brings the list's end into view so the
        // pull-up can load page 2.
        shown(replies, list, list.getHeaderViewsCount() + 19);
        JobTestSupport.pull(app.launcher, replies.listView, false);
        app.waitFor(() -> replies.comments.size() == 21);
        // The 21st reply, at index 20, is only listed after page 2 has loaded.
        menuRow(shown(replies, list, list.getHeaderViewsCount() + 20), R.id.ll_praise);
        app.waitFor(() -> replies.comments.get(replies.comments.size() - 1).voted);
        assertTrue(replies.comments.get(20).voted);
        assertEquals(21, replies.comments.size());
    }
}
