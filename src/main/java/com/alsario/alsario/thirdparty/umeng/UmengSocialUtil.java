/*
 * Wraps one Umeng social service under the "com.umeng.login" descriptor. It can authorize any
 * platform, remove the Sina Weibo authorization and fetch Sina Weibo user info. Each call wraps
 * the caller's callback in an SDK listener adapter. Only authorize accepts a null callback, since
 * AuthListenerAdapter checks for null.
 */
package com.alsario.alsario.thirdparty.umeng;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public final class UmengSocialUtil {

    public static interface AuthCallback {
        void onAuthComplete(Bundle info, SHARE_MEDIA platform);

        void onAuthError(SocializeException exp);

        void onAuthCancel();
    }

    public static interface DataCallback {
        void onResult(int status, Map<String, Object> values);
    }

    public static interface DeleteOauthCallback {
        void onDeleteComplete(int status);
    }

    /**
     * Created when the class loads, and shared by every static method and by getSocialService
     * callers.
     */
    final static UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");

    public static UMSocialService getSocialService() {
        return socialService;
    }

    public static void authorize(Context context, SHARE_MEDIA target, AuthCallback callback) {
        // ShareUtil.share calls this for platforms other than WeChat, Moments and QZone that lack
        // a valid token.
        socialService.doOauthVerify(context, target, new AuthListenerAdapter(callback));
    }

    /**
     * 解除新浪微博授权
     */
    public static void removeOauth(Context context, DeleteOauthCallback callback) {
        // The platform is fixed to Sina Weibo, and the callback receives only the SDK status code.
        socialService.deleteOauth(context, SHARE_MEDIA.SINA,
                new OauthDeleteListener(callback));
    }

    /**
     * 获取新浪微博平台的用户信息
     */
    public static void fetchPlatformInfo(Context context, DataCallback callback) {
        // Values arrive asynchronously in DataCallback.onResult as a status code and a map keyed
        // by the SDK.
        socialService.getPlatformInfo(context, SHARE_MEDIA.SINA,
                new DataListenerAdapter(callback));
    }

}
