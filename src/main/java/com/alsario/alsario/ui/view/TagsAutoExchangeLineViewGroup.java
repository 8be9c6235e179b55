/*
 * Places children left to right and starts a new row when the next child would pass the available
 * width. onMeasure measures visible children, records the tallest height in mHeight, counts rows
 * and stops after MAX_LINE rows, then picks a height from the measure mode. onLayout reads the
 * mHeight that onMeasure left as each row's height, so measuring has to run before layout.
 */
package com.alsario.alsario.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alsario.alsario.device.ScreenUtil;

/**
 * 流式布局容器，自动换行排版，上限支持2行
 * 
 */
public class TagsAutoExchangeLineViewGroup extends ViewGroup {

	// 此处设置横向和纵向间隔
	private static int PAD_H = 20;
	/**
	 * These spacings are static and both constructors overwrite them with 6 dp and 3 dp in pixels,
	 * so the 20 defaults apply only before the first instance.
	 */
	private static int PAD_W = 20;
	private static final int MAX_LINE = 2;
	

	public TagsAutoExchangeLineViewGroup(Context context) {
		super(context);
		PAD_H = ScreenUtil.dpToPx(3.0F);
		PAD_W = ScreenUtil.dpToPx(6.0F);
	}

	public TagsAutoExchangeLineViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		PAD_H = ScreenUtil.dpToPx(3.0F);
		PAD_W = ScreenUtil.dpToPx(6.0F);
	}

	/**
	 * Example: width 300, children 100 wide, PAD_W 12 gives x = 0, 112, 224; the fourth would end
	 * at 436 > 300, so it wraps to y = mHeight + PAD_H.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cl = 0;
		int ct = 0;
		int cc = getChildCount();
		int width = r - l;

		for (int index = 0; index < cc; index++) {
			View child = getChildAt(index);
			if (child.getVisibility() == GONE) {
				continue;
			}

			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();

			if (cl + cw > width) {
				ct += mHeight + PAD_H;
				cl = 0;
			}

			child.layout(cl, ct, cl + cw, ct + ch);

			cl += cw;
			cl += PAD_W;

		}
	}

	/**
	 * Tallest child height seen while measuring, used as the row height in both passes.
	 */
	private int mHeight = 0;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int cwidth = 0;
		int cheight = 0;
		int ht = 0;
		// Reserves one PAD_W and the right padding; this width is also reported as the view's own
		// measured width.
		int pwidth = MeasureSpec.getSize(widthMeasureSpec) -PAD_W - getPaddingRight();
		int pheight = MeasureSpec.getSize(heightMeasureSpec) -PAD_H - getPaddingBottom();

		int count = getChildCount();
		
		int childHeightMeasureSpec;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(pheight, MeasureSpec.AT_MOST);
		} else {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		
		int currentLine = 1;
		for (int index = 0; index < count; index++) {
			View child = getChildAt(index);
			if (child.getVisibility() == GONE) {
				continue;
			}

			child.measure(MeasureSpec.makeMeasureSpec(pwidth, MeasureSpec.AT_MOST), childHeightMeasureSpec);

			int cw = child.getMeasuredWidth();
			mHeight = Math.max(mHeight, child.getMeasuredHeight());

			if (cwidth + cw > pwidth) {
				currentLine++;
				// Children after the second row are never measured.
				if( currentLine > MAX_LINE ) {
					break;
				}
				ht += mHeight + PAD_H;
				cwidth = 0;
			}

			cwidth += cw;
			cwidth += PAD_W;
		}

		// Example: mHeight 40, PAD_H 9 and two rows give ht 49 and content height 89, used when
		// unspecified or when smaller than pheight under AT_MOST; otherwise pheight is used.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			cheight = mHeight + ht;
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && mHeight + ht < pheight) {
			cheight = mHeight + ht;
		} else {
			cheight = pheight;
		}

		setMeasuredDimension(pwidth, cheight);
	}

}
