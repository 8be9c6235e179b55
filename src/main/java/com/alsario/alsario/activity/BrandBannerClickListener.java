/*
 * Passes the tapped banner index and the brand's image list to the photo viewer.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.ui.view.ScrollBannerView;

final class BrandBannerClickListener implements ScrollBannerView.BannerClickListener {
	final BrandDetailActivity activity;

	BrandBannerClickListener(BrandDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void OnBannerClick(int index) {
		PhotoViewActivity.start(activity, index, activity.brandInfo.images);
	}
}
