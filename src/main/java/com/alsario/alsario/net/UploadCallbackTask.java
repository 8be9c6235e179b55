/*
 * Delivers a finished upload's tag, code and response to its callback on the handler thread,
 * skipping a null callback.
 */
package com.alsario.alsario.net;

final class UploadCallbackTask implements Runnable
{
	final UploadManager.UploadTask task;
	
	UploadCallbackTask(UploadManager.UploadTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		if (task.callback != null)
		{
			task.callback.onResult(task.fileName, task.responseCode, task.response);
		}
	}
}
