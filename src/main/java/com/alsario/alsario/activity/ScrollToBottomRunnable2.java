/*
 * Shows the emoticon panel, then 400 ms later scrolls the chat list to its end through
 * ListScrollRunnable.
 */
package com.alsario.alsario.activity;

final class ScrollToBottomRunnable2 implements Runnable
{
  final P2PMessageActivity activity;

  ScrollToBottomRunnable2(P2PMessageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.setEmoticonVisible(true);
    this.activity.listView.postDelayed(new ListScrollRunnable(this), 400L);
  }
}
