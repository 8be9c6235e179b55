/*
 * Image-loader callback that, once a bitmap has loaded, wraps it in a BitmapDrawable and makes it
 * the background of the fragment's manAllLayout.
 */
package com.alsario.alsario.fragment.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

// sets the explore/home background image behind the recommended-users header
final class BackgroundLoadingListener extends SimpleImageLoadingListener {
	final DiscoverFragment fragment;
	BackgroundLoadingListener(DiscoverFragment discoverFragment) {
		this.fragment = discoverFragment;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The update is skipped when the load produced no bitmap, the layout is gone, or the
		// fragment has no activity to supply resources.
		if (loadedImage != null && fragment.manAllLayout != null && fragment.getActivity() != null) {
			fragment.manAllLayout.setBackgroundDrawable(new BitmapDrawable(fragment.getResources(), loadedImage));
		}
	}
	
}
