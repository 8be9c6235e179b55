package com.alsario.alsario.util;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pull-to-stretch header image: prepare() before the first stretch, reset() on release puts the
 * image back to the height it was built with.
 */
public final class ParallaxHelper {

	private final ImageView imageView;
	/**
	 * The height reset() restores, in pixels as the layout params take it.
	 */
	private final int height;
	private boolean prepared;

	public ParallaxHelper(ImageView imageView, int height) {
		this.imageView = imageView;
		this.height = height;
	}

	public final boolean isPrepared() {
		return prepared;
	}

	public final void prepare() {
		// The stretched image keeps filling its bounds while its height grows.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		prepared = true;
	}

	public final void reset() {
		// reset() before prepare(), or twice in a row, does nothing, so repeated releases do not
		// re-layout the image.
		if (!prepared) {
			return;
		}
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		// Only the height is restored; the scale type set in prepare() stays CENTER_CROP.
		layoutParams.height = height;
		imageView.setLayoutParams(layoutParams);
		prepared = false;
	}
}
