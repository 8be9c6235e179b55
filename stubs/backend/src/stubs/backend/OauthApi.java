/*
 * Part of the stand-in for the app's backend (see Backend.java): oauth/* (a user's Weibo binding:
 * read, save, show on profile or not, unbind).
 */
package stubs.backend;

import com.alibaba.fastjson.JSONObject;

final class OauthApi implements Backend.Api {
    private final Store s;

    OauthApi(Store s) {
        this.s = s;
    }

    @Override
    public Object call(String method, Req r) {
        switch (method) {
            case "thirdUser": {
                JSONObject u = s.users.get(r.uid());
                return u == null ? null : u.getJSONObject("weibo");
            }
            case "isThirdBind": {
                JSONObject o = new JSONObject(true);
                o.put("isBind", owner(r.s("openId")) != null);
                return o;
            }
            case "saveThirdUser": {
                JSONObject u = s.user(r);
                JSONObject owner = owner(r.s("openId"));
                if (!r.has("openId") || owner != null && owner != u) {
                    throw new Backend.Fail(-200, r.has("openId") ? "该微博已绑定其他账号" : "绑定失败");
                }
                JSONObject b = new JSONObject(true);
                b.put("type", r.has("type") ? r.s("type") : "WeiBo");
                b.put("uid", u.getString("uid"));
                for (String key : new String[] {"accessToken", "accessExpiresIn", "refreshToken", "refreshExpiresIn"}) {
                    b.put(key, "");
                }
                b.put("thirdAvatar", r.s("thirdAvatar"));
                b.put("thirdNickname", r.s("thirdNickname"));
                b.put("thirdUid", r.s("openId"));
                b.put("openId", r.s("openId"));
                b.put("isWebBind", false);
                b.put("isShowBindAccount", false);
                u.put("weibo", b);
                return b;
            }
            case "setShowBindAccount": {
                JSONObject b = s.user(r).getJSONObject("weibo");
                if (b != null) {
                    b.put("isShowBindAccount", r.s("show").equals("true"));
                }
                return null;
            }
            case "unbindThirdUser": {
                JSONObject u = s.user(r);
                JSONObject b = u.getJSONObject("weibo");
                if (b != null && b.getBooleanValue("isWebBind")) {
                    throw new Backend.Fail(-200, "该账号通过微博注册，不能解除绑定");
                }
                u.remove("weibo");
                return null;
            }
            default: throw new Backend.Fail(-100, "no such path: " + r.path);
        }
    }

    private JSONObject owner(String openId) {
        for (JSONObject u : s.users.values()) {
            JSONObject b = u.getJSONObject("weibo");
            if (!openId.isEmpty() && b != null && openId.equals(b.getString("openId"))) {
                return u;
            }
        }
        return null;
    }
}
