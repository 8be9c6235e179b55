/*
 * Shows the replies under one parent comment and lets the user write a reply with optional emoji.
 * onCreate reads the CommentItem from the "comment_info" extra, binds the views and hands this
 * activity to its listener objects, which share fields such as comments, pageIndex and
 * emoticonShown. onResume resets pageIndex and calls loadComments, which posts a paged
 * getSonComments request whose reply goes to requestCallback. toggleEmoticon switches between the
 * emoji panel and the keyboard, and onEmojiSelected writes a chosen emoji or a delete key into the
 * input box.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.CommentAdapter;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.model.CommentInfo;
import com.alsario.alsario.model.CommentItem;
import com.alsario.alsario.ui.view.ChooseEmoticonView;
import com.alsario.alsario.util.storage.CacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SonCommentActivity extends BaseActivity implements ChooseEmoticonView.IEmojiSelectedListener
{
    /**
     * 父评论
     */
    CommentItem parentComment;

    PullToRefreshListView listView;

    CommentAdapter commentAdapter;

    /**
     * 编辑框
     */
    EditText inputEdit;

    /**
     * 发送按钮
     */
    TextView sendButton;
    
    /**
     * 评论
     */
    List<CommentInfo> comments = new ArrayList<CommentInfo>();
    
    /**
     * 加载评论页码
     */
    int pageIndex = 0;

    /**
     * 加载中
     */
    boolean loading = false;
    
    /**
     * 统计欲发送评论数量
     */
    int pendingCount = 0;
    
    /**
     * 是否显示表情
     */
    boolean emoticonShown = false;
    
    /**
     * 表情按钮
     */
    private ImageView emojiButton;
    
    /**
     * 表情
     */
    private ChooseEmoticonView emoticonView;
    
    /**
     * 网络回调
     */
    ResultCallback requestCallback = new SonCommentResultCallback(this);

    View.OnClickListener emojiClickListener = new EmojiClickListener(this);
    
    /**
     * 进入子评论页面
     * 
     * @param context 页面
     * @param comment 父评论
     */
    public static void start(final Context context, final CommentItem comment)
    {
        Intent intent = new Intent(context, SonCommentActivity.class);
        intent.putExtra("comment_info", comment);
        context.startActivity(intent);
    }
    
    /**
     * 加载评论
     */
    final void loadComments()
    {
        // Reads the user id from the cache and the comment and answer ids from parentComment, so
        // parentComment must be set before the first call.
        QuestionDataManager dataManager = QuestionDataManager.getInstance();
        String uid = CacheManager.getInstance(this).getCache00();
        String commentId = parentComment.id;
        String answerId = parentComment.answerId;
        // pageIndex is raised before use. After onResume sets it to 0, the request asks for page
        // 1, and each later call asks for the next page; size is fixed at 20 per page.
        int page = ++pageIndex;
        ResultCallback callback = requestCallback;
        // A TreeMap keeps the request parameters ordered by key.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("uid", uid);
        params.put("id", commentId);
        params.put("answerId", answerId);
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(20));
        dataManager.postRequest("getSonComments", "getSonComments", params, callback);
    }
    
    final void setEmoticonVisible(final boolean show)
    {
        // emoticonShown is kept in step with the panel's visibility, and the button icon switches
        // to a keyboard icon while the panel is open and back to the emoji icon while it is
        // closed.
        if (show)
        {
            emoticonShown = true;
            emoticonView.setVisibility(View.VISIBLE);
            emojiButton.setImageResource(R.mipmap.ic_message_keyboard);
        }
        else
        {
            emoticonShown = false;
            emoticonView.setVisibility(View.GONE);
            emojiButton.setImageResource(R.drawable.emoji_btn);
        }
    }

    static void completeRefresh(final SonCommentActivity activity)
    {
        // A static helper for the listener objects; the null check skips the call when the list
        // view is not bound.
        if (activity.listView != null)
        {
            activity.listView.onRefreshComplete();
        }
    }

    /**
     * 切换表情面板, 先收起键盘再延迟显示表情
     */
    static void toggleEmoticon(final SonCommentActivity activity)
    {
        // Both branches hide the keyboard first; when opening, the next step waits 200 ms on a
        // Handler bound to the calling thread's looper.
        if (activity.emoticonShown)
        {
            activity.toggleKeyboard(false);
            activity.setEmoticonVisible(false);
        }
        else
        {
            activity.toggleKeyboard(false);
            new Handler().postDelayed(new SonCommentRefreshTask(activity), 200L);
        }
    }

    /**
     * 获取第N条评论
     * 
     * @param position 评论索引
     * @return 评论信息
     */
    final CommentInfo getComment(final int position)
    {
        // Returns null when the list is null, the position is past the end, or the stored entry is
        // null; for example, with 3 comments, position 3 gives null.
        return comments != null && comments.size() > position
                && comments.get(position) != null ? comments.get(position)
                : null;
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_son_comment);
        
        // The extra must be present, because onCreate reads parentComment.sonCount below and
        // loadComments reads its ids.
        parentComment = (CommentItem) getIntent().getSerializableExtra("comment_info");

        listView = (PullToRefreshListView) findViewById(R.id.ptr_lv);
        inputEdit = (EditText) findViewById(R.id.editTextMessage);
        sendButton = (TextView) findViewById(R.id.tv_send_message);
        emojiButton = (ImageView) findViewById(R.id.iv_emoji);
        emoticonView = (ChooseEmoticonView) findViewById(R.id.choose_emoticon_view);
        
        initHeader();
        
        // 绑定事件
        inputEdit.setOnTouchListener(new SonCommentTouchListener(this));
        inputEdit.addTextChangedListener(new CommentTextWatcher2(this));
        emojiButton.setOnClickListener(emojiClickListener);
        emoticonView.initView(this);
        
        // 设置评论条数
        setTitleText(Integer.toString(parentComment.sonCount) + " 条回复");
        
        listView.setVisibility(View.GONE);
        // 设置编辑区提示
        inputEdit.setHint(getString(R.string.input_area_hint_reply));

        commentAdapter = new CommentAdapter(this,  comments, new SonCommentReplyListener(this), new SonCommentMenuListener(this));
        listView.setAdapter(commentAdapter);
        
        // Mode BOTH enables both pull-down and pull-up refresh, and both are handled by
        // SonCommentRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new SonCommentRefreshListener(this));
        
        // 绑定监控
        sendButton.setOnClickListener(new SonCommentSendClickListener(this));
    }
    
    @Override
    public void onEmojiSelected(String key) 
    {
        Editable mEditable = inputEdit.getText();
        // The "/DEL" key sends a delete key press to the box, erasing one character like the
        // keyboard's backspace, instead of inserting text.
        if (key.equals("/DEL"))
        {
            inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL));
        }
        else
        {
            // Otherwise the emoji text replaces the current selection, or is inserted at the
            // cursor when nothing is selected; a negative start is moved to 0.
            int start = inputEdit.getSelectionStart();
            int end = inputEdit.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Each return to the screen restarts from page 1 instead of continuing the earlier paging.
        pageIndex = 0;
        loadComments();
    }
}
