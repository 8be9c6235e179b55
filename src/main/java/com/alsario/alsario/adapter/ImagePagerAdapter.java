/*
 * Feeds a ViewPager one zoomable PhotoView per image URL, each loaded asynchronously by the shared
 * ImageLoader with default display options. instantiateItem creates the page, attaches it and
 * returns the view itself as the page key, which is why isViewFromObject compares by identity and
 * destroyItem casts the key back to a View to remove it.
 */
package com.alsario.alsario.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import uk.co.senab.photoview.PhotoView;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {
	private List<String> imageUrls;
	private DisplayImageOptions displayOptions = ImageOptionsFactory.createDefault();

	public ImagePagerAdapter(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	@Override
	public final int getCount() {

		int i = 0;
		// A null or empty list gives zero pages.
		if ((this.imageUrls != null) && (this.imageUrls.size() > 0)) {
			i = this.imageUrls.size();
		}
		
		return i;

	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View)object);
	}

	@Override
	public final Object instantiateItem(ViewGroup view, int position)
	{
		PhotoView photoView = new PhotoView(view.getContext());
		ImageLoader.getInstance().displayImage((String)this.imageUrls.get(position), photoView, this.displayOptions, null);
		// -1, -1 is MATCH_PARENT for both width and height.
		view.addView(photoView, -1, -1);
		return photoView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

}
