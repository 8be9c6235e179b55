/*
 * Drives the message tab of the logged-in user (uid 1) under Robolectric: notices, praises,
 * private-letter conversations and the one-to-one chat screen. Before each test the user logs in
 * and the message tab is opened; page then finds a child fragment of MessageFragment by type, and
 * shown, letterRows and bubbles read a list only after it has rows, turning them into short
 * strings so whole lists compare at once. openChat taps a conversation row and returns the
 * P2PMessageActivity with its history loaded, which most chat tests start from. Several tests
 * first change the data held by JobTestSupport (stored notices, letters) and then check both what
 * the screen shows and what was stored after an action.
 */
package com.alsario.alsario.fragment.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;
import com.alsario.alsario.activity.MainActivity;
import com.alsario.alsario.activity.MyFocuserActivity;
import com.alsario.alsario.activity.P2PMessageActivity;
import com.alsario.alsario.activity.SearchActivty;
import com.alsario.alsario.fragment.main.MessageFragment;
import com.alsario.alsario.model.Notification;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.user.tag.ChatMessage;
import com.alsario.alsario.user.tag.ChatMessage2;
import com.avos.avoscloud.AVPush;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The message tab (小明 logged in): notifications, praises, private letters, a chat, its letters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class MessageTabJobsTest {
    /**
     * A new instance per test, created in start and stopped in stop.
     */
    private JobTestSupport app;
    /**
     * Set by start after logging in; page and the tests that tap main's buttons use it.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        app = new JobTestSupport();
        main = app.mainScreen("13800000001", "123456");
        // rl_page3 opens the message tab, whose child fragments page searches.
        app.launcher.tap(main.findViewById(R.id.rl_page3));
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Only child fragments of a MessageFragment are searched, and the first one of the type wins.
     * If none is found it throws an AssertionError naming the type, so a missing page fails with a
     * readable message instead of a null dereference.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) {
                        return type.cast(child);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the message tab");
    }

    /**
     * Rows are returned only after the wait sees a non-empty list, so calling this on a list that
     * stays empty never returns.
     */
    private List<Object> shown(ListView list) throws InterruptedException {
        app.waitFor(() -> !JobTestSupport.rows(list).isEmpty());
        return JobTestSupport.rows(list);
    }

    /**
     * Each conversation row becomes nickname, colon, content, in list order.
     */
    private List<String> letterRows() throws InterruptedException {
        List<String> rows = new ArrayList<>();
        for (Object row : shown(page(PrivateLetterFragment.class).listView.getRefreshableView())) {
            rows.add(((ChatMessage) row).nickname + ":" + ((ChatMessage) row).content);
        }
        return rows;
    }

    /** Taps the letter row of the conversation with that nickname; the chat opens with its history. */
    private P2PMessageActivity openChat(String nickname) throws InterruptedException {
        PrivateLetterFragment letters = page(PrivateLetterFragment.class);
        ListView list = letters.listView.getRefreshableView();
        List<Object> rows = shown(list);
        // Every row whose nickname matches is clicked. Positions add the header count because the
        // list's positions include header views. The chat list is then waited on until its history
        // is shown.
        for (int i = 0; i < rows.size(); i++) {
            if (nickname.equals(((ChatMessage) rows.get(i)).nickname)) {
                int position = i + list.getHeaderViewsCount();
                list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            }
        }
        P2PMessageActivity chat = app.next(P2PMessageActivity.class);
        shown(chatList(chat));
        return chat;
    }

    private static ListView chatList(P2PMessageActivity chat) {
        return ((PullToRefreshListView) chat.findViewById(R.id.ptr_lv)).getRefreshableView();
    }

    /**
     * A row with type 1 is the user's own letter and gets "me:"; any other type gets "ta:".
     */
    private static List<String> bubbles(P2PMessageActivity chat) {
        List<String> texts = new ArrayList<>();
        for (Object row : JobTestSupport.rows(chatList(chat))) {
            texts.add((((ChatMessage2) row).type == 1 ? "me:" : "ta:") + ((ChatMessage2) row).content);
        }
        return texts;
    }

    @Test
    public void notificationsListAndWhatANoticeOpens() throws Exception {
        ListView list = page(NotificationFragment.class).listView.getRefreshableView();
        List<Object> rows = shown(list);
        // Eight notices are listed, unread ones first: row 0 is type 20 with read false, and row 7
        // is type 4 with read true.
        assertEquals(8, rows.size());
        Notification first = (Notification) rows.get(0);   // unread first: Lily invites 小明 to answer
        assertEquals(List.of("20", "Lily", "第一次露营需要准备哪些装备？", "false"),
                List.of("" + first.typeCode, first.singleUser, first.title, "" + first.read));
        Notification last = (Notification) rows.get(7);    // read: 小红 follows 小明
        assertEquals(List.of("4", "小红", "true"), List.of("" + last.typeCode, last.singleUser, "" + last.read));

        tapRow(list, 0);   // an invitation opens its question
        // A type-20 notice opens QuestionActivity with "extra_id" set to the question's id, here
        // "5".
        assertEquals("5", app.next(com.alsario.alsario.activity.QuestionActivity.class).getIntent().getStringExtra("extra_id"));
        tapRow(list, 3);   // a comment opens the comments of 小明's answer
        // The comment activity gets the answer id; looking it up in the stored answers shows the
        // answer's uid is "1", the logged-in user.
        String answerId = app.next(com.alsario.alsario.activity.CommentActivity.class).getIntent().getStringExtra("id");
        assertEquals("1", app.<java.util.Map<String, JSONObject>>stored("answers").get(answerId).getString("uid"));
        // Row 7, the type-4 follow notice, opens MyFocuserActivity; its list holds three followers
        // in the order asserted.
        tapRow(list, 7);
        MyFocuserActivity fans = app.next(MyFocuserActivity.class);
        List<String> names = new ArrayList<>();
        for (Object row : shown(((PullToRefreshListView) fans.findViewById(R.id.ptr_lv)).getRefreshableView())) {
            names.add(((UserProfile) row).nickname);
        }
        assertEquals(List.of("Lily", "阿强", "小红"), names);
    }

    /**
     * Adds the header count so row means the data row index, then clicks through the list so its
     * item-click listener runs.
     */
    private static void tapRow(ListView list, int row) {
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void praiseList() throws Exception {
        List<Object> rows = shown(page(PriaseFragment.class).listView.getRefreshableView());
        // Six praise notices; type 2 is a favourite and type 0 an up-vote, as the row comments
        // say.
        assertEquals(6, rows.size());
        Notification first = (Notification) rows.get(0);   // 小红 favourited 小明's answer
        assertEquals(List.of("2", "小红", "新手跑步要买什么样的跑鞋？"), List.of("" + first.typeCode, first.singleUser, first.title));
        Notification up = (Notification) rows.get(3);      // Lily up-voted it
        assertEquals(List.of("0", "Lily"), List.of("" + up.typeCode, up.singleUser));
    }

    /** A later page of praises that fails to load is asked for again by the next pull up. */
    @Test
    public void aFailedPraisePageLoadsOnTheNextPull() throws Exception {
        // The loop keeps the last notice to uid "1" of type "Up"; if there is none, up stays null
        // and clone throws. Twenty clones with ids "more0" to "more19" are added, so uid 1 has 6 +
        // 20 = 26 praises.
        List<JSONObject> notices = app.stored("notices");
        JSONObject up = null;
        for (JSONObject notice : notices) {
            up = "1".equals(notice.getString("to")) && "Up".equals(notice.getString("type")) ? notice : up;
        }
        for (int i = 0; i < 20; i++) {
            JSONObject more = (JSONObject) up.clone();
            more.put("id", "more" + i);
            notices.add(more);
        }
        PriaseFragment page = page(PriaseFragment.class);
        PullToRefreshListView praises = page.listView;
        ListView list = praises.getRefreshableView();
        shown(list);
        // The second tab (index 1) is the praise tab; running frames lets the tab switch settle
        // before any pull.
        app.launcher.tap(((ViewGroup) ((ViewGroup) page.getParentFragment().getView().findViewById(R.id.tabs))
                .getChildAt(0)).getChildAt(1));   // the 赞 tab
        app.launcher.frames(main, 1000);
        // The first pull (true) loads the first page, which stops at 20 rows out of 26.
        JobTestSupport.pull(app.launcher, praises, true);
        app.waitFor(() -> JobTestSupport.rows(list).size() == 20);
        // Reset so the wait below sees only a toast raised by the failed request.
        ShadowToast.reset();
        app.offline(true);
        // Offline, the pull-up for page 2 fails and a toast is shown. Back online, the next
        // pull-up has to ask for page 2 again, bringing 20 + 6 = 26 rows.
        JobTestSupport.pull(app.launcher, praises, false);
        app.waitFor(() -> ShadowToast.getLatestToast() != null);   // page 2 failed
        app.offline(false);
        JobTestSupport.pull(app.launcher, praises, false);
        app.waitFor(() -> JobTestSupport.rows(list).size() == 26);
        assertEquals(26, JobTestSupport.rows(list).size());
    }

    @Test
    public void privateLettersList() throws Exception {
        // Two conversations, each shown with the other user's nickname and the last letter.
        assertEquals(List.of("阿强:周末一起跑步吗？", "小红:好的，谢谢！"), letterRows());
        PrivateLetterFragment letters = page(PrivateLetterFragment.class);
        app.launcher.tap(((ViewGroup) ((ViewGroup) letters.getParentFragment().getView().findViewById(R.id.tabs))
                .getChildAt(0)).getChildAt(2));   // the 私信 tab
        app.launcher.frames(main, 1000);
        ListView list = letters.listView.getRefreshableView();
        // getChildAt counts from the first laid-out row, so subtracting getFirstVisiblePosition
        // from the header count gives the view of the first data row, the conversation with one
        // unread letter. Its name, message and time views must be visible.
        View unread = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());   // 阿强: 1 unread
        for (int id : new int[] {R.id.tv_person_name, R.id.tv_message, R.id.tv_time}) {
            JobTestSupport.assertShown(unread.findViewById(id));
        }
    }

    @Test
    public void deleteAConversation() throws Exception {
        ListView list = page(PrivateLetterFragment.class).listView.getRefreshableView();
        shown(list);
        // The first data row; the long-click listener is called directly with that row's view.
        int position = list.getHeaderViewsCount();   // 阿强's conversation
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
        // The dialog has no list id to look for, so its decor view is searched for the first
        // ListView; item 0 deletes.
        ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        app.waitFor(() -> JobTestSupport.rows(list).size() == 1);
        assertEquals(List.of("小红:好的，谢谢！"), letterRows());
        // Letters from uid "3" stay stored, but their deletedFor array gains "1", hiding them from
        // uid 1 only.
        for (JSONObject letter : app.letters()) {
            if ("3".equals(letter.getString("from"))) {
                assertTrue(letter.getJSONArray("deletedFor").contains("1"));
            }
        }
    }

    /**
     * Depth-first search returning the first ListView met, or null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chatShowsTheConversation() throws Exception {
        // Oldest letter first; type decides the "me:" or "ta:" prefix.
        P2PMessageActivity chat = openChat("小红");
        assertEquals(List.of("ta:你好，请问 X10 的电池能拍多少张？", "me:大概三百多张，建议备一块电池", "ta:好的，谢谢！"),
                bubbles(chat));
    }

    /** A long conversation: the newest 20 letters first, the older ones above them on a pull down. */
    @Test
    public void olderLettersLoadOnPullDown() throws Exception {
        List<JSONObject> letters = app.letters();
        // The new letters are timestamped after the last stored one, one second apart, so they
        // sort after it. Even i goes from uid 1 to uid 3 and odd i the other way, so the
        // conversation then has 1 + 24 = 25 letters.
        long at = letters.get(letters.size() - 1).getLongValue("at");
        for (int i = 1; i <= 24; i++) {
            JSONObject letter = new JSONObject();
            letter.put("from", i % 2 == 0 ? "1" : "3");
            letter.put("to", i % 2 == 0 ? "3" : "1");
            letter.put("content", "第" + i + "封");
            letter.put("id", "long" + i);
            letter.put("at", at + i * 1000L);
            letters.add(letter);
        }
        P2PMessageActivity chat = openChat("阿强");
        // Only the newest 20 are shown: letters 24 back to 5 (24 - 20 + 1 = 5). Letter 5 is odd,
        // from uid 3, so it shows as "ta:".
        assertEquals(20, bubbles(chat).size());
        assertEquals(List.of("ta:第5封", "me:第24封"), List.of(bubbles(chat).get(0), bubbles(chat).get(19)));
        ListView list = chatList(chat);
        // One-element array so the observer can write to it.
        int[] told = {0};   // the row count when the list is told of a change, as the list reads it
        list.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                // Records the row count seen at notification time. Matching the final count shows
                // the adapter's data was updated before observers were told.
                told[0] = list.getAdapter().getCount();
            }
        });
        // The pull down adds the five older letters above: the original letter, then letters 1 to
        // 4, making 25. So index 5 is letter 5 and index 24 is letter 24.
        JobTestSupport.pull(app.launcher, (PullToRefreshListView) chat.findViewById(R.id.ptr_lv), true);
        app.waitFor(() -> bubbles(chat).size() == 25);
        assertEquals(list.getAdapter().getCount(), told[0]);   // the list was told of the older page
        List<String> all = bubbles(chat);
        assertEquals(List.of("ta:周末一起跑步吗？", "ta:第1封", "me:第2封", "ta:第5封", "me:第24封"),
                List.of(all.get(0), all.get(1), all.get(2), all.get(5), all.get(24)));
    }

    @Test
    public void copyAndReportALetter() throws Exception {
        P2PMessageActivity chat = openChat("阿强");
        ListView list = chatList(chat);
        int position = list.getHeaderViewsCount();   // 阿强's "周末一起跑步吗？"
        View bubble = list.getAdapter().getView(position, null, list).findViewById(R.id.tv_message);
        // Each long press opens a fresh dialog, so the list is looked up again for the second
        // action.
        bubble.performLongClick();
        ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);   // 复制
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("周末一起跑步吗？", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        bubble.performLongClick();
        items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);   // 举报
        com.alsario.alsario.activity.AccusationActivity report = app.next(com.alsario.alsario.activity.AccusationActivity.class);
        // The report screen gets the letter's id and the type "Message".
        String id = ((ChatMessage2) JobTestSupport.rows(list).get(0)).id;
        assertEquals(List.of(id, "Message"), List.of(report.getIntent().getStringExtra("id"), report.getIntent().getStringExtra("key_type")));
    }

    @Test
    public void sendALetter() throws Exception {
        P2PMessageActivity chat = openChat("小红");
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("明天见");
        app.launcher.tap(chat.findViewById(R.id.tv_send_message));
        // Three letters before sending; the sent one becomes the fourth, and the input is cleared.
        app.waitFor(() -> bubbles(chat).size() == 4);
        assertEquals("me:明天见", bubbles(chat).get(3));
        assertEquals("", ((EditText) chat.findViewById(R.id.editTextMessage)).getText().toString());
        JSONObject stored = app.letters().get(app.letters().size() - 1);
        // Stored from uid 1 to uid 2 with the typed content.
        assertEquals(List.of("1", "2", "明天见"), List.of(stored.getString("from"), stored.getString("to"), stored.getString("content")));
    }

    /** Typing on while a letter is on its way: the letter shown is the one that was sent. */
    @Test
    public void editingWhileALetterIsSent() throws Exception {
        P2PMessageActivity chat = openChat("小红");
        EditText input = (EditText) chat.findViewById(R.id.editTextMessage);
        input.setText("明天见");
        // performClick sends straight away, and the text is changed before the reply is handled.
        // The bubble and the stored letter must still carry the text from the moment of sending.
        chat.findViewById(R.id.tv_send_message).performClick();
        input.setText("明天");
        app.waitFor(() -> bubbles(chat).size() == 4);
        assertEquals("me:明天见", bubbles(chat).get(3));
        assertEquals("明天见", app.letters().get(app.letters().size() - 1).getString("content"));
    }

    @Test
    public void startANewLetterToASearchedUser() throws Exception {
        app.launcher.tap(main.findViewById(R.id.rl_new_letter));
        SearchActivty search = app.next(SearchActivty.class);
        EditText keyword = (EditText) search.findViewById(R.id.search_et);
        keyword.setText("Lily");
        // The IME search action runs the search; the first result is the user searched for.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.ptr_lv)).getRefreshableView();
        assertEquals("Lily", ((UserProfile) shown(found).get(0)).nickname);
        JobTestSupport.assertShown(found.findViewById(R.id.tv_person_name));
        int position = found.getHeaderViewsCount();
        // Tapping the result opens a chat with no history, so the sent letter is its only bubble
        // and is stored with "to" "4".
        found.performItemClick(found.getAdapter().getView(position, null, found), position, position);
        P2PMessageActivity chat = app.next(P2PMessageActivity.class);
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("你好 Lily");
        app.launcher.tap(chat.findViewById(R.id.tv_send_message));
        app.waitFor(() -> bubbles(chat).size() == 1);
        assertEquals(List.of("me:你好 Lily"), bubbles(chat));
        JSONObject stored = app.letters().get(app.letters().size() - 1);
        assertEquals(List.of("1", "4", "你好 Lily"), List.of(stored.getString("from"), stored.getString("to"), stored.getString("content")));
    }

    @Test
    public void receiveALetterByPush() throws Exception {
        P2PMessageActivity chat = openChat("小红");
        // 小红's phone sends the letter, then pushes it to 小明's channel as the chat screen does.
        JSONObject data = new JSONObject();
        data.put("action", "com.avos.UPDATE_STATUS");
        data.put("type", "Message");
        data.put("fromUid", "2");
        data.put("fromUserNickname", "小红");
        data.put("content", "在吗？");
        // Sent on channel "userid1" with a null callback; the open chat shows it as the fourth
        // bubble.
        AVPush push = new AVPush();
        push.setChannel("userid1");
        push.setData(data);
        push.sendInBackground(null);
        app.waitFor(() -> bubbles(chat).size() == 4);
        assertEquals("ta:在吗？", bubbles(chat).get(3));
        // After the chat closes and time passes, the conversation list puts this conversation
        // first with the pushed letter as its latest.
        chat.finish();
        app.launcher.passTime(10);
        assertEquals("小红:在吗？", letterRows().get(0));
    }
}
