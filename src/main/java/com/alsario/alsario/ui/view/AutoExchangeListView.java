/*
 * Makes a ListView measure to the full height of all its items rather than a scrolling window, by
 * always measuring height against a very large AT_MOST limit and ignoring the parent's height
 * spec.
 */
package com.alsario.alsario.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class AutoExchangeListView extends ListView {

       public AutoExchangeListView(Context context) {
             super(context);
        }

        public AutoExchangeListView(Context context, AttributeSet attrs) {
             super(context, attrs);
        }

        public AutoExchangeListView(Context context, AttributeSet attrs,
                    int defStyle) {
             super(context, attrs, defStyle);
        }

       @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
             // Shifting right by 2 keeps the size inside the MeasureSpec size bits.
             int expandSpec = View.MeasureSpec.makeMeasureSpec(
                          Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
             super.onMeasure(widthMeasureSpec, expandSpec);
        }
 }
