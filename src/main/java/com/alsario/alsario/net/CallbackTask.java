/*
 * Runnable posted to the main handler that hands a failed HTTP task's context, tag and callback to
 * ErrorHandler.
 */
package com.alsario.alsario.net;

import com.alsario.alsario.util.ErrorHandler;

final class CallbackTask implements Runnable
{
	final HttpManager.HttpTask task;
	
	CallbackTask(HttpManager.HttpTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		ErrorHandler.handleError(task.manager.context, task.tagType, task.callback);
	}
}
