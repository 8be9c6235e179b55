/*
 * Supplies the recommended-user layout, while binding and view lookup do nothing, so the layout
 * shows as inflated.
 */
package com.alsario.alsario.adapter.holder;

import com.alsario.alsario.R;

public final class RecommendUserHolder extends BaseHolder {

    @Override
    public final int getLayoutId() {
        return R.layout.holder_recommend_mixed_user;
    }

    @Override
    public final void bindData(Object item) {

    }

    @Override
    public final void initViews() {

    }
}
