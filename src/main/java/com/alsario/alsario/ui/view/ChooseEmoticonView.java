/*
 * Shows the emoticon set as swipeable pages of grids, with a row of dots marking the current page,
 * and reports picks to an IEmojiSelectedListener. initView inflates the layout, computes the page
 * count, hands the grid click listener to GridPagerAdapter and draws the dots; it must be called
 * once after construction. A grid click turns the page and cell into an emoticon index and reports
 * that emoticon's tag or "/DEL".
 */
package com.alsario.alsario.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsario.alsario.R;
import com.alsario.alsario.adapter.pager.GridPagerAdapter;
import com.alsario.alsario.data.EmoticonManager;
import com.alsario.alsario.logger.Logger;

public class ChooseEmoticonView extends LinearLayout implements
        ViewPager.OnPageChangeListener {

    public final static String TAG = " ChooseEmoticonView";

    public static final int EMOJI_PER_PAGE = 27;

    ViewPager viewPager;

    private GridPagerAdapter pagerAdapter;

    private LinearLayout indicator;
    private int pageCurrent;
    private int pageCount;

    IEmojiSelectedListener listener;

    private Context context;

    public interface IEmojiSelectedListener {
        void onEmojiSelected(String name);
    }

    public ChooseEmoticonView(Context context) {
        super(context, null);
        this.context = context;
    }

    public ChooseEmoticonView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ChooseEmoticonView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void setCurIndicator(int index) {
        indicator.removeAllViews();
        // With one page or none, the dot row is hidden and nothing is drawn.
        if (pageCount <= 1) {
            indicator.setVisibility(GONE);
            return;
        }

        // All dots are rebuilt on each page change, the one at index using the selected image and
        // the rest the unselected one; ids equal their page numbers.
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(0, 5, 0, 5);
            imageView.setId(i);
            if (i == index) {
                imageView
                        .setBackgroundResource(R.mipmap.ic_viewpager_indicator_selected);
            } else {
                imageView
                        .setBackgroundResource(R.mipmap.ic_viewpager_indicator_unselected);
            }
            indicator.addView(imageView);
        }
        indicator.setVisibility(VISIBLE);
    }

    public void initView(IEmojiSelectedListener listener) {
        LayoutInflater.from(context).inflate(
                R.layout.layout_choose_emoticon_view, this);
        this.listener = listener;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (LinearLayout) findViewById(R.id.indicator);

        // Float division rounds the page count up: 60 emoticons over 27 per page give 2.22, so 3
        // pages.
        this.pageCount = (int) Math.ceil(EmoticonManager.getEmoticonCount()
                / (EMOJI_PER_PAGE * 1f));

        pagerAdapter = new GridPagerAdapter(context, pageCount, emojiListener);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all pages attached once made.
        viewPager.setOffscreenPageLimit(pageCount);
        viewPager.setOnPageChangeListener(this);
        setCurIndicator(0);
    }

    /**
     * Created with the view, before initView, which passes it to the adapter.
     */
    public AdapterView.OnItemClickListener emojiListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int positionInPage, long id) {
            int position = viewPager.getCurrentItem();
            // Page 1, cell 5 gives index 1 × 27 + 5 = 32.
            int index = position * EMOJI_PER_PAGE + positionInPage;
            if (null != listener) {

                int emoticonCount = EmoticonManager.getEmoticonCount();
                // Cell 27, the one after a page's 27 emoticon cells, and any cell beyond the last
                // emoticon both report "/DEL".
                if (positionInPage == EMOJI_PER_PAGE || index >= emoticonCount) {
                    if (null != listener) {
                        listener.onEmojiSelected("/DEL");
                    }
                } else {
                    String str = EmoticonManager.getTagByIndex(index);
                    // An empty tag sends nothing.
                    if (!TextUtils.isEmpty(str) && null != listener) {
                        listener.onEmojiSelected(str);
                    }
                }
            }
            // Every click is logged, even with no listener set.
            Logger.warn(TAG,
                    "onItemClick  position=" + position + " arg2="
                            + positionInPage + " arg3=" + id);
        }
    };

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurIndicator(position);
    }
}
