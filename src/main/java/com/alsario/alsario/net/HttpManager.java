/*
 * Sends form-encoded POST requests on the shared TaskExecutor pool and reports the results back
 * through a Handler. submitPost wraps its arguments in an HttpTask, whose run signs the
 * parameters, writes them and reads the body on a worker thread. The outcome lands in one of the
 * UploadCallback methods. Each one stores the response and code on the task and posts it to the
 * handler: JsonResponseTask for a 200 body, CallbackTask for a non-200 status or any exception.
 * Those runnables read the task's fields on the handler thread, so the fields are set before
 * posting.
 */
package com.alsario.alsario.net;

import android.content.Context;
import android.os.Handler;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.net.upload.StreamUtils;
import com.alsario.alsario.net.upload.UploadCallback;
import com.alsario.alsario.util.RequestSigner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

public final class HttpManager
{
	Context         context;
	private static HttpManager instance;
	/**
	 * Handler() binds to the Looper of the thread that constructs the singleton, so the first
	 * getInstance call must come from a thread with a Looper, and every callback runs there.
	 */
	final Handler   handler = new Handler();
	
	private HttpManager(Context context)
	{
		this.context = context;
	}
	
	public static HttpManager getInstance()
	{
		// Created on the first call, taking the context from AppContext.
		if (instance == null)
		{
			instance = new HttpManager(AppContext.getInstance().context);
		}
		return instance;
	}
	
	public final void submitPost(String tagType, String url, Map<String, String> params, ResultCallback callback)
	{
		HttpTask task = new HttpTask(tagType, url, params, callback);
		TaskExecutor.getInstance().execute(task);
	}
	
	final class HttpTask implements UploadCallback, Runnable
	{
		// Owning manager, reached from callbacks posted outside this class
		final HttpManager   manager = HttpManager.this;
		ResultCallback      callback;
		String              tagType;
		Map<String, String> params;
		String              response;
		int                 responseCode;
		String              url;
		
		HttpTask(String tagType, String url, Map<String, String> params, ResultCallback callback)
		{
			this.tagType = tagType;
			this.url = url;
			this.callback = callback;
			this.params = params;
		}
		
		private void notifySuccess()
		{
			handler.post(new JsonResponseTask(this));
		}
		
		private void notifyFailure()
		{
			handler.post(new CallbackTask(this));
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
			finally
			{
				notifySuccess();
			}
		}
		
		@Override
		public final void onException(Throwable ex)
		{
			Logger.warn("HttpManager", " onFault " + ex.getMessage());
			responseCode = -611;
			notifyFailure();
		}
		
		@Override
		public final void onFailure(String resonseCode)
		{
			Logger.warn("HttpManager", " onFail " + resonseCode);
			responseCode = -611;
			notifyFailure();
		}
		
		@Override
		public final void run()
		{
			String encodeUrl = url;
			
			Map<String, String> entityParams = params;
			
			HttpURLConnection conn = null;
			OutputStream stream = null;
			InputStream is = null;
			try
			{
				// The cast requires params to be a TreeMap; any other Map type throws
				// ClassCastException here, and the catch below reports it through onException.
				RequestSigner.sign((TreeMap) entityParams);
				byte[] entity = StreamUtils.encodeParams(entityParams, "utf-8");
				
				URL url = new URL(encodeUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(20000);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn.setRequestProperty("Content-Length", String.valueOf(entity.length));
				
				stream = conn.getOutputStream();
				stream.write(entity);
				int responseCode = conn.getResponseCode();
				// Only status 200 counts as success; any other status is reported as text such as
				// "response=404" via onFailure, and the body is not read.
				if (responseCode != 200)
				{
					onFailure("response=" + responseCode);
					return;
				}
				is = conn.getInputStream();
				onSuccess(StreamUtils.readStream(is));
				return;
			}
			catch (Exception e)
			{
				// Network, timeout and signing errors all end here and are posted as failures with
				// code -611.
				e.printStackTrace();
				onException(e);
				return;
			}
			finally
			{
				// Runs on every path, including the early returns; close errors are only logged
				// and never reach the callback.
				try
				{
					if (stream != null)
					{
						stream.close();
					}
					if (is != null)
					{
						is.close();
					}
				}
				catch (Exception e)
				{
					Logger.warn("HttpUtil", "submitPostData  " + e.getMessage());
				}
			}				
		}
	}
}
