/*
 * Shows a pull-to-refresh list of user feed items, either the home feed or search results,
 * depending on feedType. loadData binds the list and empty-state views from rootView and wraps
 * feedItems in a MultiTypeAdapter. For non-search feeds it first fills the list from a cached
 * string and then requests page 1 from the server. loadFeed sends either a search call, which
 * needs a keyword, or a getHomeFeed request, and both report to the shared feedCallback. The
 * listener, item-type and callback objects are all built with this fragment, and page, listView
 * and the static helpers are left package-visible for them.
 */
package com.alsario.alsario.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.alsario.alsario.adapter.MultiTypeAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.FeedDataManager;
import com.alsario.alsario.data.SearchDataManager;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.model.UserFeed;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DynamicFragment extends BaseFragment {

    MultiTypeAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so items must be added to it in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    List<UserFeed> feedItems;
    public PullToRefreshListView listView;

    private Button noContentButton;
    private RelativeLayout noContentLayout;
    private TextView noContentText;
    private ImageView noContentImage;

    private View rootView;

    /**
     * Page number sent with each request; it starts at 1, and resetPage sets it back to 1.
     */
    public int page = 1;
    public String subType = "all";
    /**
     * Read by loadData and loadFeed, so it has to be set before loadData runs; "SearchFeed"
     * switches both methods to search behaviour.
     */
    public String feedType = "HomeFeed";
    public String searchKeyword;
    /**
     * Created together with the fragment and shared by both request paths in loadFeed.
     */
    ResultCallback feedCallback = new DynamicResponseCallback(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Kept in a field because loadData looks up all of its views from this root rather than
        // from getView().
        rootView = inflater.inflate(R.layout.fragment_dynamic, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ensureLoaded();
    }

    @Override protected final void loadData() {
        // Without arguments, or without "extra_sub_type", subType keeps "all".
        if (getArguments() != null) {
            subType = getArguments().getString("extra_sub_type", "all");
        }

        listView = (PullToRefreshListView) rootView.findViewById(R.id.main_list);
        noContentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_content_tip);
        noContentText = (TextView) rootView.findViewById(R.id.rl_no_content_tv);
        noContentButton = (Button) rootView.findViewById(R.id.rl_no_content_btn);
        noContentImage = (ImageView) rootView.findViewById(R.id.rl_no_content_iv);

        feedItems = new ArrayList<>();
        adapter = new MultiTypeAdapter(DynamicFragment.this, feedItems,
            new DynamicItemTypeProvider(this));

        listView.setAdapter(adapter);
        // BOTH allows pulling from the top and from the bottom, and both gestures go to the one
        // refresh listener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new DynamicRefreshListener(this));
        if ("SearchFeed".equals(feedType)) {
            listView.setOnScrollListener(new DynamicScrollListener(this));
        }
        adapter.notifyDataSetChanged();

        // For question searches, the empty-state text and image are prepared ahead of time but
        // kept hidden, so the list shows while results load.
        if ("SearchFeed".equals(feedType) && "question".equals(subType)) {
            noContentText.setText(R.string.tip_no_content_search_question);
            noContentImage.setImageResource(R.mipmap.empty_search);
            showEmptyState(false);
        }

        if (!"SearchFeed".equals(feedType)) {
            // Cached feed is stored per user; the collection tab has its own key
            FeedDataManager feedDataManager = FeedDataManager.getInstance();
            String defaultKey = "HomeFeed_all" + AppContext.getInstance().getSessionId();
            // Example: feedType "HomeFeed" with subType "collection" reads "HomeFeed_collection"
            // plus the session id, while any other pair, such as "HomeFeed_all", falls back to
            // defaultKey.
            String cacheKey = "HomeFeed_collection".equals(feedType + "_" + subType)
                ? "HomeFeed_collection" + AppContext.getInstance().getSessionId() : defaultKey;
            // An empty string is read when the key is absent, so what appears then depends on how
            // parseFeedList handles empty input.
            feedItems.addAll(
                FeedDataManager.parseFeedList(feedDataManager.store.get(cacheKey, ""), feedType,
                    subType));
            // Refreshes the list so the cached items appear before the network response arrives.
            adapter.notifyDataSetChanged();
        }
        // In search mode no request is made here; results come only when loadFeed is later called
        // with a keyword set.
        if (!"SearchFeed".equals(feedType)) {
            loadFeed();
        }
    }

    public final void loadFeed() {
        // A null or empty searchKeyword makes this a no-op, so no callback fires and the refresh
        // indicator is not stopped here.
        if ("SearchFeed".equals(feedType)) {
            if (!TextUtils.isEmpty(searchKeyword)) {
                SearchDataManager.getInstance()
                    .search("search", "question", AppContext.getInstance().getSessionId(),
                        searchKeyword, page, feedCallback);
            }
        } else {
            FeedDataManager feedDataManager = FeedDataManager.getInstance();
            // TreeMap keeps the keys sorted as page, size, uid; the page size is fixed at 20.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("uid", AppContext.getInstance().getSessionId());
            params.put("page", String.valueOf(page));
            params.put("size", "20");
            feedDataManager.postRequest("getHomeFeed", "getHomeFeed", params, feedCallback);
        }
    }

    /**
     * true shows the tip layout and image and hides the list, and false does the reverse; it needs
     * loadData to have bound the views first.
     */
    final void showEmptyState(boolean status) {
        if (status) {
            noContentLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noContentImage.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            noContentImage.setVisibility(View.GONE);
        }
    }

    static void stopRefreshing(DynamicFragment fragment) {
        // Guards against a call that comes before loadData has bound listView.
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
        }
    }

    static int resetPage(DynamicFragment fragment) {
        // Returns the new value so a caller can use it directly.
        fragment.page = 1;
        return 1;
    }
}
