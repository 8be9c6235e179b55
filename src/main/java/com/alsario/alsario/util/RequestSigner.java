/*
 * Prepares request data: sign adds device fields to the sorted map, concatenates keys and values,
 * hashes them twice with a timestamp and a fixed string, and stores the time and an
 * eight-character digest slice. encrypt wraps text in two layers of Base64 with random letters
 * around the inner one.
 */
package com.alsario.alsario.util;

import android.text.TextUtils;
import android.util.Base64;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.device.DeviceInfoUtil;
import com.alsario.alsario.digest.Md5Util;

import java.util.Iterator;
import java.util.TreeMap;

public final class RequestSigner {
	private static String randomLetters() {
		String result = "";
		for (int i = 0; i < 4; i++) {
			// Truncation yields codes 97 to 122, so each of the four characters is a random
			// lowercase letter.
			char a = (char) (Math.random() * (25 + 1) + 97);
			result += a;
		}
		return result;
	}

	/**
	 * Base64编码
	 */
	public static String encrypt(String text) {
		// Base64.DEFAULT wraps long output and ends it with a newline, so those breaks become part
		// of the text encoded again.
		String result = Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
		result = Base64.encodeToString(
				(randomLetters() + result + randomLetters()).getBytes(),
				Base64.DEFAULT);
		return result;
	}

	/**
	 * 签名
	 */
	public static void sign(TreeMap<String, String> map) {
		long time = System.currentTimeMillis(); // 获取毫秒
		StringBuilder sb = new StringBuilder();

		if (DeviceInfoUtil.platform == null) {
			DeviceInfoUtil.init(AppContext.getInstance().context);
		}
		map.put("platform", DeviceInfoUtil.platform);
		map.put("osver", DeviceInfoUtil.getSysVersion());
		map.put("appver", DeviceInfoUtil.getAppVersion());
		map.put("imei", DeviceInfoUtil.getImei());
		map.put("phone", DeviceInfoUtil.getAgent());
		map.put("channel", "7");

		// TreeMap iterates keys in sorted order, fixing the concatenation order; putting an
		// existing key only replaces its value, so the iterator stays valid.
		Iterator<String> it = map.keySet().iterator();
		String key = null;
		while (it.hasNext()) {
			key = it.next();

			// 文本内容不参与签名
			if ("content".equals(key)
					|| "description".equals(key)) {
				continue;
			}
			// 为空的字段仍然传入key
			if (TextUtils.isEmpty(map.get(key))) {
				sb.append(key);
				map.put(key, "");
				continue;
			}
			sb.append(key);
			sb.append(map.get(key));
		}

		String keystr = sb.toString();
		keystr = keystr.replace("\n", "");
		keystr = keystr.replace("\t", "");
		keystr = keystr.replace(" ", "");
		keystr = keystr.replace("　", "");
		keystr = keystr.replace("\"", "");
		keystr = Md5Util.md5(keystr);
		keystr = time + "^" + "YOUR_SIGN_SALT" + keystr;
		keystr = Md5Util.md5(keystr);
		Logger.info("SecurityUtil", " time=" + time + " string=" + keystr);

		// 摘要字段
		keystr = keystr.substring(8, 16);
		// time and key are added after hashing, so they are not part of the signed string.
		map.put("time", String.valueOf(time));
		map.put("key", keystr);
	}
}
