/*
 * Part of the stand-in for the app's backend (see Backend.java): feed/* (home timeline, a topic's
 * feed, a user's activity), computed from the stored events, follows and votes.
 */
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class FeedApi implements Backend.Api {
    private final Store s;

    FeedApi(Store s) {
        this.s = s;
    }

    @Override
    public Object call(String method, Req r) {
        String viewer = r.uid();
        switch (method) {
            case "getHomeFeed": {
                if (r.i("page", 1) == 1 && !viewer.isEmpty()) {
                    s.feedSeen.put(viewer, Store.clock());
                }
                return Store.page(s.feeds(home(viewer), viewer), r, 20);
            }
            case "getTopicFeed": return topic(r);
            case "getUserFeed": {
                String type = r.s("type");
                List<JSONObject> evs = new ArrayList<>();
                for (JSONObject e : s.events) {
                    String t = e.getString("type");
                    if (e.getString("uid").equals(r.s("targetUid")) && (type.equals("question") ? t.equals("PublishedQuestion")
                            : type.equals("answer") ? t.equals("AnsweredQuestion") : true) && !anonymous(e)) {
                        evs.add(e);
                    }
                }
                return Store.page(s.feeds(evs, viewer), r, 20);
            }
            default: throw new Backend.Fail(-100, "no such path: " + r.path);
        }
    }

    private boolean anonymous(JSONObject e) {
        JSONObject a = s.answers.get(e.getString("answerId"));
        JSONObject q = s.questions.get(e.getString("questionId"));
        return e.getString("type").equals("AnsweredQuestion") ? a.getBooleanValue("isAnonymous")
                : e.getString("type").equals("PublishedQuestion") && q.getBooleanValue("isAnonymous");
    }

    /** What the viewer follows: users, topics, questions (everything when nobody is logged in). */
    List<JSONObject> home(String viewer) {
        List<JSONObject> out = new ArrayList<>();
        List<String> users = s.what("user", viewer);
        List<String> topics = s.what("topic", viewer);
        List<String> qs = s.what("question", viewer);
        for (JSONObject e : s.events) {
            JSONObject q = s.questions.get(e.getString("questionId"));
            String actor = e.getString("uid");
            if (actor.equals(viewer) || q == null) {
                continue;
            }
            if (viewer.isEmpty() || users.contains(actor) && !anonymous(e)
                    || topics.contains(q.getString("topicId")) && !e.getString("type").startsWith("Followed")
                    || qs.contains(q.getString("id")) && e.getString("type").equals("AnsweredQuestion")) {
                out.add(e);
            }
        }
        return out;
    }

    /** type=all: the topic's questions with their first answers; otherwise its most voted answers. */
    private Object topic(Req r) {
        String viewer = r.uid();
        String id = r.s("id");
        List<JSONObject> list = new ArrayList<>();
        if (r.s("type").equals("all") || !r.has("type")) {
            for (JSONObject q : Store.newest(s.questions.values())) {
                if (!q.getString("topicId").equals(id)) {
                    continue;
                }
                JSONObject o = s.questionCard(q, viewer, "AnsweredQuestion", "PublishedQuestion");
                JSONArray answerList = new JSONArray();
                for (JSONObject a : s.answersOf(q.getString("id"))) {
                    JSONObject item = new JSONObject(true);
                    s.answerFields(item, a, viewer);
                    answerList.add(item);
                }
                o.put("answerList", answerList);
                list.add(o);
            }
        } else {
            List<JSONObject> as = new ArrayList<>();
            for (JSONObject a : s.answers.values()) {
                if (s.questions.get(a.getString("questionId")).getString("topicId").equals(id)) {
                    as.add(a);
                }
            }
            as.sort(Comparator.comparingInt((JSONObject a) -> s.who("vote", a.getString("id")).size()).reversed());
            for (JSONObject a : as) {
                list.add(s.feed("Collection", a.getString("uid"), s.questions.get(a.getString("questionId")), a,
                        a.getLongValue("at"), viewer));
            }
        }
        return Store.page(list, r, 20);
    }
}
