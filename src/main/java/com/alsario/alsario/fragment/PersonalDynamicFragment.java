/*
 * Shows the feed of one user, either the viewer or someone else, filtered by the integer type
 * argument into questions, answers or everything. loadData reads type and the target user from the
 * arguments, binds views through initViews, and wires the adapter and the refresh listener. It
 * then picks the empty-state text and button according to whether the target is the session user,
 * and calls loadFeed. loadFeed maps type to subType and posts getUserFeed for the current page to
 * feedCallback. When the host is UserDynamicActivity, onAttach keeps it as tabListener, and
 * notifyTabChanged passes type and tabTitle to it.
 */
package com.alsario.alsario.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsario.alsario.R;
import com.alsario.alsario.activity.UserDynamicActivity;
import com.alsario.alsario.adapter.MultiTypeAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.FeedDataManager;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.model.UserFeed;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class PersonalDynamicFragment extends BaseFragment {
    PullToRefreshListView listView;
    MultiTypeAdapter adapter;
    List<UserFeed> feedItems;
    private Button noContentButton;
    private RelativeLayout noContentLayout;
    private TextView noContentText;
    private ImageView noContentImage;
    private View rootView;

    /**
     * Current page sent by loadFeed; resetPage sets it back to 1.
     */
    int page = 1;
    /**
     * Recomputed from type on every loadFeed call, so assigning it directly has no lasting effect.
     */
    String subType;
    /**
     * Passed with type to the tab listener in notifyTabChanged.
     */
    String tabTitle;

    public String feedType = "PersonalUserFeed";
    String targetUserId;

    OnTabListener tabListener;
    /**
     * 1 selects questions, 2 selects answers, and any other value selects the full feed.
     */
    int type;

    /**
     * Created with the fragment and used for every getUserFeed request.
     */
    ResultCallback feedCallback = new PersonalDynamicResponseCallback(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Stored because initViews looks up every view from this root.
        rootView = inflater.inflate(R.layout.fragment_dynamic, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ensureLoaded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Only UserDynamicActivity hosts are cast; any other host leaves tabListener null, and
            // notifyTabChanged then does nothing.
            if (activity instanceof UserDynamicActivity) {
                tabListener = (OnTabListener) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement OnTabListener");
        }
    }

    @Override protected final void loadData() {
        if (getArguments() != null) {
            type = getArguments().getInt("extra_type", 0);
            // Falls back to the session user when "extra_id" is missing. With no arguments bundle
            // at all, type stays 0 and targetUserId stays null, which cannot match the session id,
            // so the other-user texts and the full feed are used.
            targetUserId = getArguments().getString("extra_id",
                AppContext.getInstance().getSessionId());
        }

        initViews();

        feedItems = new ArrayList<>();
        adapter = new MultiTypeAdapter(PersonalDynamicFragment.this, feedItems,
            new PersonalDynamicItemTypeProvider(this));

        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PersonalDynamicRefreshListener(this));

        adapter.notifyDataSetChanged();

        String noContentContent = "";
        // Example: on the viewer's own profile with type 2, the tip reads the self-answer text and
        // the button is shown with the have-a-look label and a click listener. On another user's
        // profile the button is hidden and only the tip text changes.
        if (AppContext.getInstance().getSessionId().equals(targetUserId)) {
            if (type == 1) {
                noContentContent = getString(R.string.tip_no_content_self_ask);
                noContentButton.setText(R.string.have_a_ask);
            } else if (type == 2) {
                noContentContent = getString(R.string.tip_no_content_self_answer);
                noContentButton.setText(R.string.have_a_look);
            } else {
                noContentContent = getString(R.string.tip_no_content_self_feed);
                noContentButton.setText(R.string.have_a_see);
            }
            noContentButton.setVisibility(View.VISIBLE);
            noContentButton.setOnClickListener(new PersonalDynamicClickListener(this));
        } else {
            if (type == 1) {
                noContentContent = getString(R.string.tip_no_content_him_ask);
            } else if (type == 2) {
                noContentContent = getString(R.string.tip_no_content_him_answer);
            } else {
                noContentContent = getString(R.string.tip_no_content_him_feed);
            }

            noContentButton.setVisibility(View.GONE);
        }

        noContentText.setText(noContentContent);
        noContentImage.setImageResource(R.mipmap.empty_dongtai);
        // Starts with the list visible and the tip hidden while the first page loads.
        showEmptyState(false);

        loadFeed();
    }

    final void loadFeed() {
        subType = "all";
        // Example: type 1 sends "question", type 2 sends "answer", and 0 or any other value sends
        // "all".
        if (type == 1) {
            subType = "question";
        } else if (type == 2) {
            subType = "answer";
        }
        FeedDataManager feedDataManager = FeedDataManager.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        // uid is the viewer and targetUid is the profile owner, and the two are the same on the
        // viewer's own profile.
        params.put("uid", AppContext.getInstance().getSessionId());
        params.put("page", String.valueOf(page));
        params.put("size", "20");
        params.put("targetUid", targetUserId);
        params.put("type", subType);
        feedDataManager.postRequest("getUserFeed", "getUserFeed", params, feedCallback);
    }

    final void showEmptyState(boolean status) {
        if (status) {
            noContentLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // Rebinds all the view fields from rootView after the visibility changes, so those
            // changes apply to the views bound before this call.
            initViews();
            noContentImage.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
            noContentImage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs rootView from onCreateView; calling it earlier fails on the null root.
     */
    private void initViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.main_list);
        noContentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_content_tip);
        noContentText = (TextView) rootView.findViewById(R.id.rl_no_content_tv);
        noContentButton = (Button) rootView.findViewById(R.id.rl_no_content_btn);
        noContentImage = (ImageView) rootView.findViewById(R.id.rl_no_content_iv);
    }

    static int resetPage(PersonalDynamicFragment fragment) {
        fragment.page = 1;
        return 1;
    }

    /**
     * Instance counterpart of the static stopRefreshing in the other feed fragments; the null
     * check covers a call that comes before the views are bound.
     */
    final void stopRefreshing() {
        PersonalDynamicFragment fragment = this;
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
        }
    }

    final void notifyTabChanged() {
        PersonalDynamicFragment fragment = this;
        // No-op when the host is not UserDynamicActivity.
        if (fragment.tabListener != null) {
            fragment.tabListener.onTabUpdate(fragment.type, fragment.tabTitle);
        }
    }

    /**
     * Implemented by activities that interact with PersonalDynamicFragment to provide a means
     * through
     * which
     * PersonalDynamicFragment can pass information to the activity.
     */
    public interface OnTabListener {
        /**
         * type identifies the tab. TopicListFragment calls this with 3 and its follow count as
         * text.
         */
        void onTabUpdate(int type, String content);
    }
}
