/*
 * Adds one view, a head image, to what BaseFeedHolder binds. initViews finds it after
 * super.initViews() has run, and bindData sets its visibility from the feed type on every call. It
 * is set in both directions because list holders are reused, and a hidden image from one item
 * would otherwise carry over to the next.
 */
package com.alsario.alsario.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.alsario.alsario.R;
import com.alsario.alsario.model.UserFeed;

/**
 * Praised-commodity card. The head view is shown for personal feeds and hidden otherwise.
 */
public final class PraiseReviewedCommodityHolder extends BaseFeedHolder {

    protected ImageView headManImage;
    @Override
    public int getLayoutId() {
        return R.layout.holder_dynamic_prasie_reviewed_commodity;
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
        // data must be a UserFeed; the cast throws otherwise.
        UserFeed feed = (UserFeed) data;
        // 判断是否是个人动态
        if ("PersonalUserFeed".equals(feed.feedType)){
            this.headManImage.setVisibility(View.VISIBLE);
        } else {
            this.headManImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        this.headManImage = (ImageView) rootView.findViewById(R.id.iv_head_man);
    }

}
