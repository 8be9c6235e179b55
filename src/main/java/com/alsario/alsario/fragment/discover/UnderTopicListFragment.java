/*
 * Fragment showing brands or commodities under one topic in a pull-to-refresh grid that implements
 * ScrollTabHolder. loadData reads the type, topic id and pager position from the arguments, wires
 * the adapter and listeners onto the grid, then calls loadNextPage. The refresh listener calls it
 * again for more pages. Brands go through TopicDataManager.getBrands, while commodities build an
 * IdPageRequest and queue it directly. Both replies reach UnderTopicResponseListener, which fills
 * items. page is shared with the refresh and response listeners, which reset it to 0 or roll it
 * back on failure.
 */
package com.alsario.alsario.fragment.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ScrollView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.UnderTopicAdapter;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.BrandErrorListener;
import com.alsario.alsario.data.BrandListResponseHandler;
import com.alsario.alsario.data.IdPageRequest;
import com.alsario.alsario.data.TopicDataManager;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.ui.parallaxviewpager.ScrollTabHolder;

import java.util.ArrayList;
import java.util.List;

public class UnderTopicListFragment extends BaseFragment implements ScrollTabHolder{
    public static int TYPE_DEFAULT = 0;// Default, loads nothing
    public static int TYPE_BRANDS = 1;// Load brands under the topic
    public static int TYPE_COMMODITIES = 2;// Load commodities under the topic

    int type = TYPE_DEFAULT;// Selects what is loaded and is passed to the adapter
    PullToRefreshGridView gridView;
    UnderTopicAdapter adapter;
    /**
     * Starts at 0 and is pre-incremented per request, so the first request asks for page 1.
     */
    int page;// Page id for load more data
    int position;// Position passed along with forwarded scroll events
    private String topicId;// Topic id for loading brands or commodities
    private View rootView;
    /**
     * Holds Topic or Product objects depending on type; the adapter, click listener and response
     * listener all use this list.
     */
    List<Object> items = new ArrayList<Object>();
    /**
     * May be null, in which case UnderTopicScrollListener drops scroll events.
     */
    protected ScrollTabHolder scrollHolder;
    ResultCallback callback = new UnderTopicResponseListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_under_topic_list, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ensureLoaded();
    }

    @Override
    protected final void loadData()
    {
        // getArguments must be non-null; missing keys give TYPE_DEFAULT, an empty topic id and
        // position 0.
        type = getArguments().getInt("extra_type", TYPE_DEFAULT);
        topicId = getArguments().getString("extra_id", "");
        position = getArguments().getInt("extra_position", 0);

        // rootView comes from onCreateView, so loadData must run after the view is inflated.
        gridView = (PullToRefreshGridView)rootView.findViewById(R.id.under_topic_gridView);
        adapter = new UnderTopicAdapter(getActivity(), items, type);
        if (gridView != null)
        {
            gridView.setAdapter(adapter);
            // Brand and commodity grids only pull from the end and get the scroll listener; other
            // types allow both directions.
            if (type != TYPE_BRANDS && type != TYPE_COMMODITIES) {
                gridView.setMode(PullToRefreshBase.Mode.BOTH);
            }else {
                gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                // Forwards scroll events to the scroll holder
                gridView.setOnScrollListener(new UnderTopicScrollListener(this));
            }
            gridView.setOnRefreshListener(new UnderTopicRefreshListener(this));// Refresh listener for load or refresh data
            gridView.setOnItemClickListener(new UnderTopicItemClickListener(this));// Item click listener for go detail page
        }
        // Runs even when gridView is null, so data is still requested without listeners.
        loadNextPage();
    }

    /**
     * Sends the request for page + 1 and stores that value in page. TYPE_DEFAULT and unknown types
     * send nothing and leave page unchanged.
     */
    final void loadNextPage()
    {
        if (TYPE_DEFAULT != type)
        {
            if (TYPE_BRANDS == type) {
                TopicDataManager.getInstance().getBrands("getBrands", topicId, ++page, callback);
            } else if (TYPE_COMMODITIES == type) {
                TopicDataManager dataManager = TopicDataManager.getInstance();
                String id = topicId;
                // Pre-incremented like the brands branch. After a pull-down reset to 0, the next
                // request is page 1 again.
                int nextPage = ++page;
                ResultCallback listener = callback;
                String url = ApiUrls.getBaseUrl() + "topic/getCommodities";
                // The request carries the next page and topic id. Both its success handler and its
                // error handler are given callback and the getCommodities tag, so replies reach
                // UnderTopicResponseListener.
                Request request = new IdPageRequest(dataManager, url, new BrandListResponseHandler(dataManager, listener, "getCommodities"),
                        new BrandErrorListener(dataManager, "getCommodities", listener), nextPage, id);
                // The request's tag is set to the endpoint path.
                request.setTag("topic/getCommodities");
                // Queued on the data manager's shared request queue.
                dataManager.requestQueue.addToQueue(request);
            }
        }
    }

    @Override
    public void adjustScroll(int currentHeader, int scrollHeight) {
        // Aligns the grid with the pager header. It scrolls only when currentHeader is non-zero or
        // the grid shows its first row. For example, scrollHeight 300 and currentHeader 100 scroll
        // to y 200.
        if (currentHeader != 0 || ((GridView) gridView.getRefreshableView()).getFirstVisiblePosition() <= 0) {
            ((GridView) gridView.getRefreshableView()).scrollTo(0, scrollHeight - currentHeader);
        }
    }

    @Override
    public void onListViewScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerPosition) {

    }

    @Override
    public void onScrollViewScroll(ScrollView scrollView, int x, int y, int oldX, int oldY, int pagerPosition) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
