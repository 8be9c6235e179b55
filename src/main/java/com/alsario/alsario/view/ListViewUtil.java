package com.alsario.alsario.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Helpers for ListViews placed inside a ScrollView.
 */
public final class ListViewUtil {
    private ListViewUtil() {
    }

    /**
     * Sets the list's height to the total height of its rows and dividers, so a list inside a
     * ScrollView shows every row instead of scrolling itself. A list without an adapter is left
     * as it is.
     */
    public static void setListViewHeightByContent(ListView listView) {
        // The adapter supplies the rows measured below.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Rows are measured with no limit on width or height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // No view is recycled, so every row builds a new view; the work grows with the row
            // count.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three 50 px rows with a 2 px divider give 150 + 4 = 154.
        // An empty list gets height 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        // setLayoutParams asks for a new layout with the new height.
        listView.setLayoutParams(params);
    }
}
