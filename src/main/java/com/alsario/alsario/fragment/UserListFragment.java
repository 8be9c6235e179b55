/*
 * Shows a pull-to-refresh list of users, and the "intent_extra_type" argument picks what kind:
 * follows, fans of a user, topic, brand or product, common follows, a feature's users, search
 * results, or users who agreed with an answer. loadData reads the arguments, binds the views,
 * installs the adapter and listeners, sets the empty-state text and then calls loadData2.
 * loadData2 sends the request for the current page through the matching data manager with the
 * shared callback. search resets the page and reloads only once the base fragment reports it has
 * loaded.
 */
package com.alsario.alsario.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsario.alsario.R;
import com.alsario.alsario.api.FeedListRequest;
import com.alsario.alsario.adapter.UserListAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.ui.parallaxviewpager.ScrollTabHolder;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.BrandDataManager;
import com.alsario.alsario.data.BrandFansErrorListener;
import com.alsario.alsario.data.BrandFansRequest;
import com.alsario.alsario.data.BrandFansResponseListener;
import com.alsario.alsario.data.CommodityDataManager;
import com.alsario.alsario.data.CommodityFansErrorListener;
import com.alsario.alsario.data.CommodityFansRequest;
import com.alsario.alsario.data.CommodityFansResponseListener;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.data.SearchDataManager;
import com.alsario.alsario.data.TopicDataManager;
import com.alsario.alsario.data.TopicFansErrorListener;
import com.alsario.alsario.data.TopicFansRequest;
import com.alsario.alsario.data.TopicFansResponseListener;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.net2.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 用户列表Fragment
 * 
 *
 */
public class UserListFragment extends BaseFragment implements ScrollTabHolder {
    /**
     * Type codes are read from the "intent_extra_type" argument; search types start at 10.
     */
    public static int TYPE_SELF_FOLLOW = 0 ;  // 自己的关注
    public static int TYPE_SELF_FANS = 1 ;  // 自己的粉丝
    public static int TYPE_HIM_FANS = 2 ;   // 他人的粉丝
    public static int TYPE_HIM_FOLLOW = 3 ;   // 他人的关注
    public static int TYPE_TOPIC_FANS = 4 ;   // 话题粉丝
    public static int TYPE_BRAND_FANS = 5 ;   // 品牌粉丝
    public static int TYPE_COMMODITY_FANS = 6 ;   // 商品粉丝
    /**
     * loadData2 sends this type as "getFans" through QuestionDataManager, using the target id and
     * a page size of 20.
     */
    public static int TYPE_USER_FANS = 7 ;
    public static int TYPE_COMMON_FOLLOWS = 8;  // 共同关注
    /**
     * loadData2 sends this type as "getFans" through FeedListRequest, using the target id and a
     * page size of 20.
     */
    public static int TYPE_FEATURE = 9;  // 专题的用户
    public static int TYPE_SEARCH = 10;  // 搜索
    public static int TYPE_SEARCH_USER = 11 ;    // 搜索用户
    public static int TYPE_ANSWER_AGREED = 12 ;   // 回答的赞同列表
    
    private View rootView ;
    
    /**
     * This default holds only until loadData reads the argument.
     */
    int type = TYPE_SELF_FOLLOW ;
    /**
     * This is an empty string when the argument is absent.
     */
    private String targetId ;
    
    PullToRefreshListView listView ;
    RelativeLayout noContentLayout ;
    private TextView noContentText ;
    private Button noContentButton ;
    ImageView noContentImage ;
    
    UserListAdapter adapter ;
    /**
     * This list is created once and handed to the adapter in loadData.
     */
    List<UserProfile> dataList = new ArrayList<UserProfile>() ;
    /**
     * The page number is 1-based, and search sets it back to 1.
     */
    int page = 1 ;
    private String searchKeyword;
    
    /**
     * One callback instance receives the replies to every request that loadData2 sends.
     */
    ResultCallback callback = new UserListResponseListener(this) ;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept because loadData finds its child views later, not here.
        rootView = inflater.inflate(R.layout.fragment_user_list, container, false);
        return rootView;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ensureLoaded();
    }
    
    @Override
    final protected void loadData() {
        // type and targetId must be read before the branches below and in loadData2. Missing
        // arguments fall back to self-follow and an empty id.
        type = getArguments().getInt("intent_extra_type", TYPE_SELF_FOLLOW);
        targetId = getArguments().getString("intent_extra_targetid", "");
        listView = (PullToRefreshListView) rootView.findViewById(R.id.ptr_lv);
        noContentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_content_tip);
        noContentText = (TextView) rootView.findViewById(R.id.rl_no_content_tv);
        noContentButton = (Button) rootView.findViewById(R.id.rl_no_content_btn);
        noContentImage = (ImageView) getView().findViewById(R.id.rl_no_content_iv) ;
        adapter = new UserListAdapter(getActivity(),dataList) ;
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new UserListRefreshListener(this));
        listView.setOnItemClickListener(new UserListItemClickListener(this));
        // Only the two search types get a scroll listener.
        if(TYPE_SEARCH_USER==type || TYPE_SEARCH==type){
            listView.setOnScrollListener(new UserListScrollListener(this));
        }
        // Only self-follow gets the extra button. Types without a branch keep the text that the
        // layout sets.
        if(TYPE_SELF_FOLLOW == type){
            noContentText.setText(R.string.tip_no_content_self_follow) ;
            noContentButton.setText(R.string.have_a_look) ;
            noContentButton.setVisibility(View.VISIBLE);
            noContentButton.setOnClickListener(new GeekListClickListener(this));
        }else if(TYPE_SELF_FANS == type){
            noContentText.setText(R.string.tip_no_content_self_fans) ;
        }else if(TYPE_HIM_FANS == type){
            noContentText.setText(R.string.tip_no_content_him_fans) ;
        }else if(TYPE_HIM_FOLLOW == type){
            noContentText.setText(R.string.tip_no_content_him_follow) ;
        }else if(TYPE_SEARCH==type || TYPE_SEARCH_USER == type){
            noContentText.setText(R.string.tip_no_content_search_user);
        }
        noContentImage.setImageResource(R.mipmap.empty_search);
        loadData2() ;
    }
    
    /**
     * 实际请求数据
     */
    final void loadData2(){
        // The two self types pass the session id as both viewer and target, while the "him" types
        // pass targetId as the target.
        if(TYPE_SELF_FOLLOW == type){
            UserDataManager.getInstance().getFollows("getFollows", AppContext.getInstance().getSessionId(), 
                    AppContext.getInstance().getSessionId(), page, callback);
        }else if(TYPE_SELF_FANS == type){
            UserDataManager.getInstance().getFans("getFans", AppContext.getInstance().getSessionId(),
                    AppContext.getInstance().getSessionId(), page,callback);
        }else if(TYPE_HIM_FANS == type){
            UserDataManager.getInstance().getFans("getFans", AppContext.getInstance().getSessionId(),
                    targetId, page,callback);
        }else if(TYPE_HIM_FOLLOW == type){
            UserDataManager.getInstance().getFollows("getFollows", AppContext.getInstance().getSessionId(), 
                    targetId, page, callback);
        }else if(TYPE_TOPIC_FANS == type){
            TopicDataManager topicManager = TopicDataManager.getInstance();
            String uid = AppContext.getInstance().getSessionId();
            // Topic, brand and commodity fans build a request by hand from the base URL plus a
            // path, and add it to that manager's own queue. The Volley tag lets requests be
            // cancelled as a group.
            String url = ApiUrls.getBaseUrl() + "topic/getFans";
            Request request = new TopicFansRequest(topicManager, url,
                    new TopicFansResponseListener(topicManager, callback, "getFans"),
                    new TopicFansErrorListener(topicManager, "getFans", callback), uid, page, targetId);
            request.setTag("user/getFans");
            topicManager.requestQueue.addToQueue(request);
        }else if(TYPE_BRAND_FANS == type){
            BrandDataManager brandManager = BrandDataManager.getInstance();
            String uid = AppContext.getInstance().getSessionId();
            String url = ApiUrls.getBaseUrl() + "brand/getFans";
            Request request = new BrandFansRequest(brandManager, url,
                    new BrandFansResponseListener(brandManager, callback, "getFans"),
                    new BrandFansErrorListener(brandManager, "getFans", callback), uid, page, targetId);
            request.setTag("brand/getFans");
            brandManager.requestQueue.addToQueue(request);
        }else if(TYPE_COMMODITY_FANS == type){
            CommodityDataManager commodityManager = CommodityDataManager.getInstance();
            String uid = AppContext.getInstance().getSessionId();
            String url = ApiUrls.getBaseUrl() + "commodity/getFans";
            Request request = new CommodityFansRequest(commodityManager, url,
                    new CommodityFansResponseListener(commodityManager, callback, "getFans"),
                    new CommodityFansErrorListener(commodityManager, "getFans", callback), uid, page, targetId);
            request.setTag("commodity/getFans");
            commodityManager.requestQueue.addToQueue(request);
        }else if(TYPE_USER_FANS == type){
            QuestionDataManager questionManager = QuestionDataManager.getInstance();
            // A TreeMap keeps the parameters sorted by key whatever the insertion order; for
            // example, this map iterates as id, page, size, uid.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("uid", AppContext.getInstance().getSessionId());
            params.put("page", String.valueOf(page));
            params.put("size", "20");
            params.put("id", targetId);
            questionManager.postRequest("getFans", "getFans", params, callback);
        }else if(TYPE_COMMON_FOLLOWS==type){
            UserDataManager.getInstance().getCommonFollows("getCommonFollows", AppContext.getInstance().getSessionId(),
                    targetId, page,callback);
        }else if(TYPE_SEARCH==type || TYPE_SEARCH_USER==type){  // 搜索用户列表
            // With no keyword yet, the search types send no request, so the list stays empty until
            // search supplies one.
            if (!TextUtils.isEmpty(searchKeyword)) {
                SearchDataManager.getInstance().search("search", "user", 
                    AppContext.getInstance().getSessionId(),searchKeyword, page, callback);
            }
        }else if(TYPE_ANSWER_AGREED == type){
            QuestionDataManager questionManager = QuestionDataManager.getInstance();
            TreeMap<String, String> params = new TreeMap<>();
            params.put("uid", AppContext.getInstance().getSessionId());
            params.put("id", targetId);
            params.put("page", String.valueOf(page));
            params.put("size", "20");
            questionManager.postRequest("getAnswerAgreedUserList", "getAnswerAgreedUserList", params, callback);
        }else if(TYPE_FEATURE == type){
            TreeMap<String, String> params = new TreeMap<>();
            params.put("uid", AppContext.getInstance().getSessionId());
            params.put("id", targetId);
            params.put("page", String.valueOf(page));
            params.put("size", "20");
            FeedListRequest.getInstance().postRequest("getFans", "getFans", params, callback);
        }
    }
    
    /**
     * 切换无内容提示与列表的显示
     */
    void showEmptyState(boolean empty){
        if(empty){
            noContentLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noContentImage.setVisibility(View.VISIBLE);
        }else{
            noContentLayout.setVisibility(View.GONE);
            noContentImage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
    
    final void stopRefreshing(){
        // The null check covers calls made before loadData has bound the list.
        if(listView!=null){
            listView.onRefreshComplete();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // A refresh still running when the page pauses is ended, so its indicator does not stay
        // on.
        if(listView.isRefreshing()){
            stopRefreshing() ;
        }
    }
    
    /**
     * 搜索用户
     */
    public final void search(String keyword){
        searchKeyword = keyword;
        // The page returns to 1 so that a new keyword starts from the first page. If the fragment
        // is not loaded yet, only the keyword is stored, and the later loadData2 uses it.
        page = 1;
        if(loaded){
            loadData2();
        }
    }
}
