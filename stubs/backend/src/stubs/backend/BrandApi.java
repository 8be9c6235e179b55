/*
 * Part of the stand-in for the app's backend (see Backend.java): brand/* and commodity/* (info,
 * like = follow, fans, and a product's "bought" flag).
 */
package stubs.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class BrandApi implements Backend.Api {
    private final Store s;
    private final String kind;

    BrandApi(Store s, String kind) {
        this.s = s;
        this.kind = kind;
    }

    @Override
    public Object call(String method, Req r) {
        boolean brand = kind.equals("brand");
        Map<String, JSONObject> map = brand ? s.brands : s.products;
        String name = brand ? "品牌" : "商品";
        switch (method) {
            case "info": {
                JSONObject o = Store.need(map, r.s("id"), name);
                return brand ? brand(s, o, r.uid()) : product(s, o, r.uid());
            }
            case "follow":
            case "unFollow":
            case "bought":
            case "unbought": {
                String uid = s.user(r).getString("uid");
                String id = Store.need(map, r.s("id"), name).getString("id");
                s.set(method.contains("ought") ? "bought" : kind, uid, id, !method.startsWith("un"));
                return null;
            }
            case "isBought": {
                JSONObject o = new JSONObject(true);
                o.put("isBought", s.has("bought", r.uid(), r.s("id")));
                return o;
            }
            case "getFans": return Store.page(s.profiles(s.who(kind, r.s("id")), r.uid()), r, 20);
            default: throw new Backend.Fail(-100, "no such path: " + r.path);
        }
    }

    /** The brand as the app's Topic model reads it. */
    static JSONObject brand(Store s, JSONObject b, String viewer) {
        String id = b.getString("id");
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("name", b.getString("name"));
        o.put("description", b.getString("description"));
        o.put("logo", s.url(b.getString("logo")));
        o.put("images", urls(s, b));
        o.put("background", s.url(b.getString("background")));
        o.put("score", b.getString("score"));
        o.put("followCount", s.count("brand", id));
        o.put("reviewCount", "0");
        o.put("upVoteCount", "0");
        o.put("relationType", s.has("brand", viewer, id) ? "Follow" : "UnFollow");
        o.put("authorUid", b.getString("authorUid"));
        o.put("isAllowReview", true);
        return o;
    }

    static JSONObject product(Store s, JSONObject p, String viewer) {
        String id = p.getString("id");
        JSONObject u = s.users.get(p.getString("uid"));
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("uid", u.getString("uid"));
        o.put("name", p.getString("name"));
        o.put("time", s.ago(p.getLongValue("at")));
        o.put("nickname", u.getString("nickname"));
        o.put("avatar", s.url(u.getString("avatar")));
        o.put("description", p.getString("description"));
        o.put("categoryId", p.getString("categoryId"));
        o.put("brandId", p.getString("brandId"));
        o.put("maxPrice", p.getString("maxPrice"));
        o.put("images", urls(s, p));
        o.put("boughtCount", s.count("bought", id));
        o.put("score", p.getString("score"));
        o.put("followCount", s.count("commodity", id));
        o.put("reviewCount", "0");
        o.put("upVoteCount", "0");
        o.put("relationType", s.has("commodity", viewer, id) ? "Follow" : "UnFollow");
        o.put("authorUid", u.getString("uid"));
        return o;
    }

    private static com.alibaba.fastjson.JSONArray urls(Store s, JSONObject o) {
        com.alibaba.fastjson.JSONArray out = new com.alibaba.fastjson.JSONArray();
        for (Object path : o.getJSONArray("images")) {
            out.add(s.url((String) path));
        }
        return out;
    }
}
