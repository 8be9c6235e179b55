/*
 * Builds a bottom-anchored, screen-wide menu dialog whose rows are configured before it is first
 * shown. Callers fill two maps keyed by view id: one holds click listeners, the other holds
 * ViewInfo entries with a listener, a visibility flag and a title. They can also set an optional
 * cancel listener, and onCreate inflates the layout and applies all of them. While created, the
 * dialog is registered on the default EventBus, and a posted "CLOSE_DIALOG" string dismisses it.
 */
package com.alsario.alsario.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.device.ScreenUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 更多菜单
 */
public class EasyMenuDialog extends Dialog {

	/**
	 * Layout inflated in onCreate; it defaults to the standard dialog layout unless a layout id
	 * other than -1 is given.
	 */
	private int resourceId;
	private Context context;

	private Button mTvCancel;
	private TextView mPraiseText;
	private TextView mDeleteText;
	private TextView mReportText;
	private View.OnClickListener negativeBtnListener;
	/**
	 * Both maps are read only in onCreate, so entries added after the first show have no effect on
	 * the views.
	 */
	private HashMap<Integer, View.OnClickListener> mViewListener = new HashMap<Integer, View.OnClickListener>();
	private HashMap<Integer, ViewInfo> mViewInfos = new HashMap<Integer, ViewInfo>();
	private View mDeleteLine;
	private View mPraiseLine;
	private String mShareStr;               //分享信息

	public EasyMenuDialog(Context context) {
		this(context, R.style.myDialogTheme);
		this.resourceId = R.layout.defaultdialoglayout;
		mShareStr = null;
	}

	public EasyMenuDialog(Context context, int theme) {
		// Passing -1 skips setContentView in the main constructor; the default layout is assigned
		// here and inflated later in onCreate.
		this(context, -1, theme);
		this.resourceId = R.layout.defaultdialoglayout;
		mShareStr = null;
	}

	public EasyMenuDialog(Context context, int layoutId, int theme, String shareStr) {
		this(context, layoutId, theme);
		if (!TextUtils.isEmpty(shareStr)) mShareStr = shareStr;
	}

	public EasyMenuDialog(Context context, int layoutId, int theme) {
		super(context, theme);
		this.context = context;
		if (-1 != layoutId) {
			setContentView(layoutId);
			this.resourceId = layoutId;
		}
		// 获取对话框所在的窗体
		Window dialogWindow = getWindow();
		// 获取窗体的属性
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Gravity属性
		dialogWindow.setGravity(Gravity.BOTTOM);

		Rect frame = new Rect();
		dialogWindow.getDecorView().getWindowVisibleDisplayFrame(frame);

		// Full screen width with content height, together with bottom gravity, places the menu as
		// a strip along the bottom edge.
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = ScreenUtil.getScreenWidth();
		dialogWindow.setWindowAnimations(R.style.AnimationDialog);
		// 将属性设置给窗体
		dialogWindow.setAttributes(lp);

	}

	/**
	 * Sets a listener to be invoked when the negative button of the dialog is pressed.
	 *
	 * @param negativeButtonText the text to display in the negative button
	 * @param listener           the {@link View.OnClickListener} to use.
	 */
	public void addNegativeButton(CharSequence negativeButtonText, View.OnClickListener listener) {
		// Set default text if none was provided by the user
		if (TextUtils.isEmpty(negativeButtonText)) {
			negativeButtonText = context.getString(R.string.cancel);
		}
		// Before onCreate only the listener is kept, and onCreate attaches it to the cancel
		// button; the text is applied only when the button already exists.
		negativeBtnListener = listener;
		if (mTvCancel != null) {
			mTvCancel.setText(negativeButtonText);
			// Set a click listener for the negative button
			mTvCancel.setOnClickListener(listener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs even if the constructor already set a layout, so the views found below come from
		// this inflation.
		setContentView(resourceId);

		mPraiseLine = findViewById(R.id.praise_line);
		mDeleteLine = findViewById(R.id.delete_line);
		mPraiseText = (TextView) findViewById(R.id.tv_praise);
		mDeleteText = (TextView) findViewById(R.id.tv_delete);
		mReportText = (TextView) findViewById(R.id.tv_report);

		mTvCancel = (Button) findViewById(R.id.tv_cancle);
		// Set the negative button if it has been provided
		mTvCancel.setOnClickListener(negativeBtnListener);

		if (mViewListener != null && mViewListener.size() != 0) {
			for (Map.Entry<Integer, View.OnClickListener> i : mViewListener.entrySet()) {
				final View view = findViewById(i.getKey());
				if (view != null && i.getValue() != null)
					view.setOnClickListener(i.getValue());
			}
		}
		// ViewInfo entries are applied after the plain listener map, so for the same id the
		// ViewInfo listener replaces the earlier one.
		if (mViewInfos != null && mViewInfos.size() != 0) {
			for (Map.Entry<Integer, ViewInfo> i : mViewInfos.entrySet()) {
				final View view = findViewById(i.getKey());
				if (view != null && i.getValue() != null) {
					view.setOnClickListener(i.getValue().listener);
					if (i.getValue().isVisual) {
						view.setVisibility(View.VISIBLE);
						// The delete and praise rows each have a separator line whose visibility
						// follows the row's visibility.
						if (view.getId() == R.id.ll_delete) {
							mDeleteLine.setVisibility(View.VISIBLE);
						}

						if (view.getId() == R.id.ll_praise) {
							mPraiseLine.setVisibility(View.VISIBLE);
						}
					} else {
						view.setVisibility(View.GONE);
						if (view.getId() == R.id.ll_delete) {
							mDeleteLine.setVisibility(View.GONE);
						}

						if (view.getId() == R.id.ll_praise) {
							mPraiseLine.setVisibility(View.GONE);
						}
					}

					// The title picks its target text view by exact match against the delete,
					// report and praise labels; any other title is ignored.
					if (!TextUtils.isEmpty(i.getValue().title)) {
						if (i.getValue().title.equals("删除")) {
							mDeleteText.setText(i.getValue().title);
						} else if (i.getValue().title.equals("举报")) {
							mReportText.setText(i.getValue().title);
						} else if (i.getValue().title.equals("赞同") || i.getValue().title.equals("取消赞同")) {
							mPraiseText.setText(i.getValue().title);
						}
					}
				}
			}
		}

		// Registration lets onEventMainThread receive posted strings on the main thread; onStop
		// unregisters the dialog again.
		EventBus.getDefault().register(this);
	}

	/**
	 * Every String posted to the default bus reaches this method, but only "CLOSE_DIALOG"
	 * dismisses the dialog.
	 */
	public void onEventMainThread(String msg) {
		if ("CLOSE_DIALOG".equals(msg)) {
			this.dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 设置各个组件的显示信息
	 *
	 * @param viewRes 资源id与信息（是否可显示，标题）
	 */
	public void setAllViewInfos(HashMap<Integer, ViewInfo> viewRes) {
		// A null map keeps the current one; otherwise the given map object itself becomes the
		// source read in onCreate.
		if (viewRes != null)
			this.mViewInfos = viewRes;
	}

	public void setAllViewListener(HashMap<Integer, View.OnClickListener> viewRes) {
		if (viewRes != null)
			this.mViewListener = viewRes;
	}

	/**
	 * The key is looked up with findViewById in onCreate, so it must be a view id in the layout.
	 */
	public void setViewListener(int position, View.OnClickListener listener) {
		mViewListener.put(position, listener);
	}
}
