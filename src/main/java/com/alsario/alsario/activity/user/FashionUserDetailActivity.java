/*
 * Shows a fashion user's profile page: a header card filled from the FashionUserItem passed in the
 * launching Intent, a WebView with a progress bar, and a background image that stretches when the
 * page is pulled down at its top. onCreate binds the views, sizes the image to half the screen
 * width, hands it to ParallaxHelper, and queues a UserRelationRequest to the fashion/user endpoint
 * whose result goes to FashionUserDetailCallback. The touch listener and onScrollChanged share one
 * scroll view: the first resizes the image while the view sits at its top, the second fades the
 * title bar in as the page scrolls. updateFollowButton redraws the follow control from
 * userProfile.relationType.
 */
package com.alsario.alsario.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.alsario.alsario.R;
import com.alsario.alsario.activity.BaseActivity;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.data.UserDataListener;
import com.alsario.alsario.data.UserErrorListener;
import com.alsario.alsario.data.UserRelationRequest;
import com.alsario.alsario.model.bean.user.FashionUserItem;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.view.ImageOptionsFactory;
import com.alsario.alsario.util.ParallaxHelper;
import com.alsario.alsario.device.ScreenUtil;
import com.alsario.alsario.thirdparty.umeng.ShareUtil;
import com.alsario.alsario.ui.view.ObservableScrollView;

/**
 * 潮人个人详情页面
 */
public class FashionUserDetailActivity extends BaseActivity implements
		ObservableScrollView.ScrollViewListener {
	private ImageView shareButton;
	private TextView titleView;
	private RelativeLayout headerLayout;
	private FashionUserItem extraInfo;

	ParallaxHelper parallax;

	ProgressBar progressBar;

	ImageView myIcon;

	DisplayImageOptions avatarOptions;
	DisplayImageOptions defaultOptions;

	ImageView bgImage;

	UserProfile userProfile;
	WebView webView;
	ImageView sexIcon, verifiedIcon;
	TextView nicknameView;
	TextView headlineView;
	private ObservableScrollView scrollView;
	private ImageView focusIcon;
	private TextView focusText;
	/**
	 * headerHeight is read from the title bar's layout params in onCreate; imageHeight is the
	 * resting height of the background image.
	 */
	private int headerHeight;
	private int imageHeight;
	private Matrix matrix;
	/**
	 * Finger Y where a pull-down began; 0 means not yet recorded, which ACTION_MOVE checks before
	 * using it.
	 */
	private float touchStartY;
	LinearLayout focusLayout;

	/**
	 * Scroll offset tied to the end of the title bar fade: with a 1080 px wide screen it is 540,
	 * so the bar is opaque from y = 540 - headerHeight on.
	 */
	private int scrollThreshold;

	/**
	 * One listener object shared by the share button, the follow control and the avatar.
	 */
	View.OnClickListener clickListener = new FashionUserClickListener(this);

	public static void start(Context context, FashionUserItem extraInfo) {
		Intent intent = new Intent(context, FashionUserDetailActivity.class);
		intent.putExtra("extra_info", extraInfo);
		context.startActivity(intent);
	}

	/**
	 * 用系统浏览器打开链接
	 */
	static void openInBrowser(FashionUserDetailActivity activity, String url) {
		// Any exception from starting the view intent, such as no installed app handling it, is
		// caught and printed so the page stays open.
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three looks: Follow shows the active icon with the followed text on grey, Friend the mutual
	 * icon with the same text on grey, and any other non-empty value the follow text on yellow. A
	 * null or empty relationType leaves the control as it is; userProfile itself must be set
	 * before this is called.
	 */
	final void updateFollowButton() {
		if (TextUtils.isEmpty(userProfile.relationType)) {
			return;
		}
		String followValue = userProfile.relationType;
		if ("Follow".equals(followValue)) {
			focusIcon.setImageResource(R.mipmap.button_follow_active);
			focusText.setText(R.string.followed);
			focusText.setTextColor(getResources().getColor(
					R.color.color_a1acad));
			focusLayout
					.setBackgroundResource(R.drawable.selector_btn_grey_shape);
		} else if ("Friend".equals(followValue)) {
			focusIcon.setImageResource(R.mipmap.button_follow_mutual);
			focusText.setText(R.string.followed);
			focusText.setTextColor(getResources().getColor(
					R.color.color_a1acad));
			focusLayout
					.setBackgroundResource(R.drawable.selector_btn_grey_shape);
		} else {
			focusIcon.setImageResource(R.mipmap.button_follow);
			focusText.setText(R.string.follow);
			focusText.setTextColor(getResources().getColor(
					R.color.color_7e7e10));
			focusLayout
					.setBackgroundResource(R.drawable.selector_btn_yellow_shape);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fashion_user_detail);

		extraInfo = (FashionUserItem) getIntent().getSerializableExtra(
				"extra_info");

		bgImage = (ImageView) findViewById(R.id.iv_user_bg);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		shareButton = (ImageView) findViewById(R.id.iv_head_do);
		titleView = (TextView) findViewById(R.id.tv_head_title);
		headerLayout = (RelativeLayout) findViewById(R.id.rl_head_activity);

		scrollView = (ObservableScrollView) findViewById(R.id.ptr_scrollView);

		// view groups of first card
		myIcon = (ImageView) findViewById(R.id.iv_my);
		verifiedIcon = (ImageView) findViewById(R.id.iv_verified);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		sexIcon = (ImageView) findViewById(R.id.iv_sex_icon);
		headlineView = (TextView) findViewById(R.id.tv_headline);
		focusIcon = (ImageView) findViewById(R.id.iv_my_focus);
		focusText = (TextView) findViewById(R.id.tv_my_focus);
		focusLayout = (LinearLayout) findViewById(R.id.ll_my_focus);

		// onclick listener
		shareButton.setOnClickListener(clickListener);
		focusLayout.setOnClickListener(clickListener);

		myIcon.setOnClickListener(clickListener);
		this.findViewById(R.id.rl_head_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		avatarOptions = ImageOptionsFactory.buildOptions(200, R.mipmap.avatar_failure);
		defaultOptions = ImageOptionsFactory.getDefaultOptions();

		shareButton.setVisibility(View.VISIBLE);
		// Touches drive the image stretch and scroll changes drive the title bar fade, both on the
		// same scroll view.
		scrollView.setOnTouchListener(new ScrollTouchListener());

		scrollView.setScrollViewListener(this);
		shareButton.setImageResource(R.mipmap.navbar_share);

		webView.getSettings().setJavaScriptEnabled(true);
		// Every link is loaded in this WebView instead of leaving the app, which is what gives
		// onKeyDown a history to step back through.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url); // 使用当前WebView处理跳转
				return true;// true表示此事件在此处被处理，不需要再广播
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress < 100) {
					progressBar.setVisibility(View.VISIBLE);
					// 设置加载的进度
					progressBar.setProgress(newProgress);
				} else {
					progressBar.setVisibility(View.GONE);
				}
			}
		});

		// ----------------------> initialize fashion user detail header
		if (null != extraInfo) {
			// The title gets the nickname now but stays hidden until onScrollChanged shows it.
			titleView.setText(extraInfo.nickname);
			titleView.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(extraInfo.nickname)) {
				nicknameView.setText(extraInfo.nickname);
			}
			if (!TextUtils.isEmpty(extraInfo.headline)) {
				headlineView.setVisibility(View.VISIBLE);
				headlineView.setText(extraInfo.headline);
			} else {
				headlineView.setVisibility(View.GONE);
			}
		}

		// Both values are half the screen width, so the image is twice as wide as it is tall; 1080
		// px wide gives 540 for each.
		scrollThreshold = (ScreenUtil.getScreenWidth() / 2);
		imageHeight = (ScreenUtil.getScreenWidth() / 2);
		headerHeight = headerLayout.getLayoutParams().height;
		headerLayout.setBackgroundColor(getResources().getColor(
				R.color.color_fashion_user_detail_head));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
		bgImage.setLayoutParams(layoutParams);

		// 视察效果
		parallax = new ParallaxHelper(bgImage, imageHeight);

		// --------------------------> end initialize FashionUserDetailHeader

		headerLayout.getBackground().setAlpha(0);
		matrix = new Matrix();

		ShareUtil.getInstance().init(this);

		// 请求潮人详情
		UserDataManager manager = UserDataManager.getInstance();
		String uid = AppContext.getInstance().getSessionId();
		String userId = extraInfo.id;
		String url = ApiUrls.getBaseUrl() + "fashion/user";
		Request<?> request = new UserRelationRequest(manager, url,
				new UserDataListener(manager, callback, "user"),
				new UserErrorListener(manager, "user", callback), uid, userId);
		request.setTag("fashion/user/");
		manager.requestQueue.addToQueue(request);

	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this is set
	 * when onCreate hands it to the request listeners.
	 */
	ResultCallback callback = new FashionUserDetailCallback(this);

	/**
	 * Turns a downward drag at the top of the scroll view into a taller background image. The
	 * returned consumed flag keeps the scroll view from scrolling while the image stretches.
	 */
	private final class ScrollTouchListener implements View.OnTouchListener {

		// 阻塞scroll滑动事件
		private boolean consumed = true;

		@Override
		public final boolean onTouch(final View v, final MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only a touch starting at the top, with scrollY within 1 px of 0, records a start
				// point.
				if (v.getScrollY() <= 1 && v.getScrollY() >= -1) {
					touchStartY = event.getY();
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Clearing the start makes the next gesture record a fresh one; the event is then
				// passed on to the scroll view.
				touchStartY = 0;
				parallax.reset();
				matrix.reset();
				consumed = false;
				break;

			case MotionEvent.ACTION_MOVE:
				if (v.getScrollY() <= 1 && v.getScrollY() >= -1) {

					// The start can still be 0 if the finger went down while scrolled and reached
					// the top mid-drag; the first move at the top then becomes the start.
					if (Math.abs(touchStartY) < 0.1) {
						touchStartY = event.getY();
					}

					// The image grows by half the finger travel: with imageHeight 540 and the
					// finger 200 px below its start, scroll is 100 and the image becomes 640 px
					// tall.
					float scroll = (event.getY() - touchStartY) / 2;

					// An upward drag is not consumed, so the scroll view scrolls normally.
					if (scroll < 0) {
						consumed = false;
						break;
					}

					consumed = true;
					if (parallax != null && !parallax.isPrepared()) {
						parallax.prepare();
					}

					ViewGroup.LayoutParams layoutParams = bgImage
							.getLayoutParams();
					layoutParams.height = (int) (imageHeight + scroll);
					bgImage.setLayoutParams(layoutParams);

				} else {
					consumed = false;
				}
				break;

			default:
				break;
			}

			return consumed;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's own history; only when it has none does the default key
		// handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null
				&& webView.canGoBack()) {
			webView.goBack();// 返回前一个页面
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {

		// Three bands of y: at or past scrollThreshold - headerHeight the bar is opaque with a
		// white title, below headerHeight it is clear with the title hidden, and between them
		// alpha rises linearly. With threshold 540 and headerHeight 150, y = 270 gives weight (270
		// - 150) / (540 - 300) = 0.5, so alpha 127.
		if (y >= scrollThreshold - headerHeight) {
			headerLayout.getBackground().setAlpha(255);
			titleView.setTextColor(Color.WHITE);
		} else if (y < headerHeight) {
			titleView.setVisibility(View.INVISIBLE);
			headerLayout.getBackground().setAlpha(0);
		} else {
			float weight = (float) (y - headerHeight)
					/ (scrollThreshold - headerHeight * 2);
			titleView.setVisibility(View.VISIBLE);
			headerLayout.getBackground().setAlpha((int) (weight * 255.0));
			titleView.setTextColor(Color.argb((int) (weight * 255.0), 255, 255,
					255));
		}
	}
}
