/*
 * Sends an image to the base URL plus "photo/upload" as a multipart POST that carries signed form
 * fields and an "image" part. The two entry points differ only in the image body: a JPEG
 * compressed in memory from a Bitmap, or a file read from disk. A call succeeds only when HTTP
 * status is 200 or 201 and the JSON body's "code" is 200. Each outcome goes to the optional
 * callback and is also returned as a boolean.
 */
package com.alsario.alsario.net.upload;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.util.RequestSigner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class PhotoUploader {

	/**
	 * Adds each entry as a UTF-8 text part in TreeMap key order; an exception stops the loop, is
	 * only logged, and leaves the remaining entries out.
	 */
	private static void addParams(MultipartEntity ent, TreeMap<String, String> params) {
		Iterator<String> it = params.keySet().iterator();
		String tag = null;
		try {
			while (it.hasNext()) {
				tag = it.next();
				String value = params.get(tag);
				ent.addPart(tag, new StringBody(value, Charset.forName("UTF-8")));
			}
		} catch (Exception ex) {
			Logger.warn("HTTPUpload", "" + ex.getMessage());
		}
	}
	
	/**
	 * path is sent as the "type" field; callback may be null.
	 */
	public static  boolean uploadBitmap(
			String path,Bitmap bmp, UploadCallback callback){
		HttpClient httpClient = null;
		HttpPost httpPost = null;
		try {
			String serverUrl = ApiUrls.getBaseUrl() + "photo/upload";
			httpClient = new DefaultHttpClient();
			httpPost = new HttpPost(serverUrl);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Quality 80; if compression fails, no request is sent, no callback runs, and the
			// final return gives false.
			boolean result = bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			if(result){
				byte[] data  = bos.toByteArray();
				ContentBody contentBody = new ByteArrayBody(data, "android.jpg");
				MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				
				TreeMap<String, String> params = new TreeMap<String, String>();
				params.put("type", path);
				// Signing runs before addParams so the parts sent match the map as sign leaves it.
				RequestSigner.sign(params);
				addParams(reqEntity, params);
				
				// Added after the text fields, with the file name "android.jpg".
				reqEntity.addPart("image", contentBody);
				httpPost.setEntity(reqEntity);

				HttpResponse response = httpClient.execute(httpPost);

				int statusCode = response.getStatusLine().getStatusCode();
				String resultString = EntityUtils.toString(response.getEntity(), "utf-8");

				if (statusCode == HttpStatus.SC_CREATED
					|| statusCode == HttpStatus.SC_OK) {
					JSONObject json = JSON.parseObject(resultString);
					
					// A missing or non-numeric "code" makes parseInt throw, which reaches
					// onException rather than onFailure.
					int errorCode = Integer.parseInt(json.getString("code"));
					if (errorCode == 200) {
						if(callback != null){
							callback.onSuccess(resultString);
						}
						return true;
					} else {
						String message = json.getString("message");
						// Appending "" turns a missing message into the text "null".
						message = message + "";
						if(callback != null){
							callback.onFailure(message);
						}
						return false;
					}
				} else {

					if(callback != null){
						// For example, a 500 response reports "statusCode500".
						callback.onFailure("statusCode" + statusCode);
					}
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(callback != null){
				callback.onException(e);
			}
			return false;
		} finally {
			// Runs on every path, including success after the body has been read, so the
			// connection is released.
			if (httpPost != null) {
				httpPost.abort();
			}
		}
		return false;
	}

	/**
	 * Same flow as uploadBitmap, but it streams the file at filePath.
	 */
	public static  boolean uploadFile(String path, String filePath, UploadCallback callback) {
		File file = new File(filePath);
		HttpClient httpClient = null;
		HttpPost httpPost = null;
		// If the file is missing, the method logs it and returns false without calling the
		// callback.
		if (file.exists()) {
			try {
				String serverUrl = ApiUrls.getBaseUrl() + "photo/upload";
				httpClient = new DefaultHttpClient();
				httpPost = new HttpPost(serverUrl);
				// The content type is fixed to image/jpeg whatever the file holds.
				FileBody bin = new FileBody(file, "image/jpeg");
				MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				
				TreeMap<String, String> params = new TreeMap<String, String>();
				params.put("type", path);
				RequestSigner.sign(params);
				addParams(reqEntity, params);
				
				reqEntity.addPart("image", bin);
				httpPost.setEntity(reqEntity);

				HttpResponse response = httpClient.execute(httpPost);

				int statusCode = response.getStatusLine().getStatusCode();
				String result = EntityUtils.toString(response.getEntity(), "utf-8");

				if (statusCode == HttpStatus.SC_CREATED
					|| statusCode == HttpStatus.SC_OK) {
					JSONObject json = JSON.parseObject(result);
					int errorCode = Integer.parseInt(json.getString("code"));
					if (errorCode == 200) {
						if(callback != null){
							callback.onSuccess(result);
						}
						return true;
					} else {
						String message = json.getString("message");
						message +="";
						if(callback != null){
							callback.onFailure(message);
						}
						return false;
					}
				} else {

					if(callback != null){
						callback.onFailure("statusCode" + statusCode);
					}
					return false;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				if(callback != null){
					callback.onException(e);
				}
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				if(callback != null){
					callback.onException(e);
				}
				return false;
			} finally {
				if (httpPost != null) {
					httpPost.abort();
				}
			}
		}else{
			Logger.error("TAG", "file not exists");
		}

		return false;
	}
}
