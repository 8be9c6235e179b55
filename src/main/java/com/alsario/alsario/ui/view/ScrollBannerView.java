/*
 * Shows a paging banner made of a ViewPager filled by a caller-supplied adapter, a row of
 * indicator dots and a timer that advances the page. initView must run first: it inflates the
 * layout, finds the pager and dot row, swaps in a fixed-duration scroller and registers this view
 * as page listener and as the pager's banner view. refresh then sizes the pager, notifies the
 * adapter, resets to page 0 and restarts the timer. Each timer tick increments nowPagerNum and
 * posts it through timerHandler, which sets the pager's item; onPageSelected redraws the dots and
 * stores the position. Positions are not wrapped, so dot and click indexes are reduced modulo
 * banners.size().
 */
package com.alsario.alsario.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.alsario.alsario.R;
import com.alsario.alsario.adapter.pager.BasePagerAdapter;
import com.alsario.alsario.device.ScreenUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollBannerView extends LinearLayout implements ViewPager.OnPageChangeListener {
	BannerViewPager viewPager;

	private LinearLayout bannerIndicator;
	private List<?> banners;
	private BasePagerAdapter pagerAdapter;
	private RelativeLayout.LayoutParams params;
	private BannerClickListener bannerListener;
	private Context context;
	private Timer mAutoScrollTimer;
	private TimerTask mAutoScrolTimerTask;
	
	/**
	 * Last selected pager position, shared by the timer task (which increments it), onPageSelected
	 * and the resets in initView and refresh; it can grow past the banner count.
	 */
	int nowPagerNum = 0;
	Message message;
	/**
	 * The timer thread only sends messages whose what field is the target page; setCurrentItem
	 * runs in handleMessage on this Handler's thread.
	 */
	Handler timerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(msg.what);
		}

	};
	
	private static final int BANNER_SCROLL_INTERVAL_TIME = 4000;
	private static final int BANNER_SCROLL_TIME = 300;
	
	public ScrollBannerView(Context context) {
		super(context,null);
		this.context = context;
	}

	public ScrollBannerView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ScrollBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Must be called before refresh or startAutoScroll, which dereference viewPager and
	 * bannerIndicator; the scroller is replaced before the adapter is attached.
	 */
	public void initView(BasePagerAdapter pagerAdapter , List<?> banners,BannerClickListener bannerListener){
		
		LayoutInflater.from(context).inflate(R.layout.layout_scroll_banner_view, this);
		this.banners = banners;
		this.bannerListener = bannerListener;
		viewPager = (BannerViewPager) findViewById(R.id.banner_view_pager);
		bannerIndicator = (LinearLayout) findViewById(R.id.banner_indicator);
		initViewPagerScrollSpeed();
		this.pagerAdapter = pagerAdapter;
		viewPager.setAdapter(this.pagerAdapter);
		viewPager.setBannersView(this);
		viewPager.setOnPageChangeListener(this);
		nowPagerNum = 0;
	}

	public void onBannerClick() {
		if (banners != null && bannerListener != null) {
			// Example: 3 banners with pager item 7 gives 7 % 3 = 1, so the listener receives index
			// 1.
			int currentItem = viewPager.getCurrentItem() % banners.size();
			bannerListener.OnBannerClick(currentItem);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Storing the position lets the next timer tick continue from a page the user swiped to.
		setCurIndicator(arg0);
		nowPagerNum = arg0;
	}

	public void refresh() {
		if (params == null) {
			// Default size is screen width by half of it, e.g. 1080 wide gives 1080x540; a
			// setParams call before the first refresh replaces it.
			params = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenWidth() / 2);
		}
		viewPager.setLayoutParams(params);
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
		
		// Stopping before starting keeps a single timer, and its first tick comes 4000 ms after
		// this refresh.
		stopAutoScroll();
		
		nowPagerNum = 0;
		setCurIndicator(0);
		
		startAutoScroll();
	}
	
	
	/**
	 * Rebuilds every dot on each call; with 0 or 1 banner the row is hidden. Example: 4 banners at
	 * position 6 gives 6 % 4 = 2, so the third dot is selected.
	 */
	private void setCurIndicator(int position) {
		bannerIndicator.removeAllViews();
		int bannersSize = 0;
		if (banners != null) {
			bannersSize = banners.size();
		}
		if (bannersSize == 0) {
			bannerIndicator.setVisibility(View.GONE);
		} else if (bannersSize == 1) {
			bannerIndicator.setVisibility(View.GONE);
		} else {
			position = position % bannersSize;
			for (int i = 0; i < bannersSize; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setPadding(0, 5, 0, 5);
				imageView.setId(i);
				if (i == position) {
					imageView.setBackgroundResource(R.mipmap.ic_viewpager_indicator_selected);
				} else {
					imageView.setBackgroundResource(R.mipmap.ic_viewpager_indicator_unselected);
				}
				bannerIndicator.addView(imageView);
			}
			bannerIndicator.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Reflection puts a FixedSpeedScroller with an accelerate interpolator into ViewPager's
	 * private mScroller field; any exception is swallowed and the pager keeps its own scroller.
	 */
	private void initViewPagerScrollSpeed() {
		try {
			Field mScroller = null;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);  
			FixedSpeedScroller scroller = new FixedSpeedScroller(
			viewPager.getContext(), new AccelerateInterpolator());
			mScroller.set(viewPager, scroller);
		} catch (Exception e) {
		}
	}	
	
	
	/**
	 * Takes effect only at the next refresh, which applies params to the pager.
	 */
	public void setParams(RelativeLayout.LayoutParams params) {
		this.params = params;
	}

	public void setBannerClickListener(BannerClickListener bannerListener) {
		this.bannerListener = bannerListener;
	}

	/**
	 * 
	 * 点击图片切换
	 */
	public interface BannerClickListener {
		public void OnBannerClick(int postion);
	}

	/**
	 * 
	 * 修改viewpager滚动速度
	 */
	public class FixedSpeedScroller extends Scroller {

		/**
		 * Both startScroll overloads pass this value, so a page change takes 300 ms unless
		 * setmDuration changes it.
		 */
		private int mDuration = BANNER_SCROLL_TIME;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public int getmDuration() {
			return mDuration;
		}

		public void setmDuration(int mDuration) {
			this.mDuration = mDuration;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// The duration requested by the caller is replaced by mDuration.
			super.startScroll(startX, startY, dx, dy, mDuration);
		}
	}
	
	
	/**
	 * 开启定时切换图片
	 */
	public void startAutoScroll() {
		
		// Cancelling any earlier timer and task first stops repeated calls from stacking ticks.
		if( mAutoScrollTimer != null ) {
			mAutoScrollTimer.cancel();
		}
		if( mAutoScrolTimerTask != null ) {
			mAutoScrolTimerTask.cancel();
		}
		
		// Fewer than two banners leaves nothing to rotate, so no new timer is made after the old
		// ones are cancelled.
		if (banners == null || banners.size() <= 1) {
			return;
		}

		mAutoScrollTimer = new Timer();
		mAutoScrolTimerTask = new TimerTask() {
			public void run() {
				message = timerHandler.obtainMessage();
				nowPagerNum++;
				message.what = nowPagerNum;
				timerHandler.sendMessage(message);
			}
		}; 
		
		// First tick after 4000 ms, then one every 4000 ms.
		mAutoScrollTimer.schedule(mAutoScrolTimerTask, BANNER_SCROLL_INTERVAL_TIME, BANNER_SCROLL_INTERVAL_TIME);
	}
	
	
	/**
	 * 关闭图片定时器
	 */
	public void stopAutoScroll() {
		// Nulling the fields lets startAutoScroll and a second stop see that no timer is running.
		if (mAutoScrolTimerTask != null) {
			mAutoScrolTimerTask.cancel();
			mAutoScrolTimerTask = null;
		}
		if (mAutoScrollTimer != null) {
			mAutoScrollTimer.cancel();
			mAutoScrollTimer = null;
		}
	}
	
	
}
