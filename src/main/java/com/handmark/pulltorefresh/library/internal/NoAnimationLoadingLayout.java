/*
 * Pull-to-refresh header whose image is a fixed picture for pulling and for release, and a
 * spinning spinner image while refreshing. Each overridden state hook sets the image for its
 * state, and every state except refreshing clears the spin. onPullImpl does nothing, so the image
 * never follows the pull distance.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.R;

public class NoAnimationLoadingLayout extends LoadingLayout {

	private final Animation rotateAnimation;
	private final Matrix imageMatrix;

	private final boolean rotateEnabled;

	private float halfWidth, halfHeight;

	public NoAnimationLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// Reads the boolean at attribute index 15, which is true when unset.
		this.rotateEnabled = attrs.getBoolean(15, true);

		// MATRIX scaling with a fresh identity matrix draws the image at its own size from the
		// top-left corner.
		this.mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
		this.imageMatrix = new Matrix();
		this.mHeaderImage.setImageMatrix(imageMatrix);

		// Turns 720 degrees about the image's centre in 1200 ms, which is two turns per cycle. It
		// restarts forever until clearAnimation is called in another state.
		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		rotateAnimation.setDuration(1200);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public final void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			// The halves are rounded: a 37 px wide drawable gives 18.5, which rounds to 19. A null
			// drawable keeps the old values.
			halfWidth = (float) Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			halfHeight = (float) Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}

	@Override
	protected final void pullToRefreshImpl() {
		if (null != mHeaderImage) {
			// Any spin left over from refreshing is stopped before the static image is shown.
			mHeaderImage.clearAnimation();
			mHeaderImage.setImageResource(R.mipmap.pull_to_refresh_pull);
		}
	}

	@Override
	protected final void onPullImpl(float scaleOfLayout) {
	}

	@Override
	protected final void refreshingImpl() {
		// The spinner image is shown and the rotation started; the pull, release and reset states
		// clear it again.
		mHeaderImage.setImageResource(R.mipmap.loading_spinner);
		mHeaderImage.startAnimation(rotateAnimation);
	}

	@Override
	protected final void releaseToRefreshImpl() {
		if (null != mHeaderImage) {
			mHeaderImage.clearAnimation();
			mHeaderImage.setImageResource(R.mipmap.pull_to_refresh_release);
		}
	}

	@Override
	protected final void resetImpl() {
		mHeaderImage.clearAnimation();
		mHeaderImage.setImageResource(R.mipmap.pull_to_refresh_pull);
	}

	@Override
	protected final int getDefaultDrawableResId() {
		return R.mipmap.loading_spinner;
	}

}
