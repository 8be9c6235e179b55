/*
 * Byte and string helpers for requests: one reads a stream fully into a string, the other builds a
 * form-encoded body from a map.
 */
package com.alsario.alsario.net.upload;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class StreamUtils {

	/**
	 * Reads in 1024-byte chunks until EOF and decodes with the platform default charset; the
	 * stream is not closed here.
	 */
	public static String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];

		int bytesRead = 0;
		while ((bytesRead = is.read(buffer)) != -1) {
			bo.write(buffer, 0, bytesRead);
		}
		return new String(bo.toByteArray());
	}
	
	/**
	 * Each pair is followed by '&', so {a:"b c"} gives "a=b+c&", and an empty map gives an empty
	 * array.
	 */
	public static byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
		StringBuilder encodedParams = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
				encodedParams.append('=');
				encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
				encodedParams.append('&');
			}
			return encodedParams.toString().getBytes(paramsEncoding);
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
		}
	}
}
