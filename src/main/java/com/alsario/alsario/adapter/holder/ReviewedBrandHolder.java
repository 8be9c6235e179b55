package com.alsario.alsario.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.alsario.alsario.R;
import com.alsario.alsario.model.UserFeed;

/**
 * Reviewed-brand card. The feed type marks a personal feed, and the head view is made
 * visible but never hidden again.
 */
public final class ReviewedBrandHolder extends BaseFeedHolder {

    protected ImageView headManImage;

    @Override
    public int getLayoutId() {
        return R.layout.holder_dynamic_reviewed_brand;
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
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
