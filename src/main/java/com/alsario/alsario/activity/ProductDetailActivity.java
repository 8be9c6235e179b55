/*
 * Shows one product. The Product passed in the intent supplies the id, and onCreate looks up the
 * views, sets the click handlers and builds the list, then queues two requests, commodity/info and
 * commodity/isBought, which both report to the single requestCallback handler. The package-private
 * static helpers bindProductInfo and updateBoughtText fill the views from the productInfo and
 * bought fields, so code in this package that holds the activity can call them. bindProductInfo
 * also rebuilds the list through setupList. Until it runs, the screen keeps the layout's defaults
 * and the fixed title set in onCreate.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.MultiTypeAdapter;
import com.alsario.alsario.adapter.pager.BannerPagerAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.notice.MessageType;
import com.alsario.alsario.model.Gallery;
import com.alsario.alsario.model.Product;
import com.alsario.alsario.data.CommodityDataManager;
import com.alsario.alsario.data.CommodityInfoErrorListener;
import com.alsario.alsario.data.CommodityInfoRequest;
import com.alsario.alsario.data.CommodityInfoResponseListener;
import com.alsario.alsario.data.CommodityIsBoughtErrorListener;
import com.alsario.alsario.data.CommodityIsBoughtRequest;
import com.alsario.alsario.data.CommodityIsBoughtResponseListener;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.ui.view.AutoExchangeListView;
import com.alsario.alsario.ui.view.ScrollBannerView;
import com.alsario.alsario.view.ImageOptionsFactory;
import com.alsario.alsario.view.ListViewUtil;
import com.alsario.alsario.util.view.StarViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity{

    private PullToRefreshScrollView refreshScrollView;
    List<Gallery> feedItems;
    private MultiTypeAdapter listAdapter;
    TextView focusNumView;
    TextView titleView3;
    TextView detailInfoView;
    private View bottomButton3;
    View bottomButton1;
    TextView button1Text;
    private View bottomButton2;
    private TextView button2Text;

    private TextView button3Text;

    private AutoExchangeListView mainList;
    LinearLayout starLayout;
    TextView scoreView;

    TextView shareTimeView;
    TextView shareNameView;
    ImageView sharePersonImage;

    private View focusNumContainer;

    /**
     * Selects both the optional list header and the code range in buildItems; with the value set
     * here, setupList adds no header and buildItems scans codes 0 to 39.
     */
    private String feedType = "HomeFeed";
    /**
     * Product details read by bindProductInfo, which does nothing while this is null;
     * updateFollowText reads its relationType.
     */
    Product productInfo;
    ScrollBannerView scrollBanner;
    /**
     * Read by updateBoughtText to choose the label of the first bottom button.
     */
    boolean bought = false;

    BannerPagerAdapter bannerAdapter;

    /**
     * One handler instance receives the replies and errors of both requests queued in initData.
     */
    ResultCallback requestCallback = new ProductDetailResponseHandler(this);

    /**
     * Only created and attached to the list when feedType is HotFollowUserFeed; otherwise it stays
     * null.
     */
    protected LinearLayout headerView;

    /**
     * Stores the product under extra_productinfo, which initData reads back with
     * getSerializableExtra; only its id decides whether any request is sent.
     */
    public static void start(Context context, Product food) {
        Intent starter = new Intent(context, ProductDetailActivity.class);
        starter.putExtra("extra_productinfo", food);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_main);

        focusNumView = (TextView) findViewById(R.id.focus_num);
        titleView3 = (TextView) findViewById(R.id.title);
        detailInfoView = (TextView) findViewById(R.id.detail_info);
        bottomButton3 = findViewById(R.id.bottom_button3);
        button3Text = (TextView) findViewById(R.id.button3_tv);

        focusNumContainer = findViewById(R.id.ll_focus_num);

        bottomButton1 = findViewById(R.id.bottom_button1);
        bottomButton2 = findViewById(R.id.bottom_button2);

        mainList = (AutoExchangeListView) findViewById(R.id.main_list);

        button1Text = (TextView) findViewById(R.id.button1_tv);
        button2Text = (TextView) findViewById(R.id.button2_tv);

        starLayout = (LinearLayout) findViewById(R.id.ll_star);
        scoreView = (TextView) findViewById(R.id.tv_score);

        shareTimeView = (TextView) findViewById(R.id.tv_share_time);
        shareNameView = (TextView) findViewById(R.id.tv_share_name);
        sharePersonImage = (ImageView) findViewById(R.id.iv_share_person);
        scrollBanner = (ScrollBannerView) findViewById(R.id.scroll_image);
        bannerAdapter = new BannerPagerAdapter(this);
        initHeader();
        // Fixed title that bindProductInfo replaces only when the product has a non-empty name.
        setTitleText("梦妆花萃净白调理水(滋润型)");
        focusNumContainer.setOnClickListener(new ProductDetailFollowersClickListener(this));
        bottomButton1.setOnClickListener(new ProductDetailBoughtClickListener(this));

        // Allows pulling from both the top and the bottom edge of the scroll view.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        button2Text.setText("点评");
        // The list is built before any data arrives, and bindProductInfo builds it again later.
        setupList();
        bottomButton3.setOnClickListener(new ProductDetailFollowClickListener(this));

        initData();
    }

    /**
     * Queues two independent requests for the product id from the intent. Nothing is sent if the
     * intent, the Product extra or its id is missing or empty. Both requests use the current
     * session id as uid and share requestCallback, and each listener pair carries its own label,
     * "info" or "isBought".
     */
    private void initData(){
        Intent intent = getIntent();
        if(intent != null){
            Product product = (Product) intent.getSerializableExtra("extra_productinfo");
            if(product != null && !TextUtils.isEmpty(product.id)) {
                String productId = product.id;
                CommodityDataManager infoManager = CommodityDataManager.getInstance();
                String uid = AppContext.getInstance().getSessionId();
                ResultCallback infoCallback = this.requestCallback;
                String infoUrl = ApiUrls.getBaseUrl() + "commodity/info";
                // The URL is the API base plus the endpoint path, and the response and error
                // listeners get the same manager and callback.
                Request infoRequest = new CommodityInfoRequest(infoManager, infoUrl,
                        new CommodityInfoResponseListener(infoManager, infoCallback, "info"),
                        new CommodityInfoErrorListener(infoManager, "info", infoCallback), uid, productId);
                infoRequest.setTag("commodity/info");
                infoManager.requestQueue.addToQueue(infoRequest);

                // Same id and session as the info request; the two are queued back to back, and
                // their replies can arrive in either order.
                String boughtProductId = product.id;
                CommodityDataManager boughtManager = CommodityDataManager.getInstance();
                String boughtUid = AppContext.getInstance().getSessionId();
                ResultCallback boughtCallback = this.requestCallback;
                String boughtUrl = ApiUrls.getBaseUrl() + "commodity/isBought";
                Request boughtRequest = new CommodityIsBoughtRequest(boughtManager, boughtUrl,
                        new CommodityIsBoughtResponseListener(boughtManager, boughtCallback, "isBought"),
                        new CommodityIsBoughtErrorListener(boughtManager, "isBought", boughtCallback), boughtUid, boughtProductId);
                boughtRequest.setTag("commodity/isBought");
                boughtManager.requestQueue.addToQueue(boughtRequest);
            }
        }
    }

    /**
     * Builds the items and a new MultiTypeAdapter over them on each call and sets that adapter on
     * mainList, replacing any earlier one. The view types come from ProductDetailViewTypeAdapter.
     */
    final void setupList(){
        // The header is a blank LinearLayout of topic_header_height pixels; it gets AbsListView
        // layout params because it sits inside a list.
        if("HotFollowUserFeed".equals(feedType)) {
            headerView = new LinearLayout(this);
            AbsListView.LayoutParams lp=new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.topic_header_height));
            headerView.setLayoutParams(lp);
            mainList.addHeaderView(headerView);
        }

        feedItems = buildItems();
        listAdapter = new MultiTypeAdapter(this, feedItems, new ProductDetailViewTypeAdapter(this));
        ListViewUtil.setListViewHeightByContent(mainList);
        listAdapter.notifyDataSetChanged();
        mainList.setAdapter(listAdapter);
    }

    /**
     * Returns one Gallery for each code in [startIndex, endIndex) whose MessageType name is
     * non-empty, with the name in caption, the code in count and feedType in url. For example,
     * under HotFollowUserFeed it tries codes 21, 22 and 23, so it yields at most three items; any
     * other feedType tries 0 through 39.
     */
    private List<Gallery> buildItems(){
        List<Gallery> items = new ArrayList<Gallery>();
        int startIndex = 0;
        int endIndex = 40;
        if("HotFollowUserFeed".equals(feedType)){
            startIndex = 21;
            endIndex = 24;
        }else if("PersonalUserFeed".equals(feedType)){

        }
        // Only codes that have a registered type name become list items
        for(int i = startIndex; i < endIndex; i++){
            Gallery item = new Gallery();
            item.caption = MessageType.nameForCode(i);
            item.count = i;
            item.url = feedType;
            if(!TextUtils.isEmpty(item.caption)){
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Copies productInfo into the views and does nothing while it is null. Time, nickname, avatar
     * and score are applied only when non-empty, so otherwise the layout's content stays. Name,
     * description and followCount are set unconditionally, but the screen title changes only for a
     * non-empty name.
     */
    static void bindProductInfo(ProductDetailActivity activity){
        if(activity.productInfo != null){
            // Rebuilds the list and refreshes the like label before the detail fields are filled.
            activity.setupList();
            activity.updateFollowText();
            if(!TextUtils.isEmpty(activity.productInfo.time)){
                activity.shareTimeView.setText(activity.productInfo.time);
            }
            if(!TextUtils.isEmpty(activity.productInfo.nickname)){
                activity.shareNameView.setText(activity.productInfo.nickname);
            }
            if(!TextUtils.isEmpty(activity.productInfo.avatar)){
                // Loads the avatar through Universal Image Loader with options from
                // ImageOptionsFactory and no loading listener.
                ImageLoader.getInstance()
                        .displayImage(activity.productInfo.avatar, activity.sharePersonImage,
                                ImageOptionsFactory.createOptions(200, R.mipmap.bg_auth_logo), null);
            }
            // These click listeners are attached even when no avatar or nickname was shown.
            activity.sharePersonImage.setOnClickListener(new ProductDetailAvatarClickListener(activity));
            activity.shareNameView.setOnClickListener(new ProductDetailUserClickListener(activity));
            activity.focusNumView.setText(activity.productInfo.followCount);
            activity.titleView3.setText(activity.productInfo.name);
            if (!TextUtils.isEmpty(activity.productInfo.name))
                activity.setTitleText(activity.productInfo.name);
            activity.detailInfoView.setText(activity.productInfo.description);
            // images must be non-null, and empty URLs are dropped: ["a", "", "b"] gives a banner
            // of the two images "a" and "b".
            List<String> images = new ArrayList<>();
            for(int i = 0; i < activity.productInfo.images.size(); i++){
                if(!TextUtils.isEmpty(activity.productInfo.images.get(i))){
                    images.add(activity.productInfo.images.get(i));
                }
            }
            // The banner adapter and the banner view receive the same filtered list.
            activity.bannerAdapter.setItems(images);
            activity.scrollBanner.initView(activity.bannerAdapter, images, new ProductDetailBannerClickListener(activity));
            // A non-empty score must be decimal text such as "4.5", because Float.parseFloat
            // throws NumberFormatException on anything else; the same value drives the star row.
            if(!TextUtils.isEmpty(activity.productInfo.score)){
                activity.scoreView.setText(activity.productInfo.score);
                StarViewHelper.showStars(activity, activity.starLayout, Float.parseFloat(activity.productInfo.score));
            }
        }
    }

    /**
     * Sets the like label from relationType: Follow gives 已喜欢 and UnFollow gives 喜欢. Any other
     * value, an empty one or a null productInfo leaves the current text.
     */
    final void updateFollowText(){
        if(productInfo != null && !TextUtils.isEmpty(productInfo.relationType)){
            if("Follow".equals(productInfo.relationType)){
                button3Text.setText("已喜欢");
            }else if("UnFollow".equals(productInfo.relationType)){
                button3Text.setText("喜欢");
            }
        }

    }

    /**
     * Sets the first bottom button's label from bought: false shows 买过 and true shows 未买过. It
     * changes nothing when bottomButton1 is null.
     */
    static void updateBoughtText(ProductDetailActivity activity){
        if(activity.bottomButton1 != null){
            if(!activity.bought){
                activity.button1Text.setText("买过");
            }else{
                activity.button1Text.setText("未买过");
            }
        }
    }
}
