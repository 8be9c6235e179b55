/*
 * Supplies drawables for <img> tags in HTML shown in an EditText. getDrawable returns a grey
 * placeholder at once and starts an asynchronous Universal Image Loader request. When the request
 * finishes, ImageLoadedListener swaps in the bitmap and sets an ImageSpan over the start..end
 * range of the text. All images share one box sized from the screen width.
 */
package com.alsario.alsario.net.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.device.ScreenUtil;
import com.alsario.alsario.view.ImageOptionsFactory;

public final class HtmlImageGetter implements Html.ImageGetter
{
	Context context;
	EditText textView;
	int start;
	int end;
	private static final DisplayImageOptions options = ImageOptionsFactory.createDisplayOptions();
	
	/**
	 * Screen width minus 20dp; for example, if the screen is 1080px and 20dp converts to 40px,
	 * maxWidth is 1040.
	 */
	int maxWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(20.0F);
	
	public HtmlImageGetter(Context context, EditText textView, int start, int end) 
	{
		this.context = context;
		this.textView = textView;
		this.start = start;
		this.end = end;
	}
	
	public final Rect getBounds() 
	{
		// Returns a fresh Rect on each call, half as tall as it is wide: a maxWidth of 1040 gives
		// 1040x520.
		return new Rect(0, 0, maxWidth, maxWidth / 2);
	}
	
	@Override
	public final Drawable getDrawable(String url) 
	{
		PlaceholderDrawable urlDrawable = new PlaceholderDrawable(context);
		ImageLoader.getInstance().loadImage(url, options, new ImageLoadedListener(this, urlDrawable));
		return urlDrawable;
	}
	
	public final class PlaceholderDrawable extends BitmapDrawable 
	{
		protected Drawable background;
	    
	    public PlaceholderDrawable(Context context) 
	    {
	    	setBounds(HtmlImageGetter.this.getBounds());
			background = context.getResources().getDrawable(R.drawable.shape_grey_bg);
			background.setBounds(HtmlImageGetter.this.getBounds());
	    }
	    
	    @Override
        public final void draw(Canvas canvas) 
	    {
	        super.draw(canvas);
	        if(background != null) 
	        {
	            background.draw(canvas);
	        }
	    }
	}
}
