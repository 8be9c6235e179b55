/*
 * Stand-in for the Umeng social SDK (not the real library): only the members the app calls.
 * A share reports its outcome to its listener at once; a Sina sign-in hands back the identity
 * set in Java system properties (see UMSocialService), or an error when none is set.
 */
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
    public String shareContent;
    public String title;
    public String targetUrl;
    public UMImage shareImage;

    public void setShareContent(String text) {
        this.shareContent = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String url) {
        this.targetUrl = url;
    }

    public void setShareImage(UMImage image) {
        this.shareImage = image;
    }
}
