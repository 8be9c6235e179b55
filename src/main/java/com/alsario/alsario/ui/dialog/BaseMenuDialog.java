/*
 * Menu dialog pinned to the bottom of the screen and as wide as the screen, with a cancel button
 * and an optional content layout inflated into it. The constructor sets up the window. onCreate
 * inflates the base layout, attaches the cancel listener stored by addNegativeButton, registers
 * with EventBus and adds the content. While registered, posting the string "CLOSE_DIALOG" on the
 * default EventBus closes it. dismiss unregisters it.
 */
package com.alsario.alsario.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.device.ScreenUtil;

import de.greenrobot.event.EventBus;

public class BaseMenuDialog extends Dialog {
	protected Context context;
	protected LinearLayout mDialogLayout;
	private TextView mTvCancel;
	private View.OnClickListener negativeBtnListener;
	private int resourceId;

	public BaseMenuDialog(Context context, int resourceId) {
		super(context, R.style.myDialogTheme);
		this.context = context;
		// With -1 the field is set to -1, so onCreate skips inflating extra content.
		if (-1 != resourceId) {
			this.resourceId = resourceId;
		} else {
			this.resourceId = -1;
		}

		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setGravity(Gravity.BOTTOM);
		Rect displayRect = new Rect();

		w.getDecorView().getWindowVisibleDisplayFrame(displayRect);
		lp.height = LayoutParams.WRAP_CONTENT;
		// The width is the full screen width and the height follows the content.
		lp.width = ScreenUtil.getScreenWidth();

		// 设置显示动画
		w.setWindowAnimations(R.style.AnimationDialog);
		w.setAttributes(lp);

	}

	/**
	 * This may be called before onCreate: the listener is kept so onCreate can attach it. The
	 * text, including the cancel fallback for an empty value, only reaches the view if it already
	 * exists.
	 */
	public void addNegativeButton(CharSequence negativeBtnText, View.OnClickListener listener) {
		if (TextUtils.isEmpty(negativeBtnText)) {
			negativeBtnText = context.getString(R.string.cancel);
		}
		negativeBtnListener = listener;
		if (mTvCancel != null) {
			mTvCancel.setText(negativeBtnText);
			mTvCancel.setOnClickListener(listener);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// This pairs with the register in onCreate, so a dismissed dialog no longer receives close
		// events.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedialoglayout);
		mTvCancel = (TextView) findViewById(R.id.tv_cancle);
		mTvCancel.setOnClickListener(negativeBtnListener);
		mDialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
		EventBus.getDefault().register(this);

		if (-1 != resourceId) {
			// The layout is inflated with a null parent, so its root layout_ attributes are not
			// applied.
			View view = LayoutInflater.from(context).inflate(resourceId, null);
			if (view != null) {
				mDialogLayout.addView(view);
			}
		}
	}

	/**
	 * EventBus calls this on the main thread for String events because of its name. Strings other
	 * than CLOSE_DIALOG are ignored.
	 */
	public void onEventMainThread(String action) {
		if ("CLOSE_DIALOG".equals(action)) {
			BaseMenuDialog.this.dismiss();
		}
	}

}
