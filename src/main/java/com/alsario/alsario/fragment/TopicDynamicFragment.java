/*
 * Shows the feed of one topic as a page inside a parallax pager, implementing ScrollTabHolder so
 * the host can line this list up under a shared header. loadData reads position, subType and the
 * topic id from the arguments, and adds a blank header of topic_header_height to the list. It then
 * picks MultiTypeAdapter for "collection" and TopicFeedAdapter otherwise, both over feedItems, and
 * calls loadFeed. loadFeed posts getTopicFeed for the current page to feedCallback. onAttach
 * requires the host activity to be a ScrollTabHolder and keeps it as scrollListener.
 */
package com.alsario.alsario.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.MultiTypeAdapter;
import com.alsario.alsario.adapter.TopicFeedAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.FeedDataManager;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.ui.parallaxviewpager.ScrollTabHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class TopicDynamicFragment extends BaseFragment implements ScrollTabHolder {
    MultiTypeAdapter adapter;
    PullToRefreshListView listView;
    /**
     * Created only when subType is not "collection"; exactly one of adapter and simpleAdapter is
     * set by loadData.
     */
    TopicFeedAdapter simpleAdapter;
    protected LinearLayout headerView;

    int page = 1;
    int position;
    String subType;

    /**
     * Starts as "TopicFeed", so the header, the scroll listener and the host cast in onAttach all
     * apply by default.
     */
    String feedType = "TopicFeed";

    /**
     * Built when the fragment is constructed, so whichever adapter loadData picks wraps this same
     * list.
     */
    List<UserFeed> feedItems = new ArrayList<>();
    protected ScrollTabHolder scrollListener;

    ResultCallback feedCallback = new TopicDynamicResponseCallback(this);
    private String topicId;
    private View rootView;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_topic_dynamic, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ensureLoaded();
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Because feedType is "TopicFeed" at attach time, a host that is not a ScrollTabHolder
            // makes onAttach throw a ClassCastException with a clearer message.
            if ("TopicFeed".equals(feedType)) {
                scrollListener = (ScrollTabHolder) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ScrollTabHolder");
        }
    }

    @Override protected final void loadData() {
        if (getArguments() != null) {
            position = getArguments().getInt("extra_position", 0);
            subType = getArguments().getString("extra_sub_type", "all");
            // Without arguments, topicId stays null, and loadFeed sends a null "id".
            topicId = getArguments().getString("extra_id");
        }

        listView = (PullToRefreshListView) rootView.findViewById(R.id.main_list);

        if ("TopicFeed".equals(feedType)) {
            // Blank view that reserves topic_header_height pixels at the top of the list. It uses
            // AbsListView.LayoutParams because it becomes a child of the ListView.
            headerView = new LinearLayout(getActivity());

            AbsListView.LayoutParams headerParams =
                new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.topic_header_height));
            headerView.setLayoutParams(headerParams);

            ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            listView.setOnScrollListener(new TopicDynamicScrollListener(this));
        }
        // Runs after the branch, so the list ends in BOTH mode whatever feedType is.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new TopicDynamicRefreshListener(this));

        if ("collection".equals(subType)) {
            adapter = new MultiTypeAdapter(TopicDynamicFragment.this, feedItems,
                new TopicDynamicItemTypeProvider(this));
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            simpleAdapter = new TopicFeedAdapter(getActivity(), feedItems);
            listView.setAdapter(simpleAdapter);
            simpleAdapter.notifyDataSetChanged();
        }

        loadFeed();
    }

    final void loadFeed() {
        FeedDataManager feedDataManager = FeedDataManager.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        // TreeMap orders the keys as id, page, size, type, uid; the page size is fixed at 20.
        params.put("id", topicId);
        params.put("uid", AppContext.getInstance().getSessionId());
        params.put("page", String.valueOf(page));
        params.put("size", "20");
        params.put("type", subType);
        feedDataManager.postRequest("getTopicFeed", "getTopicFeed", params, feedCallback);
    }

    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {
        // When the host reports a scroll of 0 and the list is already past its first row, the
        // current position is kept.
        if (scrollHeight == 0 && ((ListView) listView.getRefreshableView()).getFirstVisiblePosition() >= 1) {
            return;
        }

        ((ListView) listView.getRefreshableView()).setSelectionFromTop(1, scrollHeight);
    }

    @Override
    public void onScrollViewScroll(ScrollView scrollView, int x, int y, int oldX, int oldY,
        int pagerPosition) {
        // nothing
    }

    @Override public void onListViewScroll(AbsListView view, int firstVisibleItem,
        int visibleItemCount, int totalItemCount, int pagerPosition) {
        //nothing
    }

    static void stopRefreshing(TopicDynamicFragment fragment) {
        // Guards against a call that comes before loadData has bound listView.
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
        }
    }

    static int resetPage(TopicDynamicFragment fragment) {
        // Returns the new value so a caller can use it directly.
        fragment.page = 1;
        return 1;
    }
}
