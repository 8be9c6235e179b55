/*
 * Routes clicks on the chat screen's emoji, send and header-more buttons to the activity. The
 * header button opens the other user's profile only when a session exists, and any other view id
 * is ignored.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.R;

final class P2PMessageClickListener implements View.OnClickListener
{
  final P2PMessageActivity activity;

  P2PMessageClickListener(P2PMessageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.iv_emoji:
      this.activity.toggleEmoticon();
      return;
    case R.id.tv_send_message:
      this.activity.sendMessage();
      return;
    case R.id.rl_head_more:
      if (this.activity.session != null)
        UserInfoActivity.launch(this.activity, null, this.activity.session.targetUid);
      return;
    default:
      return;
    }
  }
}
