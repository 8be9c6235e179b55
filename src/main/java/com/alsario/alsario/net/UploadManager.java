/*
 * Uploads a bitmap or a file from disk on the shared TaskExecutor pool and reports the result on a
 * Handler thread. Each public method checks its inputs, builds an UploadTask and queues it; the
 * task's run then hands itself to PhotoUploader as the UploadCallback. Success stores the response
 * with code 200 and posts UploadCallbackTask, while failures and exceptions post
 * ErrorHandler.handleError with the same tag and callback. Inputs that fail the checks are dropped
 * without any callback.
 */
package com.alsario.alsario.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.net.upload.PhotoUploader;
import com.alsario.alsario.net.upload.UploadCallback;
import com.alsario.alsario.util.ErrorHandler;

import java.io.File;

public final class UploadManager
{
	Context         context;
	private static UploadManager instance;
	/**
	 * Bound to the Looper of the thread that first calls getInstance; every result is posted
	 * there.
	 */
	final Handler   handler = new Handler();
	
	private UploadManager(Context context)
	{
		this.context = context;
	}
	
	public static UploadManager getInstance()
	{
		if (instance == null)
		{
			instance = new UploadManager(AppContext.getInstance().context);
		}
		return instance;
	}
	
	public final void uploadBitmap(String tagType, String url, Bitmap bitmap, ResultCallback callback)
	{
		// For a bitmap upload the url is not checked, only the bitmap and the tag.
		if ((bitmap != null) && (!(TextUtils.isEmpty(tagType))))
		{
			UploadTask task = new UploadTask(tagType, url, bitmap, callback);

			TaskExecutor.getInstance().execute(task);
		}
	}
	
	public final void uploadFile(String tagType, String url, String path, ResultCallback callback)
	{
		// Here the tag is not checked; a null or empty path or url drops the request.
		if ((!(TextUtils.isEmpty(path))) && (!TextUtils.isEmpty(url)))
		{			
			UploadTask task = new UploadTask(tagType, url, path, callback);
			TaskExecutor.getInstance().execute(task);
		}
	}
	
	final class UploadTask implements UploadCallback, Runnable
	{
		/**
		 * Holds the tagType, which is passed back as the tag in every callback.
		 */
		String  fileName;
		Bitmap  bitmap;
		/**
		 * Both constructors set this to false; the deletion in run only happens when it is true.
		 */
		boolean deleteTempFile;
		String  filePath;
		ResultCallback callback;
		String         response;
		int            responseCode;
		String url;
		
		UploadTask(String tagType, String url, Bitmap bitmap, ResultCallback callback)
		{
			this.deleteTempFile = false;
			
			this.fileName = tagType;
			this.bitmap = bitmap;
			this.callback = callback;
			this.url = url;
		}
		
		UploadTask(String tagType, String url, String filePath, ResultCallback callback)
		{
			this.deleteTempFile = false;
			
			this.fileName = tagType;
			this.filePath = filePath;
			this.callback = callback;
			this.url = url;
			this.deleteTempFile = false;
		}
		
		@Override
		public final void onSuccess(String response)
		{
			try
			{
				this.response = response;
				responseCode = 200;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				responseCode = -611;
			}
			handler.post(new UploadCallbackTask(this));
		}
		
		@Override
		public final void onException(Throwable ex)
		{
			Logger.warn("UploadManager", " onFault " + ex.getMessage());
			// Delivered through handler like success, since callbacks touch views and toast.
			handler.post(new Runnable() {
				@Override
				public void run() {
					ErrorHandler.handleError(context, fileName, callback);
				}
			});
		}
		
		@Override
		public final void onFailure(String error)
		{
			Logger.warn("UploadManager", " onFail " + error);
			handler.post(new Runnable() {
				@Override
				public void run() {
					ErrorHandler.handleError(context, fileName, callback);
				}
			});
		}
		
		@Override
		public final void run()
		{
			// The bitmap constructor leaves filePath null, which selects the bitmap upload here.
			if (TextUtils.isEmpty(filePath))
			{
				PhotoUploader.uploadBitmap(url, bitmap, this);
			}
			else
			{
				String url = this.url;
				String filePath = this.filePath;
				boolean deleteTempFile = this.deleteTempFile;
				
				boolean isSuccess = PhotoUploader.uploadFile(url, filePath, this);
				// The original file is removed only when uploadFile returned true, deleteTempFile
				// is set and the path is non-empty; a missing file ends the task.
				if ((isSuccess) && (deleteTempFile) && (!(TextUtils.isEmpty(filePath))))
				{
					File orgFile = new File(filePath);
					if (!orgFile.exists())
					{
						return;
					}
					// Rename before deleting; fall back to the original file if the rename fails
					String tmpFilePath = orgFile.getParent() + "/" + System.currentTimeMillis() + "_tmp";
					File tmpFile = new File(tmpFilePath);
					if (!orgFile.renameTo(tmpFile))
					{
						tmpFile = orgFile;
					}
					tmpFile.delete();
				}
			}
		}
	}
}
