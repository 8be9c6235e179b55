/*
 * Wraps EditText's context menu item handling so that an index or null pointer exception thrown
 * inside it is logged instead of propagating.
 */
package com.alsario.alsario.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.alsario.alsario.logger.Logger;

public class MonitoringEditText extends EditText {

	private static final String TAG = "MonitoringEditText";

	public MonitoringEditText(Context context) {
		super(context);
	}

	public MonitoringEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MonitoringEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Logs and swallows IndexOutOfBoundsException and NullPointerException
	 * thrown by the framework while handling a context menu item.
	 *
	 * @param id
	 * @return
	 */
	@Override
	public boolean onTextContextMenuItem(int id) {
		// Stays false when an exception is caught, so the caller sees the item as not handled; any
		// other exception type still propagates.
		boolean consume = false;
		try {
			consume = super.onTextContextMenuItem(id);
		} catch (IndexOutOfBoundsException e) {
			Logger.error(TAG, "IndexOutOfBoundsException: " + e.getMessage());
		} catch (NullPointerException e) {
			Logger.error(TAG, "NullPointerException: " + e.getMessage());
		}
		return consume;
	}

}
