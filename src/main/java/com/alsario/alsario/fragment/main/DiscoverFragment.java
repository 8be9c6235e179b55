/*
 * Builds the discover page: a header with up to five user avatars, a user count and a background
 * image, a grid of topics, and a paged list of hot feed items inside a pull-to-refresh scroll
 * view. loadData wires the views and adapters, fills them first from JSON cached in
 * FeedDataManager's store under session-specific keys, then requests the home data from the
 * server. Both server requests share feedCallback. parseHomeData and parseFeedPage turn the JSON
 * into userList, topicList and feedItems, which back the header, grid and list, and page tracks
 * which feed page requestData asks for.
 */
package com.alsario.alsario.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.MultiTypeAdapter;
import com.alsario.alsario.adapter.TopicAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.CommonParamsRequest;
import com.alsario.alsario.data.ExploreDataManager;
import com.alsario.alsario.data.ExploreErrorListener;
import com.alsario.alsario.data.HomeErrorListener;
import com.alsario.alsario.data.ExploreObjectResponseListener;
import com.alsario.alsario.data.ExplorePagedRequest;
import com.alsario.alsario.data.FeedDataManager;
import com.alsario.alsario.data.JsonObjectListener;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.ui.view.AutoExchangeGridView;
import com.alsario.alsario.ui.view.AutoExchangeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */
public class DiscoverFragment extends BaseFragment
{
    private AutoExchangeListView autoListView;
    MultiTypeAdapter feedAdapter;
    List<UserFeed> feedItems = new ArrayList<>();

    private View rootView = null;

    /**
     * Avatar display options, built in loadData before any avatar is shown.
     */
    private DisplayImageOptions                    imageOptions;
    private AutoExchangeGridView                   autoGridView;

    private TextView                               shareMasterText;

    TopicAdapter userAdapter;
    private List<UserProfile> userList = new ArrayList<>();
    List<Circle> topicList = new ArrayList<>();
    /**
     * Starts as "0" so the header text has a value before any data arrives.
     */
    private String userCount = "0";
    private String backgroundUrl;

    RelativeLayout manAllLayout;
    private boolean showHot = false;
    private TextView recommendText;

    /**
     * Feed page that requestData asks for; starts at 1 and prepareRefresh resets it to 1.
     */
    int page = 1;

    PullToRefreshScrollView scrollView;

    /**
     * Shared by the home and hot-feed requests; each request's listeners get this callback
     * together with a name, "home" or "getHotFeed".
     */
    com.alsario.alsario.callback.ResultCallback feedCallback = new DiscoverDataCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_main_discover, null);
        return rootView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected final void loadData()
    {
        // rootView is set in onCreateView, so loadData expects the view to exist already.
        if (rootView != null)
        {
            rootView.findViewById(R.id.rl_search).setOnClickListener(clickListener);
            rootView.findViewById(R.id.rl_man_all).setOnClickListener(clickListener);
            autoListView = (AutoExchangeListView) rootView.findViewById(R.id.main_list);
            shareMasterText = (TextView) rootView.findViewById(R.id.tv_man);
            manAllLayout = (RelativeLayout) rootView.findViewById(R.id.rl_man_all);
            autoGridView = (AutoExchangeGridView) rootView.findViewById(R.id.gridview);
            scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollview);
            recommendText = (TextView) rootView.findViewById(R.id.tv_recommend);
        }

        // Without an attached activity there is no Context for the adapters, so loading stops
        // here; the listeners set above stay attached.
        if (getActivity() == null)
            return;

        // Avatars show bg_auth_logo while loading, for an empty URL and on failure, are cached in
        // memory and on disk, and are drawn rounded with a 200 px corner radius and a 2 px margin.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_auth_logo)
                .showImageForEmptyUri(R.mipmap.bg_auth_logo)
                .showImageOnFail(R.mipmap.bg_auth_logo).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(200, 2)).build();

        // The grid adapter reads topicList directly, so refilling that list in parseHomeData and
        // then calling notifyDataSetChanged is what updates the grid.
        userAdapter = new TopicAdapter(getActivity(), topicList);
        if (autoGridView != null)
        {
            autoGridView.setAdapter(userAdapter);

            autoGridView.setOnItemClickListener(new TopicItemClickListener(this));
        }

        // feedItems backs the list adapter, which also gets a FeedViewTypeSelector for this
        // fragment.
        feedAdapter = new MultiTypeAdapter(this, feedItems, new FeedViewTypeSelector(this));
        autoListView.setAdapter(feedAdapter);

        scrollView.setOnRefreshListener(new DiscoverRefreshListener(this));
        // Both pull directions start enabled; parseFeedPage narrows this to pull-from-start once
        // the last page is reached.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        // show cached data first, then refresh from the server
        FeedDataManager dataManager = FeedDataManager.getInstance();
        // The keys end with the session id, so a different session reads its own cache; an empty
        // cached string skips parsing.
        String key = "HotFollowUserFeed_home" + AppContext.getInstance().getSessionId();
        String homeStr = dataManager.store.get(key, "");
        if (!TextUtils.isEmpty(homeStr))
        {
            // A malformed cached home string is only logged, leaving the header and grid as they
            // were.
            try
            {
                JSONObject object = JSON.parseObject(homeStr);
                parseHomeData(object);
                showUserAvatars();
                userAdapter.notifyDataSetChanged();
            }
            catch (Exception e)
            {
                com.alsario.alsario.logger.Logger.warn("DiscoverFragment", " getDBData " + e.getMessage());
            }
        }

        dataManager = FeedDataManager.getInstance();
        String feedKey = "HotFollowUserFeed_collection" + AppContext.getInstance().getSessionId();
        String feedJsonStr = dataManager.store.get(feedKey, "");
        if (!TextUtils.isEmpty(feedJsonStr))
        {
            // Cached feed items are appended to feedItems before any server response arrives.
            JSONObject itemsObject = JSON.parseObject(feedJsonStr);
            parseFeedPage(itemsObject);
            feedAdapter.notifyDataSetChanged();
        }

        // Only the home request starts here; requestData is not called in loadData.
        requestHomeData();
    }

    final void requestHomeData()
    {
        ExploreDataManager manager = ExploreDataManager.getInstance();
        com.alsario.alsario.callback.ResultCallback callback = feedCallback;
        String url = ApiUrls.getBaseUrl() + "explore/home";
        com.android.volley.Request request = new CommonParamsRequest(manager, url,
                new JsonObjectListener(manager, callback, "home"),
                new HomeErrorListener(manager, "home", callback));
        // The tag names the endpoint, so Volley requests with this tag can be found or cancelled
        // together.
        request.setTag("explore/home");
        manager.requester.addToQueue(request);
    }

    final int prepareRefresh()
    {
        // Resets paging so the next requestData asks for page 1; the return value is that same
        // page number.
        this.page = 1;
        return 1;
    }

    // requests the current page of the hot feed
    final void requestData()
    {
        DiscoverFragment fragment = this;
        ExploreDataManager manager = ExploreDataManager.getInstance();
        String sessionId = AppContext.getInstance().getSessionId();
        // The page is read at call time, so any change to page must happen before this call.
        int page = fragment.page;
        com.alsario.alsario.callback.ResultCallback callback = fragment.feedCallback;
        String url = ApiUrls.getBaseUrl() + "explore/getHotFeed";
        com.android.volley.Request request = new ExplorePagedRequest(manager, url,
                new ExploreObjectResponseListener(manager, callback, "getHotFeed"),
                new ExploreErrorListener(manager, "getHotFeed", callback), sessionId, page);
        request.setTag("explore/getHotFeed");
        manager.requester.addToQueue(request);
    }

    final void stopRefreshing()
    {
        DiscoverFragment fragment = this;
        if (fragment.scrollView != null)
        {
            // Ends the pull-to-refresh animation; the null check allows calls before loadData has
            // found the scroll view.
            fragment.scrollView.onRefreshComplete();
        }
    }

    final void saveCompetitionList()
    {
        // Only re-renders the topic grid from topicList; nothing is stored.
        this.userAdapter.notifyDataSetChanged();
    }

    final void parseFeedPage(JSONObject object)
    {
        // getIntValue gives 0 for a missing key. With pages 3 and page 3 only pull-from-start is
        // left; with page 2 of 3, or 0 of 0, both directions stay; a missing "list" always means
        // pull-from-start.
        int pages = object.getIntValue("pages");
        int currentPage = object.getIntValue("page");
        JSONArray items = object.getJSONArray("list");
        // on the last page only pull-to-refresh stays enabled
        if ((currentPage == pages && currentPage != 0) || items == null)
            scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        else
            scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        if (items != null)
        {
            for (int i = 0; i < items.size(); i++)
            {
                // Each item is one JSON object read three ways: as a QuestionBrief, as an
                // AnswerSummary and by the UserFeed itself.
                JSONObject itemObject = (JSONObject) items.get(i);
                UserFeed feed = new UserFeed();
                feed.feedType = "HotFollowUserFeed";
                feed.extra = "collection";
                QuestionBrief q = new QuestionBrief();
                q.parseJson(itemObject);
                feed.question = q;
                // answerCount is compared as a string, so only exactly "0" marks a question with
                // no answers; it must be non-null after parseJson.
                if (q.answerCount.equals("0"))
                {
                    feed.action = "PublishedQuestion";
                }
                else
                {
                    feed.action = "AnsweredQuestion";
                }

                AnswerSummary summary = new AnswerSummary();
                summary.parseJson(itemObject);
                // Set after summary.parseJson, so the item's own "upVoteCount" value is the one
                // kept.
                summary.upVoteCount = itemObject.getString("upVoteCount");
                feed.addAnswer(summary);

                feed.parseJson(itemObject);
                // Items are appended; this method does not clear feedItems.
                feedItems.add(feed);
            }
        }
    }

    final void parseHomeData(JSONObject object)
    {
        // getString returns null for a missing key, so backgroundUrl and userCount can become
        // null.
        backgroundUrl = object.getString("background");
        userCount = object.getString("userCount");
        showHot = object.getBooleanValue("showHot");

        JSONArray itemAry = object.getJSONArray("userList");
        // Each list is cleared only when its array is present, so a response without "userList" or
        // "topicList" keeps the previous entries.
        if (itemAry != null)
        {
            userList.clear();
            for (int i = 0; i < itemAry.size(); i++)
            {
                JSONObject itemObject = (JSONObject) itemAry.get(i);
                UserProfile profile = new UserProfile();
                profile.fillFromJson(itemObject);
                userList.add(profile);
            }
        }

        JSONArray itemAry2 = object.getJSONArray("topicList");
        if (itemAry2 != null)
        {
            topicList.clear();
            for (int i = 0; i < itemAry2.size(); i++)
            {
                JSONObject itemObject = (JSONObject) itemAry2.get(i);
                Circle topic = new Circle();
                topic.parseJson(itemObject);
                topicList.add(topic);
            }
        }
    }

    final void showUserAvatars()
    {
        // Five fixed avatar slots are filled in order; slot n shows entry n-1 once the list has at
        // least n users. With three users, slots 1–3 load and show while 4 and 5 are hidden; with
        // none, the whole rl_man_list row is hidden.
        if (userList.size() > 0)
        {
            ImageLoader.getInstance().displayImage(userList.get(0).avatar,
                    (ImageView) rootView.findViewById(R.id.imageView1), imageOptions, null);
            rootView.findViewById(R.id.rl_man_list).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.rl_man_list).setVisibility(View.GONE);
        }

        if (userList.size() >= 2)
        {
            ImageLoader.getInstance().displayImage(userList.get(1).avatar,
                    (ImageView) rootView.findViewById(R.id.imageView2), imageOptions, null);
            rootView.findViewById(R.id.imageView2).setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.imageView2).setVisibility(View.GONE);
        }

        if (userList.size() >= 3)
        {
            ImageLoader.getInstance().displayImage(userList.get(2).avatar,
                    (ImageView) rootView.findViewById(R.id.imageView3), imageOptions, null);
            rootView.findViewById(R.id.imageView3).setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.imageView3).setVisibility(View.GONE);
        }

        if (userList.size() >= 4)
        {
            ImageLoader.getInstance().displayImage(userList.get(3).avatar,
                    (ImageView) rootView.findViewById(R.id.imageView4), imageOptions, null);
            rootView.findViewById(R.id.imageView4).setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.imageView4).setVisibility(View.GONE);
        }

        if (userList.size() >= 5)
        {
            ImageLoader.getInstance().displayImage(userList.get(4).avatar,
                    (ImageView) rootView.findViewById(R.id.imageView5), imageOptions, null);
            rootView.findViewById(R.id.imageView5).setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.imageView5).setVisibility(View.GONE);
        }

        // The share_master_s string is formatted with userCount as its one argument.
        shareMasterText.setText(String.format(
                getResources().getString(R.string.share_master_s), userCount));

        // The background image loads asynchronously and its result is handed to
        // BackgroundLoadingListener.
        ImageLoader.getInstance().loadImage(backgroundUrl, new BackgroundLoadingListener(this));
    }

    /**
     * Created as a field initializer, so it exists before loadData attaches it to rl_search and
     * rl_man_all.
     */
    View.OnClickListener clickListener = new DiscoverClickListener(this);

}
