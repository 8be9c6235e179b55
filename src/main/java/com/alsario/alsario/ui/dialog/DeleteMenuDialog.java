/*
 * Menu dialog that inflates deletedialoglayout into the base dialog and attaches a listener
 * supplied by the caller to its delete button. addDeleteListener works before or after onCreate.
 * If called earlier, the listener is stored and initView attaches it once findView has found the
 * button. If called later, it is attached at once.
 */
package com.alsario.alsario.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alsario.alsario.R;

/**
 * 删除对话框
 * 
 */
public class DeleteMenuDialog extends BaseMenuDialog {
	private TextView mDeleteBtn;
	private View.OnClickListener mDeleteListener;

	public DeleteMenuDialog(Context context) {
		super(context, R.layout.deletedialoglayout);
	}

	private void findView() {
		mDeleteBtn = (TextView) mDialogLayout.findViewById(R.id.tv_delete);
	}

	private void initView() {
		if (mDeleteListener != null && mDeleteBtn != null) {
			mDeleteBtn.setOnClickListener(mDeleteListener);
		}
	}

	public void addDeleteListener(View.OnClickListener listener) {
		mDeleteListener = listener;
		if (mDeleteListener != null && mDeleteBtn != null) {
			mDeleteBtn.setOnClickListener(mDeleteListener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come after super.onCreate, which creates mDialogLayout and adds the delete
		// layout to it.
		findView();
		initView();
	}

}
