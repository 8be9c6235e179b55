/*
 * One-to-one chat screen for the conversation passed in as a ChatMessage extra. On create it
 * registers with MessageDataManager's store for incoming messages and builds the list from a
 * MultiTypeAdapter over messages. It then loads the first page with a getChatList request. Sending
 * posts a send request and keeps the text in sentContent, and pushMessage notifies the partner
 * through a LeanCloud AVPush. The shared responseListener and the separate click, touch, scroll
 * and refresh helpers work on this activity's package-visible fields. The store listener added in
 * onCreate is removed in onDestroy.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVPush;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.MultiTypeAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.build.BuildEnv;
import com.alsario.alsario.build.BuildType;
import com.alsario.alsario.data.MessageDataManager;
import com.alsario.alsario.observer.MessageEventListener;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.model.bean.chat.ChatSession;
import com.alsario.alsario.user.tag.ChatMessage;
import com.alsario.alsario.user.tag.ChatMessage2;
import com.alsario.alsario.thirdparty.leancloud.PushSendCallback;
import com.alsario.alsario.view.ImageOptionsFactory;
import com.alsario.alsario.util.storage.CacheManager;
import com.alsario.alsario.ui.view.ChooseEmoticonView;
import com.alsario.alsario.ui.view.MonitoringEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Serves as the store's message observer and as the emoticon panel's selection listener, so
 * onNotify and onEmojiSelected are called from outside this class.
 */
public class P2PMessageActivity extends BaseActivity implements MessageEventListener, ChooseEmoticonView.IEmojiSelectedListener {

    PullToRefreshListView listView;
    MultiTypeAdapter adapter;
    /**
     * Backing list for the adapter. Any code that changes it calls adapter.notifyDataSetChanged,
     * as onNotify does.
     */
    List<ChatMessage2> messages;
    ChatSession chatSession = new ChatSession();

    private ImageView headImage;
    private DisplayImageOptions avatarOptions = ImageOptionsFactory.createOptions(200, R.mipmap.bg_auth_logo);

    private RelativeLayout headMore;
    MonitoringEditText messageInput;
    TextView sendButton;

    private ImageView emojiButton;
    private ChooseEmoticonView emoticonView;

    /**
     * Page number sent with getChatList, starting at 1. loadChatList reads it but does not change
     * it.
     */
    int page = 1;
    ChatMessage session;
    /**
     * Tracks whether the emoticon panel is visible. setEmoticonVisible keeps the flag and the view
     * in step.
     */
    boolean emoticonShown = false;
    /**
     * Set when a send request goes out. While it is true, sendMessage ignores further taps, and
     * sendMessage itself only ever sets it.
     */
    boolean sending = false;
    /**
     * The text of the letter being sent, as it was when send was tapped; the reply shows and pushes it.
     */
    String sentContent;

    View.OnClickListener clickListener = new P2PMessageClickListener(this);

    ResultCallback responseListener = new P2PChatCallback(this);

    public static void launch(Context context, ChatMessage chat) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("extra_info", chat);
        context.startActivity(intent);
    }

    /**
     * Does nothing when no session came with the intent. It builds a key-sorted TreeMap of
     * parameters and posts it, and responseListener receives the reply.
     */
    final void loadChatList() {
        if (session != null) {
            MessageDataManager dataManager = MessageDataManager.getInstance();
            String id = session.id;
            String uid = AppContext.getInstance().getSessionId();
            String targetUid = session.targetUid;
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("uid", uid);
            params.put("id", id);
            // targetUid is left out when null or empty rather than sent as an empty value.
            if (!TextUtils.isEmpty(targetUid)) {
                params.put("targetUid", targetUid);
            }
            params.put("page", String.valueOf(page));
            // Each request asks for 20 entries.
            params.put("size", "20");
            dataManager.postRequest("getChatList", "getChatList", params,
                    responseListener);
        }
    }

    final void setEmoticonVisible(boolean visible) {
        if (visible) {
            emoticonShown = true;
            emoticonView.setVisibility(View.VISIBLE);
            emojiButton.setImageResource(R.mipmap.ic_message_keyboard);
        } else {
            emoticonShown = false;
            emoticonView.setVisibility(View.GONE);
            emojiButton.setImageResource(R.drawable.emoji_btn);
        }
    }

    final void sendMessage() {
        // Either an in-flight send or an empty field blocks sending. For example, a second tap
        // before the first reply arrives is ignored.
        if (!sending && !TextUtils.isEmpty(messageInput.getText().toString())) {
            sending = true;
            MessageDataManager dataManager = MessageDataManager.getInstance();
            // Unlike loadChatList, this reads session without a null check, so it needs the intent
            // extra to have been present.
            String targetUid = session.targetUid;
            String uid = AppContext.getInstance().getSessionId();
            String content = messageInput.getText().toString();
            sentContent = content;
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("uid", uid);
            if (!TextUtils.isEmpty(targetUid)) {
                params.put("targetUid", targetUid);
            }
            params.put("content", content);
            dataManager.postRequest("send", "send", params, responseListener);
        }
    }

    /**
     * Both branches close the keyboard first. Only the hide path changes the panel directly; the
     * show path hands off to ScrollToBottomRunnable2 on a new Handler.
     */
    final void toggleEmoticon() {
        if (emoticonShown) {
            toggleKeyboard(false);
            setEmoticonVisible(false);
        } else {
            toggleKeyboard(false);
            // 等待软键盘收起后再显示表情面板
            new Handler().postDelayed(new ScrollToBottomRunnable2(this), 200L);
        }
    }

    /**
     * Ends the pull-to-refresh indicator. It does nothing while listView is still null.
     */
    final void completeRefresh() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    // 通过推送通知对方有新消息
    final void pushMessage() {
        // The content comes from the last sendMessage call. Called before any send, it would be
        // null.
        String targetUid = session.targetUid;
        String content = sentContent;
        String id = session.id;
        AVInstallation.getQuery();
        AVPush push = new AVPush();
        // The partner is addressed on the channel "userid" plus their id, for example "userid42"
        // for targetUid 42.
        push.setChannel("userid" + targetUid);
        JSONObject data = new JSONObject();
        data.put("action", "com.avos.UPDATE_STATUS");
        data.put("type", "Message");
        data.put("id", id);
        data.put("fromUid", AppContext.getInstance().getSessionId());
        data.put("fromUserAvatar", CacheManager.getInstance(this).getAvatar());
        // The url token is read straight from the preferences under CACHE11, defaulting to an
        // empty string.
        data.put("fromUserUrlToken", CacheManager.getInstance(this).preferences.getString("CACHE11", ""));
        data.put("fromUserNickname", CacheManager.getInstance(this).getCache04());
        data.put("content", content);
        JSONObject createdAt = new JSONObject();
        // The timestamp is epoch milliseconds as a string, nested under createdAt.date.
        createdAt.put("date", "" + System.currentTimeMillis());
        data.put("createdAt", createdAt);
        push.setData(data);
        // Production push mode is used only for the REL and PRE_REL builds. Every other build type
        // sends in development mode.
        if (BuildEnv.current != BuildType.REL
                && BuildEnv.current != BuildType.PRE_REL) {
            push.setProductionMode(false);
        } else {
            push.setProductionMode(true);
        }
        // Sent in the background; the result goes to a PushSendCallback.
        push.sendInBackground(new PushSendCallback());
    }

    @Override
    public final void onNotify(Object chat) {
        // Null notifications are ignored. An object of another type fails the cast and is only
        // logged by the catch below.
        if (chat != null) {
            try {
                ChatMessage2 msg = (ChatMessage2) chat;
                // Only messages whose userId matches this conversation's targetUid are shown;
                // messages from anyone else are dropped here.
                if (session.targetUid.equals(msg.userId)) {
                    if (msg != null) {
                        messages.add(msg);
                        adapter.notifyDataSetChanged();
                        ((ListView) listView.getRefreshableView())
                                .setSelection(listView.getBottom());
                        if (session != null) {
                            MessageDataManager dataManager = MessageDataManager.getInstance();
                            String uid = AppContext.getInstance().getSessionId();
                            String targetUid = session.targetUid;
                            TreeMap<String, String> params = new TreeMap<String, String>();
                            params.put("uid", uid);
                            params.put("targetUid", targetUid);
                            // After the partner's message is shown, a clear request for this uid
                            // and targetUid pair goes out with the same responseListener.
                            dataManager.postRequest("clear", "clear", params,
                                    responseListener);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error("P2PMessageActivity", "" + e.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_message);
        // Paired with removeListener in onDestroy. Without that pairing the store would keep
        // calling a destroyed activity.
        MessageDataManager.getInstance().store
                .addListener(this);
        // The conversation has to come from the extra_info put by launch. Later steps read
        // session.nickname and session.targetUid without null checks.
        session = (ChatMessage) getIntent().getSerializableExtra("extra_info");
        listView = (PullToRefreshListView) findViewById(R.id.ptr_lv);
        headImage = (ImageView) findViewById(R.id.iv_head_man);
        headMore = (RelativeLayout) findViewById(R.id.rl_head_more);
        messageInput = (MonitoringEditText) findViewById(R.id.editTextMessage);
        sendButton = (TextView) findViewById(R.id.tv_send_message);
        emojiButton = (ImageView) findViewById(R.id.iv_emoji);
        emoticonView = (ChooseEmoticonView) findViewById(R.id.choose_emoticon_view);

        initHeader();
        headMore.setOnClickListener(clickListener);
        messageInput.setOnTouchListener(new P2PTouchListener(this));
        messageInput.addTextChangedListener(new P2PInputWatcher(this));
        messageInput.requestFocus();
        emojiButton.setOnClickListener(clickListener);
        emoticonView.initView(this);
        messages = new ArrayList<ChatMessage2>();
        adapter = new MultiTypeAdapter(this, messages,
                new P2PMessageViewTypes(this));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Only a pull from the top starts a refresh, which P2PRefreshListener handles.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new P2PRefreshListener(this));
        listView.setOnScrollListener(new P2PScrollListener(this));
        setTitleText(String.format(getResources().getString(
                R.string.talk_to_s), session.nickname));

        // A targetUid of "0" hides the header avatar area. Any other value loads session.avatar
        // with avatarOptions and shows it.
        if ("0".equals(session.targetUid)) {
            headMore.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(session.avatar, headImage,
                    avatarOptions, null);
            headMore.setVisibility(View.VISIBLE);
        }
        sendButton.setOnClickListener(clickListener);
        // The first page request goes out once every view and listener is set up.
        loadChatList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDataManager.getInstance().store
                .removeListener(this);
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable et = messageInput.getText();

        // The "/DEL" key becomes a delete key press on the field, so it removes the character
        // before the cursor like backspace.
        if (key.equals("/DEL")) {
            messageInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL));

        } else {
            // Any other key is inserted at the cursor, replacing the selected range if there is
            // one. A negative selection start, as when the field has no cursor, is clamped to 0.
            int start = messageInput.getSelectionStart();
            int end = messageInput.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            et.replace(start, end, key);
        }
    }
}
