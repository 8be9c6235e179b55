/*
 * Binds the published-commodity card. Only the layout id is its own; bindData and initViews defer
 * entirely to BaseFeedHolder.
 */
package com.alsario.alsario.adapter.holder;

import com.alsario.alsario.R;

public final class PublishedCommodityHolder extends BaseFeedHolder {

    @Override
    public int getLayoutId() {
        return R.layout.holder_dynamic_published_commodity;
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
    }

    @Override
    public void initViews() {
        super.initViews();
    }

}
