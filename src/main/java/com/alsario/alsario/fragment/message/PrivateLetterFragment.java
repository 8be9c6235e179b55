/*
 * Shows the user's private-message conversations and keeps them current from two sources.
 * requestData posts a getUserList call for the current page, with PrivateLetterCallback as its
 * handler, and runs from onStart and from the pull listeners. While the view exists, the fragment
 * is registered on the message store, and onNotify merges each pushed ChatMessage2 into chatList.
 * The tap, long-press and delete listeners index chatList directly, so its order must match the
 * adapter's rows.
 */
package com.alsario.alsario.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.LetterUserAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.MessageDataManager;
import com.alsario.alsario.observer.MessageEventListener;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.user.tag.ChatMessage;
import com.alsario.alsario.user.tag.ChatMessage2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Function:私信页面
 */
public class PrivateLetterFragment extends BaseFragment implements MessageEventListener{

    /**
     * Inflated in onCreateView. loadData looks up the list view inside it.
     */
    private View rootView;

    PullToRefreshListView listView;
    LetterUserAdapter adapter;

    /**
     * Created with the fragment and handed to the adapter, so changes made here show after
     * notifyDataSetChanged.
     */
    List<ChatMessage> chatList = new ArrayList<>();

    /**
     * Unlike the notification pages, this value is sent as is and never incremented here. It
     * starts at 1 and is set back to 1 on stop and on the pull-down refresh.
     */
    int page = 1;

    ResultCallback callback = new PrivateLetterCallback(this);

    @Override
    protected final void loadData() {
        // Registered here and removed in onDestroyView, so pushed messages arrive only while the
        // view exists.
        MessageDataManager.getInstance().store.addListener(this);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.ptr_lv);
        adapter = new LetterUserAdapter(getActivity(), chatList);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PrivateLetterRefreshListener(this));
        listView.setOnItemClickListener(new PrivateLetterItemClickListener(this));
        ((ListView) (listView.getRefreshableView())).setOnItemLongClickListener(new PrivateLetterItemLongClickListener(this));
        View rlNoContent = LayoutInflater.from(getView().getContext()).inflate(R.layout.layout_no_content_tip, null);
        if (null != rlNoContent) {
            ((TextView) (rlNoContent.findViewById(R.id.rl_no_content_tv))).setText(getResources().getString(R.string.tip_no_content_message));
            ((ImageView) (rlNoContent.findViewById(R.id.rl_no_content_iv))).setImageResource(R.mipmap.empty_noti);
            listView.setEmptyView(rlNoContent);
        }
    }

    final void requestData() {
        MessageDataManager manager = MessageDataManager.getInstance();
        // Uses the session id from AppContext rather than the cached uid the notification pages
        // send, and always puts it in the request.
        String uid = AppContext.getInstance().getSessionId();
        int requestPage = this.page;
        ResultCallback resultCallback = callback;
        TreeMap params = new TreeMap<>();
        params.put("uid", uid);
        params.put("page", String.valueOf(requestPage));
        params.put("size", "20");
        manager.postRequest("getUserList", "getUserList", params, resultCallback);
    }

    @Override
    public final void onNotify(Object message) {
        // Any failure while merging is logged and the push is dropped. This covers a message of
        // another type or an unreadCount that is not a number.
        try {
            ChatMessage2 msg = (ChatMessage2) message;
            if (null != msg) {
                boolean notFound = true;
                ChatMessage chat;
                for (Iterator<ChatMessage> iter = chatList.iterator(); iter.hasNext();) {
                    chat = iter.next();
                    // A conversation matches when its targetUid equals the sender's userId.
                    if (chat.targetUid.equals(msg.userId)) {
                        notFound = false;
                        // move the updated conversation to the top
                        chatList.remove(chat);
                        chat.nickname = msg.nickname;
                        chat.avatar = msg.avatar;
                        chat.content = msg.content;
                        // unreadCount is kept as a string, so "4" becomes "5".
                        chat.unreadCount = "" + (Integer.parseInt(chat.unreadCount) + 1);
                        chat.read = false;
                        chat.lastMessage = "";
                        chatList.add(0, chat);
                        // Leaving the loop right after remove stops the iterator from advancing
                        // over the changed list, which would throw.
                        break;
                    }
                }
                // A sender with no conversation yet gets a new entry with one unread message,
                // added at the end of the list.
                if (notFound) {
                    ChatMessage tmp = new ChatMessage();
                    tmp.targetUid = msg.userId;
                    tmp.nickname = msg.nickname;
                    tmp.avatar = msg.avatar;
                    tmp.content = msg.content;
                    tmp.unreadCount = "1";
                    tmp.read = false;
                    tmp.id = msg.id;
                    chatList.add(tmp);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.error("PrivateLetterFragment", e.getMessage() + "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_private_letter, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ensureLoaded();
    }

    @Override
    public void onDestroyView() {
        MessageDataManager.getInstance().store.removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // A request runs on every start, so coming back to this screen reloads the current page.
        requestData();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Resets paging so the request in the next onStart asks for page 1.
        page =1;
        super.onStop();
    }
}
