/*
 * Supplies the layout for a followed-brand feed entry. bindData and initViews only call the base
 * holder, so getLayoutId is the only behavior this class adds.
 */
package com.alsario.alsario.adapter.holder;

import com.alsario.alsario.R;

public final class FollowedBrandHolder extends BaseFeedHolder {
	
	/* (non-Javadoc)
	 * @see com.alsario.alsario.adapter.holder.BaseFeedHolder#getLayoutId()
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.holder_dynamic_followed_brand;
	}
	
	/* (non-Javadoc)
	 * @see com.alsario.alsario.adapter.holder.BaseFeedHolder#bindData(java.lang.Object)
	 */
	@Override
	public final void bindData(Object data) {
		super.bindData(data);
		
	}
	
	/* (non-Javadoc)
	 * @see com.alsario.alsario.adapter.holder.BaseFeedHolder#initViews()
	 */
	@Override
	public final void initViews() {
		super.initViews();
	}
	
}
