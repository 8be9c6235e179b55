package com.alsario.alsario.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.alsario.alsario.R;
import com.alsario.alsario.model.UserFeed;

public final class PersonalFeedHolder extends BaseFeedHolder {

    protected ImageView headView;

    @Override
    public final int getLayoutId() {
        return R.layout.holder_dynamic_reviewed_commodity;
    }

    @Override
    public final void bindData(Object obj) {
        super.bindData(obj);
        // Only items whose feed type is "PersonalUserFeed" turn the head image visible; nothing here
        // hides it again, so the layout's default visibility applies otherwise.
        if ("PersonalUserFeed".equals(((UserFeed)obj).feedType)){
            headView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Runs after super.initViews(), so rootView is already inflated.
        headView = (ImageView) rootView.findViewById(R.id.iv_head_man);
    }
}
