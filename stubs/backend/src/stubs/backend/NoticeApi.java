/*
 * Part of the stand-in for the app's backend (see Backend.java): notice/* (unread counts polled by
 * the main screen, the notification and praise lists; reading a list marks it read).
 */
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class NoticeApi implements Backend.Api {
    private final Store s;

    NoticeApi(Store s) {
        this.s = s;
    }

    static boolean good(JSONObject n) {
        return n.getString("type").equals("Up") || n.getString("type").equals("Favorite");
    }

    @Override
    public Object call(String method, Req r) {
        switch (method) {
            case "check": return check(r);
            case "getList":
            case "getGoodList": return list(r, method.equals("getGoodList"));
            default: throw new Backend.Fail(-100, "no such path: " + r.path);
        }
    }

    private Object check(Req r) {
        String uid = r.uid();
        int notice = 0;
        int good = 0;
        for (JSONObject n : s.notices) {
            if (n.getString("to").equals(uid) && !n.getBooleanValue("isRead")) {
                if (good(n)) {
                    good++;
                } else {
                    notice++;
                }
            }
        }
        int message = 0;
        for (JSONObject m : s.messages) {
            JSONArray deleted = m.getJSONArray("deletedFor");
            message += m.getString("to").equals(uid) && !m.getBooleanValue("read")
                    && (deleted == null || !deleted.contains(uid)) ? 1 : 0;
        }
        int feed = 0;
        Long seen = s.feedSeen.get(uid);
        if (seen != null) {
            for (JSONObject e : new FeedApi(s).home(uid)) {
                feed += e.getLongValue("at") > seen ? 1 : 0;
            }
        }
        JSONObject u = s.users.get(uid);
        JSONObject o = new JSONObject(true);
        o.put("feed", String.valueOf(feed));
        o.put("notice", String.valueOf(notice));
        o.put("good", String.valueOf(good));
        o.put("message", String.valueOf(message));
        o.put("lock", u != null && u.getBooleanValue("lock"));
        return o;
    }

    /** Unread first, then newest first; the page returned is then marked read. */
    private Object list(Req r, boolean goodOnes) {
        if (r.uid().isEmpty()) {
            return Store.page(new ArrayList<>(), r, 20); // the app asks without a user when logged out
        }
        String uid = s.user(r).getString("uid");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject n : Store.newest(s.notices)) {
            if (n.getString("to").equals(uid) && good(n) == goodOnes) {
                mine.add(n);
            }
        }
        mine.sort((a, b) -> Boolean.compare(a.getBooleanValue("isRead"), b.getBooleanValue("isRead")));
        JSONObject page = Store.page(mine, r, 20);
        List<JSONObject> shown = new ArrayList<>();
        for (Object o : page.getJSONArray("list")) {
            JSONObject n = (JSONObject) o;
            JSONObject from = s.users.get(n.getString("from"));
            JSONObject item = new JSONObject(true);
            item.put("id", n.getString("id"));
            item.put("type", n.getString("type"));
            item.put("isRead", n.getBooleanValue("isRead"));
            item.put("userCount", 1);
            JSONArray names = new JSONArray();
            names.add(from.getString("nickname"));
            item.put("userList", names);
            item.put("uid", from.getString("uid"));
            item.put("avatar", s.url(from.getString("avatar")));
            item.put("time", s.ago(n.getLongValue("at")));
            item.put("targetType", n.getString("targetType"));
            item.put("targetData", n.getJSONObject("targetData"));
            shown.add(item);
            n.put("isRead", true);
        }
        page.put("list", shown);
        return page;
    }
}
