/*
 * Declares scroll and header-adjustment callbacks for ScrollView and AbsListView pages. Every
 * method has an empty default body, so an implementer overrides only the calls it needs and the
 * rest do nothing.
 */
package com.alsario.alsario.ui.parallaxviewpager;

import android.widget.AbsListView;
import android.widget.ScrollView;

public interface ScrollTabHolder {

	default void adjustScroll(int scrollHeight, int headerHeight) {
	}
	
	default void onScrollViewScroll(ScrollView view, int l, int t, int oldl, int oldt, int pagerPosition) {
	}
	
	default void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerPosition) {
	}

	/**
	 * Lines a page up with the header when the header can move between minOffset and maxOffset.
	 */
	default void adjustScroll(int scrollHeight, int minOffset, int maxOffset) {
	}

	default void setScrollY(int scrollY) {
	}

	/**
	 * A separate overload from the five-argument onListViewScroll, so overriding one does not
	 * receive calls made to the other.
	 */
	default void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerPosition, int scrollY) {
	}

	default void scrollParentHeader(boolean isUp, int scrollHeight, int position) {
	}

}
