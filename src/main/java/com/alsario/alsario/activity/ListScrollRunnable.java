/*
 * Moves the chat list toward its end by selecting, on the ListView inside the pull-to-refresh
 * wrapper, the position given by the wrapper's getBottom().
 */
package com.alsario.alsario.activity;

import android.widget.ListView;

final class ListScrollRunnable implements Runnable
{
  final ScrollToBottomRunnable2 task;

  ListScrollRunnable(ScrollToBottomRunnable2 task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    ((ListView)this.task.activity.listView.getRefreshableView()).setSelection(this.task.activity.listView.getBottom());
  }
}
