/*
 * Pages an emoji grid. Each page is a new GridView with 7 columns backed by an EmojiAdapter whose
 * start offset is 27 times the page index, so page 2 starts at 54. The page count comes from the
 * caller, and all grids share the caller's item click listener. Each page view is its own key,
 * matched by identity and removed on destroy.
 */
package com.alsario.alsario.adapter.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alsario.alsario.R;
import com.alsario.alsario.adapter.EmojiAdapter;

public final class GridPagerAdapter extends PagerAdapter {
    protected AdapterView.OnItemClickListener itemClickListener;

    protected Context context;

    /**
     * The number of pages, as given by the caller.
     */
    int pageCount;

    public GridPagerAdapter(Context context, int pageCount, AdapterView.OnItemClickListener itemClickListener) {
        super();
        this.context = context;
        this.pageCount = pageCount;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        // A count of zero still yields one page, so the pager is never empty. Any other value,
        // including a negative one, is returned unchanged.
        return pageCount == 0 ? 1 : pageCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        GridView gv = new GridView(context);
        gv.setOnItemClickListener(itemClickListener);
        // 27 items per page, 7 columns
        EmojiAdapter ea = new EmojiAdapter(context, 27 * position);
        gv.setAdapter(ea);
        gv.setNumColumns(7);
        gv.setHorizontalSpacing(5);
        gv.setVerticalSpacing(5);
        gv.setGravity(Gravity.CENTER);
        gv.setSelector(R.drawable.selector_btn_grey_shape);
        // The grid is added to the container and returned as the page's key.
        container.addView(gv);
        return gv;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
