/*
 * Part of the stand-in for the app's backend (see Backend.java): explore/* (the Discover tab: home,
 * hot questions, the topic strip and recommended users).
 */
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ExploreApi implements Backend.Api {
    private final Store s;

    ExploreApi(Store s) {
        this.s = s;
    }

    @Override
    public Object call(String method, Req r) {
        String viewer = r.uid();
        switch (method) {
            case "home": {
                JSONObject o = new JSONObject(true);
                o.put("background", s.url(s.seed.getString("background")));
                o.put("userCount", String.valueOf(s.users.size()));
                o.put("showHot", true);
                List<String> uids = new ArrayList<>(s.users.keySet());
                o.put("userList", s.profiles(uids.subList(0, Math.min(5, uids.size())), viewer));
                JSONArray topics = new JSONArray();
                for (JSONObject t : s.topics.values()) {
                    topics.add(s.circle(t, viewer));
                }
                o.put("topicList", topics);
                return o;
            }
            case "getHotFeed": {
                List<JSONObject> qs = new ArrayList<>(s.questions.values());
                qs.sort(Comparator.comparingInt(this::heat).reversed());
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject q : qs) {
                    list.add(s.questionCard(q, viewer, "AnsweredQuestion", "PublishedQuestion"));
                }
                return Store.page(list, r, 20);
            }
            case "topic": {
                JSONArray list = new JSONArray();
                for (JSONObject t : s.topics.values()) {
                    list.add(s.circle(t, viewer));
                }
                return list;
            }
            case "getRecommendUser": return Store.page(recommend(r), r, 20);
            default: throw new Backend.Fail(-100, "no such path: " + r.path);
        }
    }

    private int heat(JSONObject q) {
        int n = s.who("question", q.getString("id")).size();
        for (JSONObject a : s.answersOf(q.getString("id"))) {
            n += 2 + s.who("vote", a.getString("id")).size();
        }
        return n;
    }

    /** Users with answers (in the topic, when topicId is sent), other than the viewer. */
    private List<JSONObject> recommend(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : s.users.values()) {
            String uid = u.getString("uid");
            JSONArray answerList = new JSONArray();
            for (JSONObject a : s.answers.values()) {
                JSONObject q = s.questions.get(a.getString("questionId"));
                if (a.getString("uid").equals(uid) && !a.getBooleanValue("isAnonymous")
                        && (!r.has("topicId") || r.s("topicId").equals(q.getString("topicId")))) {
                    JSONObject o = new JSONObject(true);
                    o.put("questionTitle", q.getString("title"));
                    o.put("questionId", q.getString("id"));
                    o.put("answerId", a.getString("id"));
                    o.put("commentCount", String.valueOf(s.commentCount(a.getString("id"))));
                    o.put("upVoteCount", s.count("vote", a.getString("id")));
                    answerList.add(o);
                }
            }
            if (!answerList.isEmpty() && !uid.equals(r.uid())) {
                JSONObject p = s.profile(u, r.uid());
                p.put("answerList", answerList);
                list.add(p);
            }
        }
        return list;
    }
}
