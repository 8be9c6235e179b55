/*
 * Stand-in for the Umeng social SDK (not the real library): only the members the app calls.
 * A share reports its outcome to its listener at once; a Sina sign-in hands back the identity
 * set in Java system properties (see below), or an error when none is set.
 *
 * Settings (Java system properties, <p> = platform name in lower case, e.g. "sina"):
 *   umeng.<p>.uid                 the signed-in account's id; absent = sign-in fails with an error
 *   umeng.<p>.screen_name, umeng.<p>.profile_image_url, umeng.<p>.access_token
 *                                 the profile returned by getPlatformInfo
 *   umeng.share.status            the status a share reports (default 200 = sent)
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.utils.OauthHelper;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
    static final int STATUS_OK = 200;
    static final int STATUS_ERROR = 40000;

    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity;
    private UMediaObject shareMedia;
    private String shareContent;

    UMSocialService(String descriptor) {
        this.entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public SocializeEntity getEntity() {
        return entity;
    }

    public void initEntity(Context context, SocializeListeners.SocializeClientListener listener) {
        entity.mInitialized = true;
        if (listener != null) {
            listener.onStart();
            listener.onComplete(STATUS_OK, entity);
        }
    }

    private static String setting(SHARE_MEDIA platform, String key) {
        String value = System.getProperty("umeng." + platform.name().toLowerCase() + "." + key);
        return value == null ? "" : value;
    }

    /**
     * Calls back before returning and never calls onCancel. Umeng first shows the platform's
     * authorization screen.
     */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        String uid = setting(platform, "uid");
        if (uid.length() == 0) {
            listener.onError(new SocializeException(STATUS_ERROR,
                    "no account to sign in with on " + platform), platform);
            return;
        }
        OauthHelper.setAuthenticated(platform, true);
        Bundle value = new Bundle();
        value.putString("uid", uid);
        value.putString("access_token", setting(platform, "access_token"));
        listener.onComplete(value, platform);
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        OauthHelper.setAuthenticated(platform, false);
        listener.onStart();
        listener.onComplete(STATUS_OK, entity);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        String uid = setting(platform, "uid");
        if (uid.length() == 0 || !OauthHelper.isAuthenticated(context, platform)) {
            listener.onComplete(STATUS_ERROR, null);
            return;
        }
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("uid", uid);
        info.put("screen_name", setting(platform, "screen_name"));
        info.put("profile_image_url", setting(platform, "profile_image_url"));
        info.put("access_token", setting(platform, "access_token"));
        listener.onComplete(STATUS_OK, info);
    }

    public void setShareMedia(UMediaObject media) {
        this.shareMedia = media;
    }

    public void setShareContent(String text) {
        this.shareContent = text;
    }

    /**
     * The media and content set earlier are never sent. Umeng posts them to the platform; here
     * only a status is reported.
     */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, Integer.getInteger("umeng.share.status", STATUS_OK), entity);
    }
}
