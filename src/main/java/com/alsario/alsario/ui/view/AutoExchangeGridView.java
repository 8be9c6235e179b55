/*
 * Makes a GridView take the full height of all its rows instead of scrolling inside a bounded
 * height, by replacing the incoming height spec with a very large AT_MOST limit.
 */
package com.alsario.alsario.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class AutoExchangeGridView extends GridView {
       public AutoExchangeGridView(Context context) {
             super(context);
        }

        public AutoExchangeGridView(Context context, AttributeSet attrs) {
             super(context, attrs);
        }

        public AutoExchangeGridView(Context context, AttributeSet attrs,
                    int defStyle) {
             super(context, attrs, defStyle);
        }

       @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
             // The shift keeps the size within the bits a MeasureSpec holds for size.
             int expandSpec = View.MeasureSpec.makeMeasureSpec(
                          Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
             super.onMeasure(widthMeasureSpec, expandSpec);
        }
 }
