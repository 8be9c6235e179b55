/*
 * Holds a click listener, a title and a visibility flag together as one value with public, mutable
 * fields.
 */
package com.alsario.alsario.ui.dialog;

import android.view.View;

/**
 * 封装
 */
public class ViewInfo {
	public View.OnClickListener listener ;
	public  String title;
	public boolean isVisual;
	
	public ViewInfo(View.OnClickListener listener ,String title, boolean isVisual){
		this.listener = listener;
		this.title = title;
		this.isVisual = isVisual;
	}
}
