/*
 * Lists the invitations the user has received, loading them page by page from user/getInviteList
 * into a pull-to-refresh list whose replies go to requestCallback. pageIndex holds the last page
 * requested: loadInvites advances it before each request, and setting it to 0 makes the next load
 * fetch page 1. The string "EVT_RECEIVE_INVERT_UPDATE" posted on the default EventBus reloads from
 * page 1. Tapping an item opens QuestionActivity with the invite's icon value as the question id.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.InviteAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Config;
import com.alsario.alsario.data.SimpleDataListener;
import com.alsario.alsario.data.TaggedErrorListenerB;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.data.UserPageRequest2;
import com.alsario.alsario.net2.ApiUrls;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ReceiveInviteActivity extends BaseActivity {

    PullToRefreshListView inviteList;
    InviteAdapter inviteAdapter;
    ArrayList<Config> invites;

    /**
     * Last page requested; 0 means none has been requested yet.
     */
    int pageIndex = 0;
    ResultCallback requestCallback = new ReceiveInviteResponseHandler(this);

    public static void start(Context context) {
        Intent starter = new Intent(context, ReceiveInviteActivity.class);
        context.startActivity(starter);
    }

    static void finishRefresh(ReceiveInviteActivity activity) {
        if (activity.inviteList != null) {
            activity.inviteList.onRefreshComplete();
        }
    }

    /**
     * Does nothing for a null invite or an empty icon.
     */
    static void openQuestion(ReceiveInviteActivity activity, Config invite) {
        if (invite != null && !TextUtils.isEmpty(invite.icon)) {
            QuestionActivity.startWithId(activity, invite.icon);
        }
    }

    /**
     * Sets pageIndex to 0 and returns 0.
     */
    static int resetPageIndex(ReceiveInviteActivity activity) {
        activity.pageIndex = 0;
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_invite);
        inviteList = (PullToRefreshListView) findViewById(R.id.notification_list);

        initHeader();

        setTitleText(getResources().getString(R.string.receive_invite_str));

        // Registered here and unregistered in onDestroy, so events are delivered only between
        // those two points.
        EventBus.getDefault().register(this);

        invites = new ArrayList<Config>();
        inviteAdapter = new InviteAdapter(this, invites);
        inviteList.setAdapter(inviteAdapter);

        inviteList.setOnItemClickListener(new ReceiveInviteItemClickListener(this));

        inviteList.setMode(PullToRefreshBase.Mode.BOTH);
        inviteList.setOnRefreshListener(new ReceiveInviteRefreshListener(this));
        inviteList.setVisibility(View.GONE);

        // The empty-state view is inflated without a parent and given to the list as its empty
        // view.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_no_content_tip, null);
        if (view != null) {
            TextView noContent = (TextView) view.findViewById(R.id.rl_no_content_tv);
            noContent.setText(getResources().getString(R.string.tip_no_content_self_invite));
            ImageView imageView = (ImageView) view.findViewById(R.id.rl_no_content_iv);
            imageView.setImageResource(R.mipmap.empty_answer);
            inviteList.setEmptyView(view);
        }

        pageIndex = 0;
        loadInvites();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for every String posted; only an exact match of the
     * update event triggers a reload.
     */
    public void onEventMainThread(String event) {
        if ("EVT_RECEIVE_INVERT_UPDATE".equals(event)) {
            pageIndex = 0;
            loadInvites();
        }
    }

    /**
     * Pre-increments pageIndex, so starting from 0 the request asks for page 1, and each later
     * call asks for the next page. The reply is labelled getInviteList and the request carries the
     * session id as uid.
     */
    final void loadInvites(){
        UserDataManager dataManager = UserDataManager.getInstance();
        String uid = AppContext.getInstance().getSessionId();
        int page = ++this.pageIndex;
        ResultCallback callback = requestCallback;
        String url = ApiUrls.getBaseUrl() + "user/getInviteList";
        Request request = new UserPageRequest2(dataManager, url,
                new SimpleDataListener(dataManager, callback, "getInviteList"),
                new TaggedErrorListenerB(dataManager, "getInviteList", callback), uid, page);
        request.setTag("user/getInviteList");
        dataManager.requestQueue.addToQueue(request);
    }
}
