/*
 * Part of the stand-in for the app's backend (see Backend.java): user/* (profile, edit, follows,
 * fans, notification settings, favourites, invitations).
 */
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserApi implements Backend.Api {
    private final Store s;

    UserApi(Store s) {
        this.s = s;
    }

    @Override
    public Object call(String method, Req r) {
        String viewer = r.uid();
        switch (method) {
            case "info": return s.profile(Store.need(s.users, r.target(), "用户"), viewer);
            case "edit": return edit(r);
            case "follow": return follow(r, true);
            case "unFollow": return follow(r, false);
            case "getFollows": return Store.page(s.profiles(s.what("user", r.target()), viewer), r, 20);
            case "getFans": return Store.page(s.profiles(s.who("user", r.target()), viewer), r, 20);
            case "getCommonFollows": {
                List<String> common = s.what("user", r.target());
                common.retainAll(s.what("user", viewer));
                return Store.page(s.profiles(common, viewer), r, 20);
            }
            case "getNotifySetting": {
                JSONObject o = new JSONObject(true);
                for (String key : Store.NOTIFY_KEYS) {
                    o.put(key, s.notifySetting(s.user(r).getString("uid"), key));
                }
                return o;
            }
            case "setNotifySetting": {
                JSONObject u = s.user(r);
                JSONObject settings = u.getJSONObject("notify");
                if (settings == null) {
                    u.put("notify", settings = new JSONObject(true));
                }
                for (String key : Store.NOTIFY_KEYS) {
                    if (Arrays.asList("All", "MyFollow", "NoAccept").contains(r.s(key))) {
                        settings.put(key, r.s(key));
                    }
                }
                return null;
            }
            case "getFavoriteList": return favorites(r);
            case "getInviteList": return invites(r);
            default: throw new Backend.Fail(-100, "no such path: " + r.path);
        }
    }

    /** Fields sent empty are left alone, except headline, city and tag ("" clears them). */
    private Object edit(Req r) {
        JSONObject u = s.user(r);
        if (r.has("nickname")) {
            for (JSONObject other : s.users.values()) {
                if (other != u && r.s("nickname").equals(other.getString("nickname"))) {
                    throw new Backend.Fail(-200, "该昵称已被使用");
                }
            }
        }
        for (String key : new String[] {"nickname", "avatar", "gender", "birthday", "urlToken"}) {
            if (r.has(key)) {
                u.put(key, r.s(key));
            }
        }
        for (String key : new String[] {"headline", "city"}) {
            if (r.p.containsKey(key)) {
                u.put(key, r.s(key));
            }
        }
        if (r.p.containsKey("tag")) {
            JSONArray tags = new JSONArray();
            for (String t : r.s("tag").split(",")) {
                if (!t.trim().isEmpty() && tags.size() < 3) {
                    tags.add(t.trim());
                }
            }
            u.put("tag", tags);
        }
        return null;
    }

    /** Stores or removes the follow; data.relationType is the new relation. */
    private Object follow(Req r, boolean on) {
        JSONObject u = s.user(r);
        String target = Store.need(s.users, r.s("targetUid"), "用户").getString("uid");
        if (target.equals(u.getString("uid"))) {
            throw new Backend.Fail(-200, "不能关注自己");
        }
        if (s.set("user", u.getString("uid"), target, on) && on) {
            s.notify(target, "Follower", u.getString("uid"), s.target(null, null, "", ""), "User");
        }
        JSONObject o = new JSONObject(true);
        o.put("relationType", s.relation(u.getString("uid"), target));
        o.put("fansCount", s.count("user", target));
        return o;
    }

    private Object favorites(Req r) {
        String viewer = s.user(r).getString("uid");
        List<JSONObject> list = new ArrayList<>();
        for (String aid : s.what("fav", viewer)) {
            JSONObject a = s.answers.get(aid);
            if (a == null) {
                continue;
            }
            JSONObject q = s.questions.get(a.getString("questionId"));
            JSONObject o = s.feed("Collection", a.getString("uid"), q, a, a.getLongValue("at"), viewer);
            JSONObject au = s.users.get(a.getString("uid"));
            o.put("targetId", aid);
            o.put("image", o.getString("answerImage"));
            o.put("contentShort", o.getString("answerContentShort"));
            o.put("voteStatus", s.has("vote", viewer, aid) ? "Up" : "");
            o.put("headline", a.getBooleanValue("isAnonymous") ? "" : au.getString("headline"));
            list.add(o);
        }
        return Store.page(list, r, 20);
    }

    /** Invitations received, one row per question, newest first; ignored ones are left out. */
    private Object invites(Req r) {
        String viewer = s.user(r).getString("uid");
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (JSONObject i : Store.newest(s.invites)) {
            if (!i.getString("to").equals(viewer) || i.getBooleanValue("ignored")) {
                continue;
            }
            JSONObject q = s.questions.get(i.getString("questionId"));
            JSONObject row = rows.get(q.getString("id"));
            if (row == null) {
                row = new JSONObject(true);
                row.put("id", i.getString("id"));
                row.put("questionId", q.getString("id"));
                row.put("questionTitle", q.getString("title"));
                row.put("userList", new JSONArray());
                rows.put(q.getString("id"), row);
            }
            JSONObject from = new JSONObject(true);
            from.put("uid", i.getString("from"));
            from.put("nickname", s.users.get(i.getString("from")).getString("nickname"));
            row.getJSONArray("userList").add(from);
            row.put("userCount", String.valueOf(row.getJSONArray("userList").size()));
        }
        return Store.page(new ArrayList<>(rows.values()), r, 20);
    }
}
