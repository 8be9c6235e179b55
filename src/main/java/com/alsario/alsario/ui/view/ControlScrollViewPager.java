/*
 * Turns a ViewPager's touch paging on or off, and it starts off. While off, both touch hooks
 * return false, so the pager neither intercepts nor handles touches and they stay with its
 * children, while setCurrentItem still changes pages.
 */
package com.alsario.alsario.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

//自定义类控制ViewPage是否可以滑动
public class ControlScrollViewPager extends ViewPager {


    private boolean scrollable = false;

    public ControlScrollViewPager(Context context) {
            super(context);
    }

   public ControlScrollViewPager(Context context,AttributeSet attrs){
           super(context,attrs);
   }


    public void setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            return scrollable ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
            return scrollable ? super.onInterceptTouchEvent(event) : false;
    }

   }
