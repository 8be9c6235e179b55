/*
 * Hosts the discover main page: a ViewPager of five tabs under a sliding tab strip, plus a search
 * entry. Tab 0 is the trend page, and each other tab is a TopicDynamicFragment2 given its index
 * and topic id. Page-change callbacks are passed on to both the tab strip and the pager adapter.
 * The fragment registers on the default EventBus in loadData and unregisters in onDestroyView; an
 * "EVT_TO_DISCOVER_LIST_HEAD" event scrolls the current tab back to its top.
 */
package com.alsario.alsario.fragment.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsario.alsario.R;
import com.alsario.alsario.fragment.TopicDynamicFragment2;
import com.alsario.alsario.fragment.discover.DiscoverCollectionFragment;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.ui.scrollpager.PagerSlidingTabStrip;
import com.alsario.alsario.ui.scrollpager.TabFragmentPagerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 发现主页面
 */
public class DiscoverFragment2
        extends BaseFragment
        implements ViewPager.OnPageChangeListener {

    /**
     * The tab titles and the topic ids of the tabs, in the same order.
     */
    private static final String[] tabTitles = { "广场", "美容", "护肤", "穿搭", "塑身" };
    /**
     * Matches tabTitles index by index; ids[0] is never read because the trend tab takes no
     * arguments.
     */
    private static final String[] tabIds = { "0", "9", "10", "11", "12" };
    private String[] titles;
    private String[] ids;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Index matches the pager position, which lets onEventMainThread index it with getCurrentItem.
     */
    private List< BaseFragment > fragments = new ArrayList< BaseFragment >();
    private TabFragmentPagerAdapter pagerAdapter;

    private View rootView;
    View.OnClickListener searchClickListener = new SearchClickListener( this );

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState ) {

        // Inflated without a parent; kept so loadData can find the search button, tabs and pager.
        rootView = inflater.inflate( R.layout.fragment_main_discover2, null );
        return rootView;
    }

    @Override
    protected final void loadData() {
        if ( rootView != null ) {
            // 搜索事件
            rootView.findViewById( R.id.rl_search ).setOnClickListener( searchClickListener );

            tabStrip = ( PagerSlidingTabStrip )rootView.findViewById( R.id.tabs );
            viewPager = ( ViewPager )rootView.findViewById( R.id.viewpager );
        }
        // Still registers for events with no activity, but builds no pages; the size check in
        // onEventMainThread then stops a lookup into the empty list.
        if ( getActivity() == null ) {
            EventBus.getDefault().register( this );
            return;
        }

        // 趋势屏
        fragments.add( new DiscoverCollectionFragment() );
        // 话题列表及详细
        titles = tabTitles;
        ids = tabIds;
        // Starts at 1 because position 0 is already the trend page; for example i = 2 gives the
        // tab titled "护肤" the id "10".
        for ( int i = 1; i < titles.length; i++ ) {
            Bundle args = new Bundle();
            // Each topic tab receives its tab index and its topic id.
            args.putInt( "extra_position", i );
            args.putString( "extra_sub_type", "collection" );
            args.putString( "extra_id", ids[ i ] );
            TopicDynamicFragment2 fragment = new TopicDynamicFragment2();
            // The feed type is set on the instance itself, not passed in the arguments bundle.
            fragment.feedType = "DiscoverFeed";
            fragment.setArguments( args );
            fragments.add( fragment );
        }

        pagerAdapter = new TabFragmentPagerAdapter( getChildFragmentManager(), fragments,
                titles );

        // The limit equals the page count, so every tab stays alive instead of being rebuilt on
        // swipe.
        viewPager.setOffscreenPageLimit( fragments.size() );
        viewPager.setAdapter( pagerAdapter );
        // This fragment receives page events and passes each one to tabStrip.
        viewPager.setOnPageChangeListener( this );

        tabStrip.setIndicatorColorResource( R.color.color_eded63 );
        tabStrip.setCheckedTextColorResource( R.color.white );
        tabStrip.setUnCheckedTextColorResource( R.color.color_white_ccffffff );
        tabStrip.setTypeLineWidth( 1 );
        tabStrip.setTypeLine( 1 );
        tabStrip.setTitltSizeDp( 16 );

        tabStrip.setViewPager( viewPager );
        EventBus.getDefault().register( this );
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration made on either path through loadData.
        EventBus.getDefault().unregister( this );
        super.onDestroyView();
    }

    @Override
    public void onPageScrollStateChanged( int arg0 ) {
        tabStrip.onPageScrollStateChanged( arg0 );
    }

    @Override
    public void onPageScrolled( int position, float positionOffset,
            int positionOffsetPixels ) {
        tabStrip.onPageScrolled( position, positionOffset, positionOffsetPixels );

    }

    @Override
    public void onPageSelected( int arg0 ) {
        tabStrip.onPageSelected( arg0 );
        // The adapter is told of the selection as well as the tab strip.
        pagerAdapter.onPageSelected(arg0);

    }

    public void onEventMainThread( KeyValue msg ) {
        // Acts only on this key and only once the pager exists; the size check guards against a
        // missing page.
        if ( "EVT_TO_DISCOVER_LIST_HEAD".equals( msg.key ) && viewPager != null ) {
            int index = viewPager.getCurrentItem();
            if ( fragments != null && fragments.size() > index ) {
                fragments.get( index ).scrollToTop();
            }
        }
    }
}
