/*
 * Shows the comments of one item in a pull-to-refresh expandable list, where each group is a
 * comment and its children are the replies in its sonList, and lets the user write a reply with an
 * optional emoticon panel. launch and launchWithCount pass the item id, an optional count and a
 * notify flag through the intent. onCreate wires the views, the adapter and the separate listener
 * objects. onResume resets the page counter and calls loadComments, whose answer goes to
 * requestCallback. The comments list is the same object the adapter displays, and the static
 * helpers take the activity as an argument and work on its fields.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.CommentExpandableAdapter;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.model.CommentInfo;
import com.alsario.alsario.model.CommentItem;
import com.alsario.alsario.ui.view.ChooseEmoticonView;
import com.alsario.alsario.util.storage.CacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CommentActivity extends BaseActivity implements ChooseEmoticonView.IEmojiSelectedListener {
    TextView sendMessageView;
    EditText messageEdit;
    PullToRefreshExpandableListView listView;
    List<CommentItem> comments = new ArrayList<>();
    CommentExpandableAdapter adapter;
    /**
     * Last page number requested; loadComments pre-increments it, so 0 means the next request asks
     * for page 1.
     */
    int page = 0;
    int selectedGroup = 0;
    int selectedChild = 0;
    String commentId;
    /**
     * Mirrors whether the emoticon panel is shown; setEmoticonPanelVisible changes it together
     * with the panel and the button icon, so all three stay in step.
     */
    boolean emoticonVisible = false;
    private ImageView emojiButton;
    private ChooseEmoticonView emoticonView;
    /**
     * True only when started through launch; launchWithCount never puts this extra, so
     * getBooleanExtra falls back to false.
     */
    private boolean isNotify;
    private String commentCount;

    /**
     * Starts the screen with no count, so the title shows 0, and with is_notify set, which adds
     * the right-hand header action in onCreate.
     */
    public static void launch(Context context, String commentId) {
        final Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("id", commentId);
        intent.putExtra("comment_count", (String) null);
        intent.putExtra("is_notify", true);

        context.startActivity(intent);
    }

    /**
     * Passes a count for the title; is_notify is not put, so the header action is not added.
     */
    public static void launchWithCount(Context context, String commentId, String commentCount) {
        final Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("id", commentId);
        intent.putExtra("comment_count", commentCount);

        context.startActivity(intent);
    }


    /**
     * Receives the result of every getComments request sent by loadComments.
     */
    ResultCallback requestCallback = new CommentListCallback(this);

    // Looks up a reply without checking the group index against the list size.
    static CommentInfo findReply(CommentActivity activity, int groupPosition, int childPosition) {
        if (activity.comments != null) {
            final CommentItem item = activity.comments.get(groupPosition);
            if (item != null) {
                ArrayList<CommentInfo> replies = item.sonList;
                if (replies != null) {
                    return replies.get(childPosition);
                }
            }
        }
        return null;
    }

    /**
     * Returns null for an empty list or a groupPosition at or past the end, e.g. size 3 and
     * position 3 gives null; a negative position is not checked, so callers must pass one that is
     * zero or greater.
     */
    static CommentItem getComment(CommentActivity activity, int groupPosition) {
        return activity.comments != null && activity.comments.size() > 0 && activity.comments.size() > groupPosition
                ? activity.comments.get(groupPosition) : null;
    }

    static void completeRefresh(CommentActivity activity) {
        if (activity.listView != null) {
            activity.listView.onRefreshComplete();
        }
    }

    /**
     * Both branches hide the keyboard first; closing hides the panel at once, while opening posts
     * a runnable that runs 200 ms later.
     */
    static void toggleEmoticonPanel(CommentActivity activity) {
        if (activity.emoticonVisible) {
            activity.toggleKeyboard(false);
            activity.setEmoticonPanelVisible(false);
        } else {
            activity.toggleKeyboard(false);
            // show the panel once the keyboard has been hidden
            new Handler().postDelayed(new CommentRefreshRunnable(activity), 200L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment);
        final Intent intent = getIntent();
        if (intent != null) {
            // Extras are copied only when non-empty, so a missing or empty id or count leaves the
            // field null.
            if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
                commentId = intent.getStringExtra("id");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("comment_count"))) {
                commentCount = intent.getStringExtra("comment_count");
            }

            isNotify = intent.getBooleanExtra("is_notify", false);
        }

        listView = (PullToRefreshExpandableListView) findViewById(R.id.ptr_lv);
        sendMessageView = (TextView) findViewById(R.id.tv_send_message);
        messageEdit = (EditText) findViewById(R.id.editTextMessage);
        emojiButton = (ImageView) findViewById(R.id.iv_emoji);
        emoticonView = (ChooseEmoticonView) findViewById(R.id.choose_emoticon_view);
        initHeader();

        messageEdit.setOnTouchListener(new CommentTouchListener(this));
        messageEdit.addTextChangedListener(new CommentTextWatcher(this));
        emojiButton.setOnClickListener(emojiClickListener);
        emoticonView.initView(this);

        listView.setVisibility(View.GONE);

        // Example: launchWithCount with "12" puts 12 into the title format string, while launch
        // passes null, so "0" is used.
        if (!TextUtils.isEmpty(commentCount)) {
            setTitleText(getResources().getString(R.string.comment_title_str, commentCount));
        } else {
            setTitleText(getResources().getString(R.string.comment_title_str, "0"));
        }

        // The adapter is built on this same comments list, so new pages must be filled into it in
        // place to show up.
        adapter = new CommentExpandableAdapter(this, comments,
                new CommentReplyListener(this),
                new CommentSonReplyListener(this),
                new CommentMenuListener(this), new CommentSonMenuListener(this));

        ((ExpandableListView) listView.getRefreshableView()).setAdapter(adapter);
        ((ExpandableListView) listView.getRefreshableView()).setGroupIndicator(null);

        // BOTH enables the pull-down and the pull-up gesture, and both go to
        // CommentRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new CommentRefreshListener(this));

        sendMessageView.setOnClickListener(new CommentSendClickListener(this));

        View emptyTipView = LayoutInflater.from(this).inflate(R.layout.layout_no_content_tip, null);
        if (emptyTipView != null) {
            TextView tip_comment = (TextView) emptyTipView.findViewById(R.id.rl_no_content_tv);
            tip_comment.setText(getResources().getString(R.string.tip_no_content_comment));

            ImageView ivEmpty = (ImageView) emptyTipView.findViewById(R.id.rl_no_content_iv);
            ivEmpty.setImageResource(R.mipmap.empty_noti);

            // The tip view takes the list's place while the adapter has no groups.
            listView.setEmptyView(emptyTipView);
        }

        // Only screens opened through launch get this header action.
        if (isNotify) {
            setRightText("看回答");
            setRightTextClickListener(new CommentAnswerClickListener(this));
        }
    }

    /**
     * Pre-increments page, so after onResume sets it to 0 the first request is page 1, and each
     * later call asks for the next page of 20. The id may be null if the intent carried none; the
     * uid comes from CacheManager.
     */
    final void loadComments() {
        QuestionDataManager manager = QuestionDataManager.getInstance();

        final String uid = CacheManager.getInstance(this).getUid();

        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("id", commentId);
        params.put("page", Integer.toString(++page));
        params.put("size", Integer.toString(20));
        manager.postRequest("getComments", "getComments", params, requestCallback);
    }

    /**
     * The keyboard icon is shown while the panel is open and the emoji icon while it is closed, so
     * the same button reads as a toggle.
     */
    final void setEmoticonPanelVisible(boolean visible) {
        if (visible) {
            emoticonVisible = true;
            emoticonView.setVisibility(View.VISIBLE);
            emojiButton.setImageResource(R.mipmap.ic_message_keyboard);
        } else {
            emoticonVisible = false;
            emoticonView.setVisibility(View.GONE);
            emojiButton.setImageResource(R.drawable.emoji_btn);
        }
    }

    View.OnClickListener emojiClickListener = new CommentEmojiClickListener(this);

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = messageEdit.getText();
        // The /DEL key is sent as a backspace key event, so deletion follows the field's normal
        // backspace handling instead of editing the text directly.
        if (key.equals("/DEL")) {
            messageEdit.dispatchKeyEvent(new KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // Other keys replace the current selection, or insert at the cursor when start equals
            // end; a negative selection start is clamped to 0.
            int start = messageEdit.getSelectionStart();
            int end = messageEdit.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }


    /**
     * Unlike findReply, this checks the group index. It still assumes sonList is non-null and that
     * childPosition is in range.
     */
    public final CommentInfo getReply(int groupPosition, int childPosition) {
        if (comments != null && comments.size() > 0 && comments.size() > groupPosition) {
            final CommentItem item = comments.get(groupPosition);
            if (item != null) {
                return item.sonList.get(childPosition);
            }
        }
        return null;
    }


    @Override
    protected void onResume() {
        // Resets paging and reloads from page 1 each time the screen comes to the foreground,
        // including right after onCreate.
        super.onResume();
        page = 0;
        loadComments();
    }
}
