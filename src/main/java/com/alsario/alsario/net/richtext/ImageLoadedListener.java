/*
 * Receives the loaded bitmap for one placeholder and fits it into the shared box.
 */
package com.alsario.alsario.net.richtext;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadedListener extends SimpleImageLoadingListener
{
	final HtmlImageGetter outer;
	final HtmlImageGetter.PlaceholderDrawable holder;
	
	ImageLoadedListener(HtmlImageGetter outer, HtmlImageGetter.PlaceholderDrawable holder)
	{
		this.outer = outer;
		this.holder = holder;
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) 
	{
		super.onLoadingComplete(imageUri, view, bitmap);
		
		// The placeholder's grey background is replaced by the bitmap, so the placeholder's draw
		// now paints the image.
		holder.background = new BitmapDrawable(bitmap);
		holder.setBounds(outer.getBounds());
		
		// Scale the image to fit a maxWidth x maxWidth/2 box and center it there
		Drawable background = holder.background;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int drawWidth;
		int drawHeight;
		// An image wider than 2:1 fills the width, otherwise the height. With maxWidth 1000 (a
		// 1000x500 box), a 3000x1000 bitmap gives 1000x333 at left 0, top 83; a 400x800 bitmap
		// gives 250x500 at left 375, top 0.
		if ((float) width / height > 2.0)
		{
			drawWidth = outer.maxWidth;
			drawHeight = drawWidth * height / width;
		}
		else
		{
			drawHeight = outer.maxWidth / 2;
			drawWidth = drawHeight * width / height;
		}
		int left = (outer.maxWidth - drawWidth) / 2;
		int top = (outer.maxWidth / 2 - drawHeight) / 2;
		background.setBounds(new Rect(left, top, drawWidth + left, drawHeight + top));
		holder.background.invalidateSelf();
		holder.invalidateSelf();
		outer.textView.requestLayout();
		
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of start..end out of the span.
		outer.textView.getText().setSpan(new ImageSpan(holder, ImageSpan.ALIGN_BOTTOM), outer.start, outer.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
