/*
 * Builds share content for each platform from an Entry and posts it through one Umeng social
 * service. init registers the QQ Zone, WeChat and WeChat Moments handlers and a Sina SSO handler.
 * share then either posts at once or first authorizes through UmengSocialUtil, with
 * ShareAuthListener posting once a user id comes back. handleAuthResult returns Activity results
 * to the matching SSO handler so a login can finish. postShareContent strips the HTML from the
 * body, cuts it to maxLength, fills that platform's content object and posts it.
 */
package com.alsario.alsario.thirdparty.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.alsario.alsario.R;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.model.Entry;
import com.alsario.alsario.util.HtmlUtils;

public final class ShareUtil {
    private static ShareUtil instance;

    /**
     * Creates the instance on the first call and returns that same instance after.
     */
    public static ShareUtil getInstance() {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }

    /**
     * Takes the arguments of an Activity result. The request code selects the SSO handler in this
     * service's config, and codes with no handler are ignored.
     */
    public final void handleAuthResult(int reqCode, int resultCode, Intent data) {
        UMSsoHandler ssoHandler =
                socialService.getConfig().getSsoHandler(reqCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(reqCode, resultCode, data);
        }
    }

    private UMWXHandler wxHandler;
    private QZoneSsoHandler qzoneHandler;
    /**
     * wxCircleHandler differs from wxHandler only in setToCircle(true).
     */
    private UMWXHandler wxCircleHandler;

    /**
     * The handlers are built again for the given Activity and registered with the SDK on every
     * call; init must run before share so these platforms are known.
     */
    final public void init(Activity activity) {
/** QQZone */
        qzoneHandler = new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qzoneHandler.addToSocialSDK();

/** WeChat*/
        wxHandler = new UMWXHandler(activity,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();

/** WeChatCircle*/
        wxCircleHandler = new UMWXHandler(activity,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // Marks this second WeChat handler as the Moments target, which is what separates it from
        // wxHandler.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        /** 配置SSO */
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        socialService.getConfig().closeToast();
    }

    /**
     * This is set by a field initializer, so the service exists before init or share runs. Its
     * descriptor differs from the one used by the login service in UmengSocialUtil.
     */
    private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");


    /**
     * 指定内容分享到指定的平台
     * 微信、朋友圈和QQ空间直接分享，其他平台需先授权
     * @param target 分享平台
     * @param maxLength 正文最大长度，小于0时不截断
     */
    public final void share(Context context, Entry content, SHARE_MEDIA target, int maxLength) {
        // target must be non-null, since toString is called on it. WeChat, Moments and QZone post
        // at once. Every other platform needs an unexpired token, or it is sent through
        // authorization first.
        if (!TextUtils.isEmpty(target.toString()) && (target.equals(SHARE_MEDIA.WEIXIN) || target.equals(SHARE_MEDIA.WEIXIN_CIRCLE) || target.equals(SHARE_MEDIA.QZONE))) {
            postShareContent(context, content, target, maxLength);
        } else {
            if (OauthHelper.isAuthenticatedAndTokenNotExpired(context, target)) {
                postShareContent(context, content, target, maxLength);
            } else {
                // The post happens later in ShareAuthListener, and only if authorization returns a
                // uid; otherwise the share is dropped.
                UmengSocialUtil.authorize(context, target, new ShareAuthListener(this, context, content, maxLength));
            }
        }
    }

    /**
     * 特定平台特定内容的分享
     */
    final void postShareContent(Context context, Entry content, SHARE_MEDIA target, int maxLength) {
        // content must be non-null. Each branch puts its content on the shared socialService, and
        // the single postShare at the end sends it.
        if (target.equals(SHARE_MEDIA.WEIXIN)) {
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            if (!TextUtils.isEmpty(content.key)) {
                String cleanValue = HtmlUtils.fromHtml(content.key);
                // A negative maxLength turns off truncation. For example, maxLength 10 with a
                // 25-character body keeps characters 0 to 9, while maxLength 0 leaves an empty
                // body.
                if (maxLength >= 0 && cleanValue.length() > maxLength) {
                    weixinContent.setShareContent(cleanValue.substring(0, maxLength));
                } else {
                    weixinContent.setShareContent(cleanValue);
                }
            }
            if (!TextUtils.isEmpty(content.label)) {
                weixinContent.setTitle(content.label);
            }
            if (!TextUtils.isEmpty(content.hint)) {
                weixinContent.setTargetUrl(content.hint);
            }
            // WeChat and Moments use the share mipmap, QQ and the fallback use the launcher icon,
            // and QZone uses its own drawable.
            weixinContent.setShareImage(new UMImage(context, R.mipmap.share));
            socialService.setShareMedia(weixinContent);
        } else if (target.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            CircleShareContent circleMedia = new CircleShareContent();
            if (!TextUtils.isEmpty(content.key)) {
                String cleanValue = HtmlUtils.fromHtml(content.key);
                if (maxLength >= 0 && cleanValue.length() > maxLength) {
                    circleMedia.setShareContent(cleanValue.substring(0, maxLength));
                } else {
                    circleMedia.setShareContent(cleanValue);
                }
            }
            if (!TextUtils.isEmpty(content.label)) {
                circleMedia.setTitle(content.label);
            }
            if (!TextUtils.isEmpty(content.hint)) {
                circleMedia.setTargetUrl(content.hint);
            }
            circleMedia.setShareImage(new UMImage(context, R.mipmap.share));
            socialService.setShareMedia(circleMedia);
        } else if (target.equals(SHARE_MEDIA.QQ)) {
            QQShareContent qqContent = new QQShareContent();
            StringBuffer textBuffer = new StringBuffer();

            String key = content.key;
            if (!TextUtils.isEmpty(key)) {
                String cleanValue = HtmlUtils.fromHtml(key);
                if (maxLength >= 0 && cleanValue.length() > maxLength) {
                    textBuffer.append(cleanValue.substring(0, maxLength));
                } else {
                    textBuffer.append(cleanValue);
                }
            }

            if (!TextUtils.isEmpty(content.hint)) {
                // A scheme is added only in the text; the target URL below still gets the raw
                // hint.
                if (!content.hint.startsWith("http://") && !content.hint.startsWith("https://")) {
                    textBuffer.append("http://");
                }
                textBuffer.append(content.hint);
            }

            qqContent.setShareContent(textBuffer.toString());
            if (!TextUtils.isEmpty(content.label)) {
                qqContent.setTitle(content.label);
            }
            qqContent.setShareImage(new UMImage(context, R.mipmap.ic_launcher));
            if (!TextUtils.isEmpty(content.hint)) {
                qqContent.setTargetUrl(content.hint);
            }
            socialService.setShareMedia(qqContent);

        } else if (target.equals(SHARE_MEDIA.QZONE)) {
            // This branch builds the same text as the QQ branch, but uses QZone content and a
            // different image.
            QZoneShareContent qzoneMedia = new QZoneShareContent();
            StringBuffer textBuffer = new StringBuffer();

            String key = content.key;
            if (!TextUtils.isEmpty(key)) {
                String cleanValue = HtmlUtils.fromHtml(key);
                if (maxLength >= 0 && cleanValue.length() > maxLength) {
                    textBuffer.append(cleanValue.substring(0, maxLength));
                } else {
                    textBuffer.append(cleanValue);
                }
            }

            if (!TextUtils.isEmpty(content.hint)) {
                if (!content.hint.startsWith("http://") && !content.hint.startsWith("https://")) {
                    textBuffer.append("http://");
                }
                textBuffer.append(content.hint);
            }

            qzoneMedia.setShareContent(textBuffer.toString());
            if (!TextUtils.isEmpty(content.label)) {
                qzoneMedia.setTitle(content.label);
            }
            qzoneMedia.setShareImage(new UMImage(context, R.drawable.ic_naitang));
            if (!TextUtils.isEmpty(content.hint)) {
                qzoneMedia.setTargetUrl(content.hint);
            }
            socialService.setShareMedia(qzoneMedia);
        } else {

            // For other platforms the text is the label, then the value with a colon, then the
            // body and the link. The value is used only when the label is non-empty: label "Deal",
            // value "5" and body "Great" give "Deal5:Great".
            StringBuffer bf = new StringBuffer();

            if (!TextUtils.isEmpty(content.label)) {
                bf.append(content.label);
                if (!TextUtils.isEmpty(content.value)) {
                    bf.append(content.value + ":");
                }
            }

            String key = content.key;
            if (!TextUtils.isEmpty(key)) {
                String cleanValue = HtmlUtils.fromHtml(key);
                if (maxLength >= 0 && cleanValue.length() > maxLength) {
                    bf.append(cleanValue.substring(0, maxLength));
                } else {
                    bf.append(cleanValue);
                }
            }

            if (!TextUtils.isEmpty(content.hint)) {
                if (!content.hint.startsWith("http://") && !content.hint.startsWith("https://")) {
                    bf.append("http://");
                }
                bf.append(content.hint);
            }

            String sharedText = bf.toString();
            if (sharedText == null) {
                sharedText = "星河－为用户提供消费决策的口碑社区 http://www.community.example";
            }
            socialService.setShareContent(sharedText);
            // With a null context the text is still set but no image is attached.
            if (context != null) {
                socialService.setShareMedia(new UMImage(context, R.mipmap.ic_launcher));
            }

        }
        // Exceptions from posting are logged and swallowed, so a failed post never reaches the
        // caller. The outcome goes to SharePostListener, which ignores it.
        try {
            socialService.postShare(context, target, new SharePostListener(this));
        } catch (Exception e) {
            Logger.error("UMengShareUtil", "share Exception:", e);
        }
    }

}
