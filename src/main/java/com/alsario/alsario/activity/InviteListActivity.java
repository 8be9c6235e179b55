/*
 * Loads suggested invitees in onCreate through loadInvitedUsers, and searches by keyword and page
 * through searchInviteUsers. Both replies go to one InviteListDataCallback, told apart by the tags
 * "getInvitedUsers" and "getInviteUser". The users list is given to the adapter when the list view
 * is built. resetUsers and resetPaging are static helpers that take the activity and act on its
 * fields.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.InvitedUserAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.model.VoteUserRole;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Invite users to answer a question: shows the suggested users under a header, and the users
 * found by the search box once the keyboard's search action is used.
 */
public class InviteListActivity extends BaseActivity {

    /**
     * Its text is read at search time, so every page of a search uses whatever keyword is in the
     * box then.
     */
    EditText searchInput;
    /**
     * true while the list shows search results, so a pull reloads the search instead of the
     * suggested users.
     */
    boolean loading = false;
    /**
     * The rows the adapter was built with; replies fill this list.
     */
    List<VoteUserRole> users = new ArrayList<VoteUserRole>();
    /** The question the invitations are for. */
    String targetId;
    PullToRefreshListView listView;
    View headView;
    /**
     * Built over users, so its rows come from that list.
     */
    InvitedUserAdapter userAdapter;
    /**
     * Title view inside the inflated header layout.
     */
    TextView titleView2;
    /** 1-based page of the search results. */
    int pageIndex = 1;

    /**
     * One callback for both request kinds, so it must check the tag to know which list arrived.
     */
    ResultCallback callback = new InviteListDataCallback(this);

    public static void launch(Context context, String questionId) {
        Intent intent = new Intent(context, InviteListActivity.class);
        intent.putExtra("extra_id", questionId);
        context.startActivity(intent);
    }

    /**
     * Called when a list reply arrives, before the rows are replaced: ends the pull-to-refresh.
     */
    static void resetUsers(InviteListActivity activity) {
        // Guarded because it can run before onCreate has found the list view.
        if (activity.listView != null) {
            activity.listView.onRefreshComplete();
        }
    }

    /**
     * Used to start a new search from its first page.
     */
    static void resetPaging(InviteListActivity activity) {
        activity.pageIndex = 1;
    }

    /**
     * Sends the session id and the question id only, with no paging.
     */
    final void loadInvitedUsers() {
        QuestionDataManager.getInstance().getInvitedUsers("getInvitedUsers",
                AppContext.getInstance().getSessionId(), targetId, callback);
    }

    final void searchInviteUsers() {
        // A TreeMap keeps the parameters sorted by key.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("uid", AppContext.getInstance().getSessionId());
        params.put("id", targetId);
        params.put("keyword", searchInput.getText().toString());
        // Page numbers start at 1, and each request asks for 20 rows.
        params.put("page", String.valueOf(pageIndex));
        params.put("size", "20");
        QuestionDataManager.getInstance().postRequest("getInviteUser", "getInviteUser", params, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_list);
        // Reads the extra set by launch; without it targetId stays null, and it is sent that way.
        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("extra_id");
        }
        initHeader();
        setTitleText(getResources().getString(R.string.invite_answer_str));

        findViewById(R.id.iv_close).setOnClickListener(new InviteListCloseClickListener(this));
        searchInput = (EditText) findViewById(R.id.et_search);
        searchInput.setOnEditorActionListener(new InviteSearchEditorListener(this));
        findViewById(R.id.iv_clear).setOnClickListener(new InviteSearchClearClickListener(this));

        // Inflated with no parent; titleView2 is looked up inside it.
        headView = LayoutInflater.from(this).inflate(R.layout.layout_invite_list_head, null);
        titleView2 = (TextView) headView.findViewById(R.id.tv_title);

        listView = (PullToRefreshListView) findViewById(R.id.ptr_lv);
        userAdapter = new InvitedUserAdapter(this, users);
        listView.setAdapter(userAdapter);
        // Pulling works only from the top, so a pull refreshes the list and cannot load more rows.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new InviteListRefreshListener(this));

        // The first load shows the suggested users; search results come only from the search box.
        loadInvitedUsers();
    }
}
