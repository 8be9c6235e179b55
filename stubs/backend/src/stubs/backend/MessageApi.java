/*
 * Part of the stand-in for the app's backend (see Backend.java): message/* (private letters:
 * conversations, chat pages, send, read marks, delete), honouring the receiver's privacy setting.
 */
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageApi implements Backend.Api {
    private final Store s;

    MessageApi(Store s) {
        this.s = s;
    }

    @Override
    public Object call(String method, Req r) {
        if (r.uid().isEmpty() && method.equals("getUserList")) {
            return Store.page(new ArrayList<>(), r, 20); // the app asks without a user when logged out
        }
        String viewer = s.user(r).getString("uid");
        switch (method) {
            case "getUserList": return conversations(r, viewer);
            case "delAll": {
                for (JSONObject m : s.messages) {
                    if (key(m).equals(r.s("id")) && involves(m, viewer)) {
                        deleted(m).add(viewer);
                    }
                }
                return null;
            }
            case "getChatList": return chat(r, viewer);
            case "send": return send(r, viewer);
            case "clear": {
                read(viewer, r.s("targetUid"));
                return null;
            }
            default: throw new Backend.Fail(-100, "no such path: " + r.path);
        }
    }

    /** The conversation id: the two uids, smaller first. */
    static String key(JSONObject m) {
        return key(m.getString("from"), m.getString("to"));
    }

    static String key(String a, String b) {
        return a.compareTo(b) < 0 ? a + "-" + b : b + "-" + a;
    }

    private static boolean involves(JSONObject m, String uid) {
        return m.getString("from").equals(uid) || m.getString("to").equals(uid);
    }

    private static JSONArray deleted(JSONObject m) {
        JSONArray d = m.getJSONArray("deletedFor");
        if (d == null) {
            m.put("deletedFor", d = new JSONArray());
        }
        return d;
    }

    /** The viewer's messages, oldest first. */
    private List<JSONObject> visible(String viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : s.messages) {
            if (involves(m, viewer) && !deleted(m).contains(viewer)) {
                out.add(m);
            }
        }
        return out;
    }

    private void read(String viewer, String other) {
        for (JSONObject m : s.messages) {
            if (m.getString("to").equals(viewer) && m.getString("from").equals(other)) {
                m.put("read", true);
            }
        }
    }

    private Object conversations(Req r, String viewer) {
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        List<JSONObject> mine = visible(viewer);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject m = mine.get(i);
            boolean me = m.getString("from").equals(viewer);
            JSONObject row = rows.get(key(m));
            if (row == null) {
                JSONObject other = s.users.get(me ? m.getString("to") : m.getString("from"));
                row = new JSONObject(true);
                row.put("id", key(m));
                row.put("uid", other.getString("uid"));
                row.put("avatar", s.url(other.getString("avatar")));
                row.put("nickname", other.getString("nickname"));
                row.put("contentShort", m.getString("content"));
                row.put("time", s.ago(m.getLongValue("at")));
                row.put("me", me);
                row.put("unReadCount", "0");
                rows.put(key(m), row);
            }
            if (!me && !m.getBooleanValue("read")) {
                row.put("unReadCount", String.valueOf(Integer.parseInt(row.getString("unReadCount")) + 1));
            }
        }
        return Store.page(new ArrayList<>(rows.values()), r, 20);
    }

    /** Page 1 is the newest page; each page is in time order. Reading marks the conversation read. */
    private Object chat(Req r, String viewer) {
        String other = r.s("targetUid");
        if (other.isEmpty() && r.s("id").contains("-")) {
            String[] pair = r.s("id").split("-");
            other = pair[0].equals(viewer) ? pair[1] : pair[0];
        }
        JSONObject u = Store.need(s.users, other, "用户");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject m : visible(viewer)) {
            if (key(m).equals(key(viewer, other))) {
                JSONObject o = new JSONObject(true);
                o.put("id", m.getString("id"));
                o.put("content", m.getString("content"));
                o.put("me", m.getString("from").equals(viewer));
                o.put("createdAt", Store.date(m.getLongValue("at")));
                o.put("time", s.ago(m.getLongValue("at")));
                all.add(o);
            }
        }
        read(viewer, other);
        int size = Math.max(1, r.i("size", 20));
        int page = Math.max(1, r.i("page", 1));
        JSONObject o = new JSONObject(true);
        o.put("id", key(viewer, other));
        o.put("page", page);
        o.put("pages", Math.max(1, (all.size() + size - 1) / size));
        o.put("total", String.valueOf(all.size()));
        o.put("list", new ArrayList<>(all.subList(Math.max(0, all.size() - page * size),
                Math.max(0, all.size() - (page - 1) * size))));
        JSONObject target = new JSONObject(true);
        target.put("uid", other);
        target.put("avatar", s.url(u.getString("avatar")));
        target.put("nickname", u.getString("nickname"));
        o.put("targetUser", target);
        return o;
    }

    private Object send(Req r, String viewer) {
        String to = Store.need(s.users, r.s("targetUid"), "用户").getString("uid");
        if (to.equals(viewer)) {
            throw new Backend.Fail(-200, "不能给自己发私信");
        }
        if (r.s("content").isEmpty()) {
            throw new Backend.Fail(-200, "请输入私信内容");
        }
        String setting = s.notifySetting(to, "SendPrivateMessage");
        if (setting.equals("NoAccept") || setting.equals("MyFollow") && !s.has("user", to, viewer)) {
            throw new Backend.Fail(-200, "对方设置了不接收私信");
        }
        JSONObject m = new JSONObject(true);
        m.put("id", s.next());
        m.put("from", viewer);
        m.put("to", to);
        m.put("content", r.s("content"));
        m.put("at", s.stamp());
        s.messages.add(m);
        JSONObject o = new JSONObject(true);
        o.put("id", m.getString("id"));
        o.put("createdAt", Store.date(m.getLongValue("at")));
        o.put("time", s.ago(m.getLongValue("at")));
        return o;
    }
}
