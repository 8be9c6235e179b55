/*
 * Handles taps on the message screen. Only the new-letter row reacts, opening the search screen in
 * user mode; taps on any other view are ignored.
 */
package com.alsario.alsario.fragment.main;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.activity.SearchActivty;

final class MessageClickListener implements View.OnClickListener {
	final MessageFragment fragment;
	MessageClickListener(MessageFragment messageFragment) {
		this.fragment = messageFragment;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_new_letter:
			SearchActivty.start(fragment.getActivity(), SearchActivty.TYPE_USER);
			break;

		default:
			break;
		}
	}
	
}
