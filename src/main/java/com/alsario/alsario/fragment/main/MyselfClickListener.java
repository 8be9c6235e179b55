/*
 * Dispatches taps on the profile screen by view id. The dynamic, question and answer rows open the
 * user's activity list with tab index 0, 1 or 2, the answer layout reuses index 2, and the topic
 * row uses 4. The card and both edit views open profile editing. The invite, collect, following
 * and follower views each open their own screen.
 */
package com.alsario.alsario.fragment.main;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.activity.MyCollectActivity;
import com.alsario.alsario.activity.MyFocusActivity;
import com.alsario.alsario.activity.MyFocuserActivity;
import com.alsario.alsario.activity.PersonEditActivity;
import com.alsario.alsario.activity.ReceiveInviteActivity;
import com.alsario.alsario.activity.UserDynamicActivity;

final class MyselfClickListener implements View.OnClickListener {
	final MyselfFragment fragment;
	MyselfClickListener(MyselfFragment myselfFragment) {
		this.fragment = myselfFragment;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_receive_invite:
			ReceiveInviteActivity.start(fragment.getActivity());
			break;
		case R.id.rl_collect:
			// Uses the root view's context rather than the activity; the view exists by then,
			// because loadData attaches this listener only after the layout is inflated.
			MyCollectActivity.start(fragment.getView().getContext());
			break;
			
		case R.id.rl_new_dynamic:
			UserDynamicActivity.launch(fragment.getActivity(),fragment.userInfo, 0);
			break;
			
		case R.id.rl_question:
			UserDynamicActivity.launch(fragment.getActivity(),fragment.userInfo, 1);
			break;
			
		case R.id.rl_answer:
			 UserDynamicActivity.launch(fragment.getActivity(),fragment.userInfo, 2);
			break;
			
		case R.id.answer_lay:
			 UserDynamicActivity.launch(fragment.getActivity(),fragment.userInfo, 2);
		break;
		// Editing needs a loaded profile, so these cases do nothing until MyselfDataCallback has
		// set userInfo.
		case R.id.ll_card:
			 if (fragment.userInfo != null) {
					PersonEditActivity
							.start(fragment.getActivity(),fragment.userInfo);
				}
			break;
		case R.id.focus_topic_lay:
				if(fragment.userInfo!=null)
					UserDynamicActivity.launch(fragment.getActivity(),fragment.userInfo, 4);
				break;
		case R.id.rl_my_edit:
			if (fragment.userInfo != null) {
				 PersonEditActivity
						.start(fragment.getActivity(),fragment.userInfo);
			}
			break;
		case R.id.tv_my_edit:
			if (fragment.userInfo != null) {
				PersonEditActivity
						.start(fragment.getActivity(),fragment.userInfo);
			}
			break;
		case R.id.focus_lay:
			MyFocusActivity.start(fragment.getActivity());
			break;
		case R.id.focuser_lay:
			MyFocuserActivity.launch(fragment.getActivity());
			break;
			default:
				break;
		}
	}
	
}
