package com.alsario.alsario.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.alsario.alsario.R;
import com.alsario.alsario.model.UserFeed;

/**
 * Praised-commodity card. The head view is only ever made visible, never hidden, so a recycled
 * holder keeps a stale state.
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
        UserFeed feed = (UserFeed) data;
        // 判断是否是个人动态
        if ("PersonalUserFeed".equals(feed.feedType)){
            this.headManImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        this.headManImage = (ImageView) rootView.findViewById(R.id.iv_head_man);
    }

}
