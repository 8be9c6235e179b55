/*
 * Part of the stand-in for the app's backend (see Backend.java): passport/* (login, codes sent by
 * SMS or e-mail - printed to the server's log -, registration, password and phone/e-mail changes).
 */
package stubs.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

final class PassportApi implements Backend.Api {
    private final Store s;
    private final Random random = new Random();

    PassportApi(Store s) {
        this.s = s;
    }

    @Override
    public Object call(String method, Req r) {
        switch (method) {
            case "login": return login(r);
            case "sendSmsCode": return send("sms:" + nation(r) + ":" + mobile(r), "+" + nation(r) + " " + mobile(r));
            case "verifySmsCode": return verify("sms:" + nation(r) + ":" + mobile(r), r, false);
            case "sendEmailCode": return send("email:" + email(r), email(r));
            case "verifyEmailCode": return verify("email:" + email(r), r, false);
            case "checkMobile": return free(byMobile(nation(r), mobile(r)), "该手机号已被注册");
            case "checkEmail": return free(byEmail(email(r)), "该邮箱已被注册");
            case "checkAvailable": return available(r);
            case "regMobile": return register(r);
            case "resetPasswordMobile": return reset(byMobile(nation(r), mobile(r)), "sms:" + nation(r) + ":" + mobile(r), r);
            case "resetPasswordEmail": return reset(byEmail(email(r)), "email:" + email(r), r);
            case "setMobile": return setMobile(r);
            case "setEmail": return setEmail(r);
            case "changePassword": return changePassword(r);
            default: throw new Backend.Fail(-100, "no such path: " + r.path);
        }
    }

    private static String nation(Req r) {
        return r.has("nation") ? r.s("nation").replace("+", "") : "86";
    }

    private static String mobile(Req r) {
        return r.s("mobile");
    }

    private static String email(Req r) {
        return r.s("email").toLowerCase();
    }

    JSONObject byMobile(String nation, String mobile) {
        for (JSONObject u : s.users.values()) {
            if (!mobile.isEmpty() && mobile.equals(u.getString("mobile")) && nation.equals(u.getString("nation"))) {
                return u;
            }
        }
        return null;
    }

    JSONObject byEmail(String email) {
        for (JSONObject u : s.users.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(u.getString("email"))) {
                return u;
            }
        }
        return null;
    }

    /** The login name is a phone number (with nation, default 86) or an e-mail address. */
    private JSONObject login(Req r) {
        String name = r.s("username");
        JSONObject u = name.contains("@") ? byEmail(name) : byMobile(nation(r), name);
        for (JSONObject other : s.users.values()) {
            u = u == null && !r.has("nation") && name.equals(other.getString("mobile")) ? other : u;
        }
        if (u == null) {
            throw new Backend.Fail(-200, "账号不存在");
        }
        if (!u.getString("password").equals(Store.password(r.s("password")))) {
            throw new Backend.Fail(-200, "用户名或密码错误");
        }
        JSONObject o = new JSONObject(true);
        o.put("uid", u.getString("uid"));
        o.put("email", u.getString("email"));
        o.put("nickname", u.getString("nickname"));
        o.put("avatar", s.url(u.getString("avatar")));
        o.put("urlToken", Store.token(u));
        return o;
    }

    private Object send(String key, String to) {
        if (key.endsWith(":")) {
            throw new Backend.Fail(-200, "请输入手机号或邮箱");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        s.codes.put(key, code);
        Backend.log("verification code for " + to + ": " + code);
        return null;
    }

    /** Checks the code; a code is used up only by the call it was sent for (register, reset, set). */
    private Object verify(String key, Req r, boolean consume) {
        String code = s.codes.get(key);
        if (code == null || !code.equals(r.s("verifyCode"))) {
            throw new Backend.Fail(-200, "验证码错误");
        }
        if (consume) {
            s.codes.remove(key);
        }
        return null;
    }

    private static Object free(JSONObject owner, String message) {
        if (owner != null) {
            JSONObject data = new JSONObject(true);
            data.put("reason", "used");
            data.put("message", message);
            throw new Backend.Fail(-104, message, data);
        }
        return null;
    }

    /** data.uid: the account whose phone, e-mail or nickname is this name ("" if none). */
    private Object available(Req r) {
        String name = r.s("username");
        JSONObject u = name.contains("@") ? byEmail(name) : byMobile(nation(r), name);
        for (JSONObject other : s.users.values()) {
            if (u == null && name.equals(other.getString("nickname"))) {
                u = other;
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("uid", u == null ? "" : u.getString("uid"));
        return o;
    }

    private Object register(Req r) {
        String mobile = mobile(r);
        String password = Store.password(r.s("password"));
        if (mobile.isEmpty() || password == null || password.length() < 6) {
            throw new Backend.Fail(-200, mobile.isEmpty() ? "请输入手机号" : "密码至少6位");
        }
        free(byMobile(nation(r), mobile), "该手机号已被注册");
        verify("sms:" + nation(r) + ":" + mobile, r, true);
        JSONObject u = new JSONObject(true);
        u.put("uid", s.next());
        u.put("mobile", mobile);
        u.put("nation", nation(r));
        u.put("email", "");
        u.put("password", password);
        u.put("nickname", r.has("nickname") ? r.s("nickname") : "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        u.put("gender", r.has("gender") ? r.s("gender") : "male");
        u.put("avatar", r.s("avatar"));
        u.put("headline", "");
        u.put("city", "");
        u.put("at", s.stamp());
        s.users.put(u.getString("uid"), u);
        JSONObject o = new JSONObject(true);
        o.put("uid", u.getString("uid"));
        o.put("nickname", u.getString("nickname"));
        o.put("avatar", s.url(u.getString("avatar")));
        o.put("email", "");
        o.put("urlToken", Store.token(u));
        return o;
    }

    private Object reset(JSONObject u, String key, Req r) {
        if (u == null) {
            throw new Backend.Fail(-200, "账号不存在");
        }
        String password = Store.password(r.s("password"));
        if (password == null || password.length() < 6) {
            throw new Backend.Fail(-200, "密码至少6位");
        }
        verify(key, r, true);
        u.put("password", password);
        return null;
    }

    private Object setMobile(Req r) {
        JSONObject u = s.user(r);
        JSONObject owner = byMobile(nation(r), mobile(r));
        if (owner != null && owner != u) {
            throw new Backend.Fail(-200, "该手机号已被注册");   // the app's setMobile listener shows -200's message
        }
        verify("sms:" + nation(r) + ":" + mobile(r), r, true);
        u.put("mobile", mobile(r));
        u.put("nation", nation(r));
        return null;
    }

    private Object setEmail(Req r) {
        JSONObject u = s.user(r);
        JSONObject owner = byEmail(email(r));
        if (owner != null && owner != u) {
            throw new Backend.Fail(-200, "该邮箱已被注册");
        }
        verify("email:" + email(r), r, true);
        u.put("email", email(r));
        return null;
    }

    private Object changePassword(Req r) {
        JSONObject u = s.user(r);
        if (!u.getString("password").equals(Store.password(r.s("old")))) {
            throw new Backend.Fail(-200, "原密码错误");
        }
        String password = Store.password(r.s("new"));
        if (password == null || password.length() < 6) {
            throw new Backend.Fail(-200, "密码至少6位");
        }
        u.put("password", password);
        return null;
    }
}
