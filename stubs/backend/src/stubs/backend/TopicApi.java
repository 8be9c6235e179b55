/*
 * Part of the stand-in for the app's backend (see Backend.java): topic/* (topics = circles: info,
 * all, follow, followed topics, fans, the brands and products of a topic).
 */
package stubs.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class TopicApi implements Backend.Api {
    private final Store s;

    TopicApi(Store s) {
        this.s = s;
    }

    @Override
    public Object call(String method, Req r) {
        String viewer = r.uid();
        switch (method) {
            case "info": return s.circle(Store.need(s.topics, r.s("id"), "话题"), viewer);
            case "all": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject t : s.topics.values()) {
                    list.add(s.circle(t, viewer));
                }
                return Store.page(list, r, 20);
            }
            case "follow":
            case "unFollow": {
                String uid = s.user(r).getString("uid");
                s.set("topic", uid, Store.need(s.topics, r.s("id"), "话题").getString("id"), method.equals("follow"));
                return null;
            }
            case "getFollowedTopic": {
                List<JSONObject> list = new ArrayList<>();
                for (String id : s.what("topic", r.target())) {
                    list.add(s.circle(s.topics.get(id), viewer));
                }
                return Store.page(list, r, 10);
            }
            case "getFans": return Store.page(s.profiles(s.who("topic", r.s("id")), viewer), r, 20);
            case "getBrands":
            case "getCommodities": {
                boolean brands = method.equals("getBrands");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject o : (brands ? s.brands : s.products).values()) {
                    if (o.getString("topicId").equals(r.s("id"))) {
                        list.add(brands ? BrandApi.brand(s, o, viewer) : BrandApi.product(s, o, viewer));
                    }
                }
                return Store.page(list, r, 20);
            }
            default: throw new Backend.Fail(-100, "no such path: " + r.path);
        }
    }
}
