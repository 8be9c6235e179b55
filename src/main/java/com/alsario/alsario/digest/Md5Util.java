/*
 * Hashes text with MD5 and formats the digest as hex.
 */
package com.alsario.alsario.digest;

import java.security.MessageDigest;

public final class Md5Util {
    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" if the digest fails.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff makes each byte non-negative so %02x gives two digits, e.g. -1
                // gives "ff" and 10 gives "0a"; 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
