/*
 * Keeps a single progress dialog for the whole app in a static field. Every showProgressDialog
 * overload calls the four-argument one; cancelable defaults to true and the cancel listener to
 * null. That method reuses the dialog for the same context and replaces it for a different one.
 * setMessage only changes a dialog that is showing, and dismissProgressDialog hides it and clears
 * the field.
 */
package com.alsario.alsario.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 对话框制造工厂
 * 
 */
public class DialogMaker {

	private static EasyProgressDialog progressDialog;

	public static void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
				// The field is cleared only when the dialog was showing and dismiss did not throw;
				// a hidden dialog stays in the field.
				progressDialog = null;
			} catch (Exception e) {
			}
		}
	}

	public static void setMessage(String message) {
		if (progressDialog != null && progressDialog.isShowing() && !TextUtils.isEmpty(message)) {
			progressDialog.setMessage(message);
		}
	}

	public static EasyProgressDialog showProgressDialog(Context context, String message) {
		return showProgressDialog(context, message, true, null);
	}

	public static EasyProgressDialog showProgressDialog(Context context, String message, boolean cancelable) {
		return showProgressDialog(context, message, cancelable, null);
	}

	public static EasyProgressDialog showProgressDialog(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		if (progressDialog == null) {
			progressDialog = new EasyProgressDialog(context, message);
		} else {
			Context oldContext = progressDialog.getContext();
			// The contexts are compared by identity. When the same context is reused, the old
			// dialog keeps its earlier message, because the message argument is only used when a
			// new dialog is built.
			if (oldContext != context) {
				dismissProgressDialog();
				progressDialog = new EasyProgressDialog(context, message);
			}
		}
		progressDialog.setCancelable(cancelable);
		progressDialog.setOnCancelListener(cancelListener);
		progressDialog.show();
		return progressDialog;
	}

	public static EasyProgressDialog showProgressDialog(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
		return showProgressDialog(context, message, true, cancelListener);
	}

}
