/*
 * Builds a tab bar of radio buttons tied to a ViewPager, with an indicator image that slides under
 * the tabs. initView inflates one of two layouts, gives the pager its adapter, sizes each tab and
 * the indicator to the view width divided by the title count, adds the buttons and checks the
 * first. Checking a button moves the pager, and selecting a page loads its fragment and clicks the
 * matching button. Page scrolling moves the indicator only when the alternate layout is off.
 * initView must run before any other method, because the child views are found there.
 */
package com.alsario.alsario.ui.scrollpager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alsario.alsario.R;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.device.ScreenUtil;

import java.util.List;

/**
 *
 * 水平滚动选项导航(带指示）
 *
 */
public class TabHorizontalScrollView extends RelativeLayout implements
        ViewPager.OnPageChangeListener {

    public final static String TAG = " TabHorizontalScrollView";
    int mPositionNow;
    private int mIndicatorWidth;
    private ImageView mIndicatorView;
    /**
     * Indicator left and top as recorded on the first onPageScrolled call; every later move is an
     * offset from this origin, and both stay 0 until that call.
     */
    private int mIndicatorViewLeft;
    private int mIndicatorViewTop;
    private boolean mFirstScrolled = true;
    private boolean mUseNewLayout = false;
    private int mViewWidth = 0;
    private List<BaseFragment> mFragments;

    private LayoutInflater mInflater;

    private int[] titles;
    private Context context;

    RadioGroup mRadioGroup;
    ViewPager mViewPager;

    public TabHorizontalScrollView(Context context) {
        this(context, null);
    }

    public TabHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initNavigationHSV() {
        mInflater = LayoutInflater.from(context);
        // Clearing first keeps a repeated initView from stacking a second set of buttons.
        mRadioGroup.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.item_nav_radiogroup,
                    null);
            // The id equals the tab index, so the checkedId seen in setListener is also the page
            // index.
            radioButton.setId(i);
            radioButton.setText(titles[i]);
            if (mUseNewLayout) {
                final ColorStateList colorStateList = getResources().getColorStateList(R.color.button_text);
                if (colorStateList != null) {
                    radioButton.setTextColor(colorStateList);
                }
                radioButton.setBackgroundResource(R.drawable.selector_item_green);
            }
            // Inflated with a null parent, the button has no layout params of its own, so width
            // and height are set here.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mIndicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            radioButton.setLayoutParams(params);
            mRadioGroup.addView(radioButton);
        }
    }

    /**
     * 指示器跟随手指滚动
     *
     * @param dx 水平滚动距离
     */
    private void setIndicatorPositionByDx(int dx) {
        if (mIndicatorView != null) {
            // dx is the full distance from the recorded origin, not a step, so repeated calls with
            // the same dx leave the indicator in place.
            mIndicatorView.layout(mIndicatorViewLeft + dx, mIndicatorViewTop,
                    mIndicatorViewLeft + dx + mIndicatorView.getWidth(), mIndicatorViewTop
                            + mIndicatorView.getHeight());
            mIndicatorView.invalidate();
        }
    }

    /**
     * 设置监听 viewpager与radiogroup联动
     */
    private void setListener() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The null check keeps an id with no matching child from moving the pager, and the
                // index is stored either way. Clicking a RadioButton that is already checked does
                // not fire this listener again, so the round trip through onPageSelected stops
                // after one pass.
                if (mRadioGroup.getChildAt(checkedId) != null) {
                    mViewPager.setCurrentItem(checkedId);
                }
                mPositionNow = checkedId;
            }
        });
    }

    public void initView(int[] titles, List<BaseFragment> fragments,
                         TabFragmentPagerAdapter adapter) {
        this.titles = titles;
        this.mFragments = fragments;

        if (mUseNewLayout) {
            LayoutInflater.from(context).inflate(R.layout.default_layout_tab_horizontal_scrollview, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_tab_horizontal_scrollview, this);
        }
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
        mIndicatorView = (ImageView) findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setPageTransformer(true, new FadeInOutPageTransformer());
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);
        final int screenWidth = mViewWidth == 0 ? ScreenUtil.getScreenWidth() : mViewWidth;
        // For example, a 1080-pixel width and 4 titles give 270-pixel tabs and indicator; titles
        // must not be empty.
        mIndicatorWidth = screenWidth / titles.length;
        ViewGroup.LayoutParams params = mIndicatorView.getLayoutParams();
        params.width = mIndicatorWidth;
        mIndicatorView.setLayoutParams(params);
        initNavigationHSV();
        // The listener is set before the click below, so checking the first button also moves the
        // pager to page 0.
        setListener();
        // select the first one by default
        mRadioGroup.getChildAt(0).performClick();
        mPositionNow = 0;
    }

    public void initView(int[] titles, List<BaseFragment> fragments,
                         TabFragmentPagerAdapter adapter, boolean useNewLayout) {
        // Each overload sets its field before chaining down to the three-argument version, which
        // reads them.
        mUseNewLayout = useNewLayout;
        initView(titles, fragments, adapter);
    }

    public void initView(int[] titles, List<BaseFragment> fragments,
                         TabFragmentPagerAdapter adapter, boolean useNewLayout, final int viewWidth) {
        mViewWidth = viewWidth;
        initView(titles, fragments, adapter, useNewLayout);
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int arg2) {

        if (!mUseNewLayout) {
            if (mFirstScrolled) {
                // 首次滑动
                mFirstScrolled = false;
                // The first scroll callback only records the origin and moves nothing.
                mIndicatorViewTop = mIndicatorView.getTop();
                mIndicatorViewLeft = mIndicatorView.getLeft();
            } else {
                // Offset from the origin is the fraction scrolled times the current tab width plus
                // the whole tabs passed; position 1 with offset 0.5 and 270-pixel tabs gives 135 +
                // 270 = 405.
                setIndicatorPositionByDx(this.mRadioGroup != null
                        ? ((int) (offset * this.mRadioGroup
                        .getChildAt(position).getWidth()) + position
                        * mIndicatorWidth)
                        : 0);
            }
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // The fragment list must line up with the pages by index; ensureLoaded runs for each newly
        // selected page.
        BaseFragment fragment = mFragments.get(arg0);
        fragment.ensureLoaded();
        if (mRadioGroup != null && mRadioGroup.getChildCount() > arg0) {
            mRadioGroup.getChildAt(arg0).performClick();
        }
    }

    public void setIndicatorPosition() {
        if (!mUseNewLayout) {
            // Places the indicator at the stored tab's slot from the recorded origin, for example
            // tab 2 with 270-pixel tabs at 540.
            setIndicatorPositionByDx(mPositionNow * mIndicatorWidth);
        }
    }
}
