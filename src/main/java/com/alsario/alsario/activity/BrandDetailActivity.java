/*
 * Shows a brand's details: logo, name, description, score stars, follower count and an image
 * banner. onCreate reads a Topic from the intent and, when it has an id, queues a
 * ShopDetailRequest to brand/info. Its success and failure listeners are tagged "info" and report
 * to responseListener. showBrandInfo copies brandInfo into the views, and updateFollowButton maps
 * its relation type onto the follow label. onCreate does not set brandInfo; it is read only by
 * these two methods, and both do nothing while it is null.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.pager.BannerPagerAdapter;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.BrandDataManager;
import com.alsario.alsario.data.JsonDataResponseListener;
import com.alsario.alsario.data.ShopDetailRequest;
import com.alsario.alsario.data.ShopFailureListener;
import com.alsario.alsario.model.Topic;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.ui.view.ScrollBannerView;
import com.alsario.alsario.view.ImageOptionsFactory;
import com.alsario.alsario.util.view.StarViewHelper;

import java.util.ArrayList;
import java.util.List;

public class BrandDetailActivity extends com.alsario.alsario.activity.BaseActivity
{
    private TextView followButton, commentButton;
    /**
     * Stays null until assigned outside onCreate; showBrandInfo and updateFollowButton each check
     * for null first.
     */
    Topic brandInfo;

    /**
     * 用于描述品牌的标题
     */
    TextView brandTitle;

    /**
     * 用于描述品牌的简介
     */
    TextView detailView;

    /**
     * 存放星星等级的layout
     */
    LinearLayout starLayout;

    /**
     * 显示评分
     */
    TextView scoreView;

    /**
     * 显示品牌关注的人数
     */
    TextView focusNumView;

    /**
     * 用于滚动显示品牌相关的图片
     */
    ScrollBannerView bannerView;

    /**
     * 用于显示品牌的logo
     */
    ImageView logoView;
    /**
     * Receives the filtered image list in showBrandInfo before the banner is initialised with it.
     */
    BannerPagerAdapter imageAdapter;
    /**
     * Built during field initialisation with this activity and handed to the request listeners in
     * onCreate.
     */
    ResultCallback responseListener = new BrandDetailRequestCallback(this);
    private View followContainer, focusContainer;

    /**
     * 品牌详情的大的layout，大部分内容都放在里面
     */
    private PullToRefreshScrollView refreshLayout;

    public static void start(Context context, Topic brand)
    {
        Intent intent = new Intent(context, BrandDetailActivity.class);
        intent.putExtra("extra_brandinfo", brand);
        context.startActivity(intent);
    }

    /**
     * The score is parsed with Float.parseFloat only when it is non-empty; "4.5" passes 4.5 to
     * StarViewHelper. The brand name sets both the header title and brandTitle. followCount is set
     * without an empty check. The images list is iterated directly, so it must not be null here.
     */
    static void showBrandInfo(BrandDetailActivity activity)
    {
        if (activity.brandInfo != null)
        {
            activity.updateFollowButton();
            if (!TextUtils.isEmpty(activity.brandInfo.score))
            {
                activity.scoreView.setText(activity.brandInfo.score);
                StarViewHelper.showStars(activity, activity.starLayout, Float.parseFloat(activity.brandInfo.score));
            }
            activity.focusNumView.setText(activity.brandInfo.followCount);
            if (!TextUtils.isEmpty(activity.brandInfo.name))
                activity.setTitleText(activity.brandInfo.name);
            if (!TextUtils.isEmpty(activity.brandInfo.name))
                activity.brandTitle.setText(activity.brandInfo.name);
            if (!TextUtils.isEmpty(activity.brandInfo.description))
                activity.detailView.setText(activity.brandInfo.description);
            // 过滤掉空的图片地址
            List imageList = new ArrayList<>();
            // Example: images ["a", "", "b"] yields ["a", "b"], so the banner gets no blank pages.
            for (int i = 0; i < activity.brandInfo.images.size(); i++)
            {
                if (!TextUtils.isEmpty(activity.brandInfo.images.get(i)))
                    imageList.add(activity.brandInfo.images.get(i));
            }
            // The logo is loaded only for a non-empty URL, with 200 passed to
            // ImageOptionsFactory.create and bg_auth_logo as its image resource.
            if (!TextUtils.isEmpty(activity.brandInfo.logo))
                ImageLoader.getInstance().displayImage(activity.brandInfo.logo, activity.logoView,
                        ImageOptionsFactory.create(200, R.mipmap.bg_auth_logo), null);
            // The adapter and the banner receive the same list, so both see the same number of
            // pages.
            activity.imageAdapter.setItems(imageList);
            activity.bannerView.initView(activity.imageAdapter, imageList, new BrandBannerClickListener(activity));
        }
    }

    /**
     * "Follow" shows 已喜欢 and "UnFollow" shows 喜欢. Any other value, or an empty one, leaves the
     * label as it was, which onCreate sets to 喜欢.
     */
    final void updateFollowButton()
    {
        if ((brandInfo != null) && (!TextUtils.isEmpty(brandInfo.relationType)))
        {
            if ("Follow".equals(brandInfo.relationType))
                followButton.setText("已喜欢");
            else if ("UnFollow".equals(brandInfo.relationType))
                followButton.setText("喜欢");
        }
    }

    /**
     * The views are bound before the request is queued, and initHeader runs after setContentView
     * so that setTitleText in showBrandInfo has a titleView.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail);
        bannerView = ((ScrollBannerView)findViewById(R.id.scroll_image));
        imageAdapter = new BannerPagerAdapter(this);
        logoView = ((ImageView)findViewById(R.id.iv_brand_logo));
        brandTitle = ((TextView)findViewById(R.id.title));
        detailView = ((TextView)findViewById(R.id.detail_info));
        starLayout = ((LinearLayout)findViewById(R.id.ll_star));
        scoreView = ((TextView)findViewById(R.id.tv_score));
        focusNumView = ((TextView)findViewById(R.id.focus_num));
        focusContainer = findViewById(R.id.ll_focus_num);
        followButton = ((TextView)findViewById(R.id.button2_tv));
        commentButton = ((TextView)findViewById(R.id.button3_tv));
        followContainer = findViewById(R.id.bottom_button2);
        this.refreshLayout = ((PullToRefreshScrollView)findViewById(R.id.sv_main));
        Intent intent = getIntent();
        // No request is made when the extra is missing or has an empty id; the screen then keeps
        // its layout defaults.
        if (intent != null)
        {
            Topic extraInfo = ((Topic)intent.getSerializableExtra("extra_brandinfo"));
            if ((extraInfo != null) && (!TextUtils.isEmpty(extraInfo.id)))
            {
                String brandId = extraInfo.id;
                BrandDataManager instance = BrandDataManager.getInstance();
                String sessionId = AppContext.getInstance().getSessionId();
                ResultCallback callback = responseListener;
                String url = ApiUrls.getBaseUrl() + "brand/info";
                ShopDetailRequest shopDetailRequest = new ShopDetailRequest(instance, url,
                        new JsonDataResponseListener(instance, callback, "info"),
                        new ShopFailureListener(instance, "info", callback), sessionId, brandId);
                // The tag "brand/info" is set on the request before it is queued.
                shopDetailRequest.setTag("brand/info");
                instance.requestManager.addToQueue(shopDetailRequest);
            }
        }
        initHeader();
        // Only buttons 2 (follow) and 3 (comment) of the bottom bar are used here.
        findViewById(R.id.bottom_button1).setVisibility(View.GONE);
        focusContainer.setOnClickListener(new FollowersClickListener(this));
        followButton.setText("喜欢");
        commentButton.setText("点评");
        // Mode.BOTH enables both pull-down and pull-up refresh gestures on the scroll view.
        this.refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        followContainer.setOnClickListener(new FollowToggleClickListener(this));
    }
}
