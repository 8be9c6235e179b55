/*
 * Stand-in for the Umeng social SDK (not the real library): only the members the app calls.
 * A share reports its outcome to its listener at once; a Sina sign-in hands back the identity
 * set in Java system properties (see UMSocialService), or an error when none is set.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    private final int errorCode;

    public SocializeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public SocializeException(String message) {
        this(-1, message);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
