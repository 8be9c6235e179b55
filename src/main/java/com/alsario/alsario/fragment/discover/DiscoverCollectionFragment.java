/*
 * Shows the trend page of the discover screen: a pull-to-refresh list with an auto-scrolling
 * banner as its header and feed rows below it. loadData wires up the banner, adapter and refresh
 * listener, and puts the recommended-users row first. It then shows the cached banner and mix-feed
 * JSON, and only after that queues network requests for both. Both requests hand their results to
 * the shared callback. parseBannerList rebuilds bannerItems and bannerUrls in step, so one banner
 * position maps to both its image and its click target. parseMixFeed appends rows and sets whether
 * pulling up is allowed.
 */
package com.alsario.alsario.fragment.discover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsario.alsario.R;
import com.alsario.alsario.activity.FeatureDetailActivity;
import com.alsario.alsario.activity.GeekListActivity;
import com.alsario.alsario.activity.user.FashionUserDetailActivity;
import com.alsario.alsario.adapter.MultiTypeAdapter;
import com.alsario.alsario.adapter.pager.BannerPagerAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.model.bean.DiscoverBanner;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.model.bean.user.FashionUserItem;
import com.alsario.alsario.model.entity.feature.FeatureInfo;
import com.alsario.alsario.model.bean.recommend.RecommendUserItem;
import com.alsario.alsario.data.ExploreErrorListener;
import com.alsario.alsario.data.CommonParamsRequest;
import com.alsario.alsario.data.JsonObjectListener;
import com.alsario.alsario.data.FeedDataManager;
import com.alsario.alsario.data.ExplorePagedRequest;
import com.alsario.alsario.data.ExploreDataManager;
import com.alsario.alsario.ui.view.ScrollBannerView;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.device.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 发现功能（趋势屏页面）
 */
public class DiscoverCollectionFragment extends BaseFragment implements ScrollBannerView.BannerClickListener {

    /**
     * Looked up from the inflated layout in loadData and null before that, which scrollToTop
     * checks for.
     */
    PullToRefreshListView listView;
    ScrollBannerView banner;
    MultiTypeAdapter adapter;
    /**
     * Starts at 1 and is sent as-is with each mix-feed request.
     */
    int page = 1;
    /**
     * The row list handed to MultiTypeAdapter; after changing it the code calls
     * notifyDataSetChanged.
     */
    List< UserFeed > items = new ArrayList< UserFeed >();
    private View rootView;

    /**
     * loadData gives this field a new list before initBanner passes it to the banner view;
     * parseBannerList then clears and refills that same instance rather than replacing it.
     */
    private List< DiscoverBanner > bannerItems = new ArrayList< DiscoverBanner >();
    // The banner pages' image URLs, one per entry of bannerItems (BannerPagerAdapter shows URLs).
    private List< String > bannerUrls = new ArrayList< String >();
    private BannerPagerAdapter bannerAdapter;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState ) {

        // Inflated without a parent; the root is kept so loadData can look up its views.
        rootView = inflater.inflate( R.layout.fragment_discover_colleciton, null );
        return rootView;
    }

    @Override
    protected final void loadData() {
        if ( rootView != null ) {
            listView = ( PullToRefreshListView )rootView.findViewById( R.id.main_list );
        }
        // Without a host activity nothing is built, because the banner and its adapter need it as
        // their context.
        if ( getActivity() == null ) {
            return;
        }
        // A fresh list just before initBanner, so the banner view is handed this instance.
        bannerItems = new ArrayList< DiscoverBanner >();

        // On older Android versions header views must be added before setAdapter, so the banner
        // header goes in first.
        initBanner();
        setListDivider( (ListView)listView.getRefreshableView(), getActivity(), ScreenUtil.dpToPx( 10.0F ) );

        adapter = new MultiTypeAdapter( this, items, new FeedItemListener( this ) );
        listView.setAdapter( adapter );

        // Allows both pull-down refresh and pull-up for more; parseMixFeed narrows this once the
        // last page arrives.
        listView.setMode( PullToRefreshBase.Mode.BOTH );

        listView.setOnRefreshListener( new PullRefreshListener( this ) );

        // Clearing first keeps the recommended-users row as the first item and stops repeat calls
        // from stacking copies of it.
        items.clear();
        addDefaultItem();
        adapter.notifyDataSetChanged();

        // The cached banner response is stored under this key and defaults to "" when absent, so
        // the banner can show before the network answers.
        String dbData = FeedDataManager.getInstance().cache.get( "explore/_getBanner", "" );
        if ( !TextUtils.isEmpty( dbData ) ) {
            // A bad cached banner is only logged; the fresh request below still goes out.
            try {
                parseBannerList( JSON.parseObject( dbData ) );
                banner.refresh();
            } catch ( Exception e ) {
                Logger.error( "DiscoverCollectionFragment", " getDBData " + e.getMessage() );
            }
        }
        // Cached feed rows are appended after the default row.
        dbData = FeedDataManager.getInstance().cache.get( "explore/_getMixFeed", "" );
        if ( !TextUtils.isEmpty( dbData ) ) {
            parseMixFeed( JSON.parseObject( dbData ) );
        }
        adapter.notifyDataSetChanged();

        // Both requests are queued after the cache is shown, and their results come back through
        // callback.
        requestBanner();
        requestMixFeed();

    }

    /**
     * Appends the recommended-users row (type 68) with no other fields set; each call adds another
     * one.
     */
    public final void addDefaultItem() {
        UserFeed item = new UserFeed();
        item.action = "recommed_mixed_user";
        items.add( item );
    }

    final void requestMixFeed() {
        // Builds the mix feed request for the current page and adds it to the shared queue
        ExploreDataManager helper = ExploreDataManager.getInstance();
        String token = AppContext.getInstance().getSessionId();
        String url = ApiUrls.getBaseUrl() + "explore/getMixFeed";
        // Sends this.page with the request; the success and error listeners share the "getMixFeed"
        // label and the same callback.
        Request request = new ExplorePagedRequest( helper, url, new JsonObjectListener( helper, callback, "getMixFeed" ),
                new ExploreErrorListener( helper, "getMixFeed", callback ), token, this.page );
        // Volley requests that share a tag can be cancelled together by that tag.
        request.setTag("explore/getMixFeed");
        helper.requester.addToQueue( request );
    }

    /**
     * Built when the fragment is constructed, so it exists before loadData queues any request;
     * both requests use it.
     */
    ResultCallback callback = new CollectionCallback( this );

    /**
     * If "list" is missing, the current banners are kept. Otherwise both lists are cleared and get
     * exactly one entry per array element, even for a null element or an unknown type, which
     * leaves an entry with no sub-object. For example, [feature, fashionUser] gives entries of
     * type 0 and 2, with URLs [feature image, null].
     */
    final void parseBannerList( JSONObject data ) {
        JSONArray jsonArray = data.getJSONArray( "list" );
        if ( null != jsonArray ) {
            bannerItems.clear();
            bannerUrls.clear();
            for ( int i = 0; i < jsonArray.size(); i++ ) {
                JSONObject jsonObject = ( JSONObject )jsonArray.get( i );
                DiscoverBanner item = new DiscoverBanner();
                if ( null != jsonObject ) {
                    try {
                        // "feature":推荐专题,
                        String itemType = jsonObject.getString( "type" );
                        if ( "feature".equals( itemType ) ) {
                            if ( null == item.feature ) {
                                item.feature = new FeatureInfo();
                            }
                            item.feature.parse( jsonObject );
                            item.type = 0;
                        }
                        else
                        // "recommendUser":推荐美容微博,
                        if ( "recommendUser".equals( itemType ) ) {
                            if ( null == item.recommendUser ) {
                                item.recommendUser = new RecommendUserItem();
                            }
                            RecommendUserItem recommendItem = item.recommendUser;
                            if ( null != jsonObject ) {
                                try {
                                    recommendItem.background = jsonObject.getString( "background" );
                                    // A missing userCount is stored as "0".
                                    String userCount = jsonObject.getString( "userCount" );
                                    if ( userCount == null ) {
                                        userCount = "0";
                                    }
                                    recommendItem.userCount = userCount;
                                    // fastjson returns null for a missing key, so an absent
                                    // userList throws at size(). The catch below handles it,
                                    // leaving background and count set and the user list empty.
                                    JSONArray userArray = jsonObject.getJSONArray( "userList" );
                                    recommendItem.userList.clear();
                                    for ( int j = 0; j < userArray.size(); j++ ) {
                                        JSONObject userObject = ( JSONObject )userArray.get( j );
                                        UserProfile user = new UserProfile();
                                        user.fillFromJson( userObject );
                                        recommendItem.userList.add( user );
                                    }
                                } catch ( Exception e ) {
                                    e.printStackTrace();
                                }
                            }
                            // Set even when user parsing failed, so the banner still opens the
                            // recommended-users list.
                            item.type = 1;
                        }
                        else
                        // "fashionUser":自如尚同学,
                        if ( "fashionUser".equals( itemType ) ) {
                            if ( null == item.fashionUser ) {
                                item.fashionUser = new FashionUserItem();
                            }
                            item.type = 2;
                            item.fashionUser.parse( jsonObject );
                        }
                    } catch ( Exception e ) {
                        e.printStackTrace();
                    }
                }
                // Added even when parsing threw, which keeps the two lists index-aligned.
                bannerItems.add( item );
                // Uses the feature image, then the recommend background, and otherwise null, as
                // for fashionUser or unknown types.
                bannerUrls.add( item.feature != null ? item.feature.imageUrl
                        : item.recommendUser != null ? item.recommendUser.background : null );
            }
        }
    }

    /**
     * Must run after listView is found, because the banner is added as that list's header; this
     * fragment receives its clicks.
     */
    final void initBanner() {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT );
        banner = new ScrollBannerView( getActivity() );
        banner.setLayoutParams( params );

        bannerAdapter = new BannerPagerAdapter( getActivity() );
        // The adapter gets bannerUrls itself, which parseBannerList refills in place before
        // banner.refresh().
        bannerAdapter.setItems( bannerUrls );
        banner.initView( bannerAdapter, bannerItems, this );

        listView.getRefreshableView().addHeaderView( banner );
    }

    /**
     * getIntValue yields 0 for missing fields. Pull-up is switched off when page equals a non-zero
     * pages, or when list is missing. Examples: page 3 of 3 gives PULL_FROM_START, page 1 of 3
     * gives BOTH, and 0 of 0 gives BOTH.
     */
    final void parseMixFeed( JSONObject data ) {
        int pages = data.getIntValue( "pages" );
        int page = data.getIntValue( "page" );
        JSONArray jsonArray = data.getJSONArray( "list" );
        if ( page == pages && !( page == 0 ) || jsonArray == null ) {
            listView.setMode( PullToRefreshBase.Mode.PULL_FROM_START );
        }
        else {
            listView.setMode( PullToRefreshBase.Mode.BOTH );
        }
        // The object is turned back into a string and parsed as "DiscoverFeed" rows of sub-type
        // "collection"; rows are appended, and clearing is left to the caller.
        items.addAll( FeedDataManager.parseFeedList( data.toJSONString(), "DiscoverFeed", "collection" ) );
    }

    final void requestBanner() {
        // Builds the banner request and adds it to the shared queue
        ExploreDataManager helper = ExploreDataManager.getInstance();
        String token = AppContext.getInstance().getSessionId();
        String url = ApiUrls.getBaseUrl() + "explore/getBanner";
        // Unlike the feed request this sends no page; its listeners use the "getBanner" label with
        // the same shared callback.
        Request request = new CommonParamsRequest( helper, url, new JsonObjectListener( helper, callback, "getBanner" ),
                new ExploreErrorListener( helper, "getBanner", callback ) );
        request.setTag("explore/getBanner");
        helper.requester.addToQueue( request );
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );

        // Runs once the host activity exists, so getActivity() can return it.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Position 0 is the banner header, so this scrolls the whole list back to the top;
     * DiscoverFragment2 calls it on a scroll-to-head event.
     */
    @Override
    public final void scrollToTop() {
        if ( null != listView ) {
            ( (ListView)listView.getRefreshableView() ).setSelection( 0 );
        }
    }

    public void onEventMainThread( KeyValue msg ) {

    }

    @Override
    public void OnBannerClick( int position ) {
        // The bounds check ignores positions that lie beyond the parsed banners.
        if ( null != bannerItems && bannerItems.size() > position ) {
            DiscoverBanner item = bannerItems.get( position );
            // "feature":推荐专题,
            if ( item.type == 0 ) {
                FeatureDetailActivity.start( getActivity(), item.feature );
            }
            else
            // "recommendUser":推荐美容微博,
            if ( item.type == 1 ) {
                // All recommend-user banners open the same list, passing null.
                GeekListActivity.launch( getActivity(), null );
            }
            else
            // "fashionUser":自如尚同学,
            if ( item.type == 2 ) {
                // Types other than 0, 1 and 2 fall through and do nothing.
                FashionUserItem uItem = item.fashionUser;
                if ( null != uItem ) {
                    FashionUserDetailActivity.start( getActivity(), uItem );
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only while resumed; the banner is null until loadData has built it.
        if ( null != banner ) {
            banner.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if ( null != banner ) {
            banner.stopAutoScroll();
        }
    }
}
