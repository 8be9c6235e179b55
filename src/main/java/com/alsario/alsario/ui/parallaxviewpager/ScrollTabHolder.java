package com.alsario.alsario.ui.parallaxviewpager;

import android.widget.AbsListView;
import android.widget.ScrollView;

public interface ScrollTabHolder {

	/**
	 * Lets a page line up its own scroll with the shared header.
	 */
	void adjustScroll(int scrollHeight, int headerHeight);
	
	void onScrollViewScroll(ScrollView view, int l, int t, int oldl, int oldt, int pagerPosition);
	
	/**
	 * pagerPosition tells which page the scroll event came from.
	 */
	void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerPosition);

}
