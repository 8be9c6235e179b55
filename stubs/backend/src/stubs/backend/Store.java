/*
 * Part of the stand-in for the app's backend (see Backend.java): the in-memory state, seeded from
 * stubs/backend/data.json, and the JSON shapes the app's code reads (user, topic, feed item ...).
 */
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final String[] NOTIFY_KEYS = {"Follower", "Up", "Favorite", "Comment", "CommentRe", "At",
            "NewAnswer", "NewReview", "Invite", "SendPrivateMessage"};

    String base = "http://127.0.0.1/v1/";
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, JSONObject> topics = new LinkedHashMap<>();
    final Map<String, JSONObject> brands = new LinkedHashMap<>();
    final Map<String, JSONObject> products = new LinkedHashMap<>();
    final Map<String, JSONObject> questions = new LinkedHashMap<>();
    final Map<String, JSONObject> answers = new LinkedHashMap<>();
    final Map<String, JSONObject> comments = new LinkedHashMap<>();
    /** Relations "kind:uid>id": user, topic, question, brand, commodity, bought, vote, fav, cvote. */
    final Set<String> rel = new LinkedHashSet<>();
    /** Feed events {type, uid, questionId, answerId, at}. */
    final List<JSONObject> events = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> notices = new ArrayList<>();
    final List<JSONObject> invites = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    /** Codes sent by SMS ("sms:nation:mobile") or e-mail ("email:address"). */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** uid -> time the home feed's first page was last read (for notice/check's feed count). */
    final Map<String, Long> feedSeen = new HashMap<>();
    final JSONObject seed;
    long seq = 1000;
    long now = clock();

    Store(File dataFile) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        long at = now - 60000L * 60 * 24 * 3;
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            u.put("at", at);
            users.put(u.getString("uid"), u);
        }
        load("topics", topics, at);
        load("brands", brands, at);
        load("products", products, at);
        for (Object o : seed.getJSONArray("questions")) {
            JSONObject q = (JSONObject) o;
            at += 60000L * 420;
            put(questions, q, at);
            event("PublishedQuestion", q.getString("uid"), q.getString("id"), "", at);
            for (Object a : q.getJSONArray("answers")) {
                at += 60000L * 97;
                JSONObject answer = (JSONObject) a;
                answer.put("questionId", q.getString("id"));
                put(answers, answer, at);
                answer.put("updatedAt", at);
                event("AnsweredQuestion", answer.getString("uid"), q.getString("id"), answer.getString("id"), at);
                JSONArray cs = answer.getJSONArray("comments");
                for (int i = 0; cs != null && i < cs.size(); i++) {
                    JSONObject c = cs.getJSONObject(i);
                    c.put("answerId", answer.getString("id"));
                    put(comments, c, at += 60000L * 11);
                }
                answer.remove("comments");
            }
            q.remove("answers");
        }
        for (Object o : seed.getJSONArray("relations")) {
            String r = (String) o;
            rel.add(r);
            String uid = r.substring(r.indexOf(':') + 1, r.indexOf('>'));
            String id = r.substring(r.indexOf('>') + 1);
            if (r.startsWith("question:")) {
                event("FollowedQuestion", uid, id, "", at += 60000L * 7);
            } else if (r.startsWith("vote:")) {
                event("AgreedAnswer", uid, answers.get(id).getString("questionId"), id, at += 60000L * 7);
            }
        }
        for (Object o : seed.getJSONArray("invites")) {
            JSONObject i = (JSONObject) o;
            i.put("id", next());
            i.put("at", at += 60000L * 5);
            invites.add(i);
        }
        seedNotices();
        for (Object o : seed.getJSONArray("messages")) {
            JSONObject m = (JSONObject) o;
            m.put("id", next());
            m.put("at", at += 60000L * 3);
            messages.add(m);
        }
        now = Math.max(now, at + 60000);
    }

    /** The notices the seeded follows, votes, favourites and comments would have sent. */
    private void seedNotices() {
        for (String r : new ArrayList<>(rel)) {
            String uid = r.substring(r.indexOf(':') + 1, r.indexOf('>'));
            String id = r.substring(r.indexOf('>') + 1);
            JSONObject a = answers.get(id);
            if (r.startsWith("user:")) {
                notify(id, "Follower", uid, target(null, null, "", ""), "User");
            } else if ((r.startsWith("vote:") || r.startsWith("fav:")) && a != null) {
                notify(a.getString("uid"), r.startsWith("vote:") ? "Up" : "Favorite", uid,
                        target(questions.get(a.getString("questionId")), a, "", ""), "Answer");
            }
        }
        for (JSONObject c : comments.values()) {
            JSONObject a = answers.get(c.getString("answerId"));
            notify(a.getString("uid"), "Comment", c.getString("uid"),
                    target(questions.get(a.getString("questionId")), a, c.getString("id"), c.getString("parentId")), "Answer");
        }
        for (JSONObject i : invites) {
            notify(i.getString("to"), "Invite", i.getString("from"), target(questions.get(i.getString("questionId")), null, "", ""), "Question");
        }
        for (int i = 0; i < notices.size(); i++) {
            notices.get(i).put("at", now - 60000L * 23 * (notices.size() - i));
            notices.get(i).put("isRead", i < notices.size() / 3);
        }
    }

    private void load(String key, Map<String, JSONObject> into, long at) {
        for (Object o : seed.getJSONArray(key)) {
            put(into, (JSONObject) o, at);
        }
    }

    private static void put(Map<String, JSONObject> into, JSONObject o, long at) {
        o.put("at", at);
        into.put(o.getString("id"), o);
    }

    /** Wall-clock time (java.time: Robolectric's fake clock, which replaces System.currentTimeMillis, doesn't reach it). */
    static long clock() {
        return java.time.Instant.now().toEpochMilli();
    }

    String next() {
        return String.valueOf(++seq);
    }

    /** The time of a new record: never before the seeded ones. */
    long stamp() {
        now = Math.max(now + 1, Store.clock());
        return now;
    }

    void event(String type, String uid, String questionId, String answerId, long at) {
        JSONObject e = new JSONObject();
        e.put("type", type);
        e.put("uid", uid);
        e.put("questionId", questionId);
        e.put("answerId", answerId);
        e.put("at", at);
        events.add(e);
    }

    void dropEvent(String type, String uid, String id) {
        events.removeIf(e -> e.getString("type").equals(type) && e.getString("uid").equals(uid)
                && (id.equals(e.getString("questionId")) || id.equals(e.getString("answerId"))));
    }

    // ---- relations ----

    boolean has(String kind, String uid, String id) {
        return rel.contains(kind + ":" + uid + ">" + id);
    }

    /** Sets or clears a relation; returns whether it changed. */
    boolean set(String kind, String uid, String id, boolean on) {
        String key = kind + ":" + uid + ">" + id;
        return on ? rel.add(key) : rel.remove(key);
    }

    /** Who has this relation to id, newest first. */
    List<String> who(String kind, String id) {
        List<String> out = new ArrayList<>();
        for (String r : rel) {
            if (r.startsWith(kind + ":") && r.endsWith(">" + id)) {
                out.add(0, r.substring(kind.length() + 1, r.indexOf('>')));
            }
        }
        return out;
    }

    /** The ids uid has this relation to, newest first. */
    List<String> what(String kind, String uid) {
        List<String> out = new ArrayList<>();
        String prefix = kind + ":" + uid + ">";
        for (String r : rel) {
            if (r.startsWith(prefix)) {
                out.add(0, r.substring(prefix.length()));
            }
        }
        return out;
    }

    String count(String kind, String id) {
        return String.valueOf(who(kind, id).size());
    }

    // ---- lookups with the errors a user should see ----

    JSONObject user(Req r) {
        JSONObject u = users.get(r.uid());
        if (u == null) {
            throw new Backend.Fail(-200, "请先登录");
        }
        return u;
    }

    static JSONObject need(Map<String, JSONObject> map, String id, String what) {
        JSONObject o = map.get(id);
        if (o == null) {
            throw new Backend.Fail(-200, what + "不存在");
        }
        return o;
    }

    // ---- values ----

    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return base + "file/" + path;
    }

    static String date(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at));
    }

    /** Display time like the app's texts. */
    String ago(long at) {
        long min = (Store.clock() - at) / 60000;
        if (min < 1) {
            return "刚刚";
        } else if (min < 60) {
            return min + "分钟前";
        } else if (min < 24 * 60) {
            return (min / 60) + "小时前";
        } else if (min < 30 * 24 * 60) {
            return (min / 60 / 24) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(at));
    }

    /** The protocol's password encoding: Base64 of (4 letters + Base64(password) + 4 letters); null if not so. */
    static String password(String encoded) {
        try {
            String outer = new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
            return new String(Base64.getMimeDecoder().decode(outer.substring(4, outer.length() - 4)),
                    StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A list page {page, pages, total, list}; page is 1-based. */
    static JSONObject page(List<?> all, Req r, int defSize) {
        int size = Math.max(1, r.i("size", defSize));
        int page = Math.max(1, r.i("page", 1));
        JSONObject o = new JSONObject(true);
        o.put("page", page);
        o.put("pages", Math.max(1, (all.size() + size - 1) / size));
        o.put("total", String.valueOf(all.size()));
        o.put("list", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size),
                Math.min(all.size(), page * size))));
        return o;
    }

    static <T extends Collection<JSONObject>> List<JSONObject> newest(T items) {
        List<JSONObject> list = new ArrayList<>(items);
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("at")).reversed());
        return list;
    }

    // ---- shapes the app reads ----

    String relation(String viewer, String uid) {
        boolean mine = has("user", viewer, uid);
        return mine && has("user", uid, viewer) ? "Friend" : mine ? "Follow" : "UnFollow";
    }

    int countOf(Map<String, JSONObject> map, String field, String value) {
        int n = 0;
        for (JSONObject o : map.values()) {
            n += value.equals(o.getString(field)) ? 1 : 0;
        }
        return n;
    }

    /** The user's urlToken (user/edit may set it). */
    static String token(JSONObject u) {
        String t = u.getString("urlToken");
        return t == null || t.isEmpty() ? "u" + u.getString("uid") : t;
    }

    /** UserProfile.fillFromJson's fields, counts live, relationType from the viewer. */
    JSONObject profile(JSONObject u, String viewer) {
        String uid = u.getString("uid");
        JSONObject o = new JSONObject(true);
        o.put("uid", uid);
        o.put("nickname", u.getString("nickname"));
        o.put("headline", u.getString("headline"));
        o.put("avatar", url(u.getString("avatar")));
        o.put("relationType", relation(viewer, uid));
        o.put("city", u.getString("city"));
        o.put("gender", u.getString("gender"));
        String mobile = u.getString("mobile");
        String email = u.getString("email");
        o.put("realMobile", mobile);
        o.put("mobile", mobile == null || mobile.length() < 7 ? mobile
                : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        o.put("nation", u.getString("nation"));
        o.put("realEmail", email);
        o.put("email", email == null || email.indexOf('@') < 2 ? email
                : email.charAt(0) + "***" + email.substring(email.indexOf('@')));
        o.put("urlToken", token(u));
        o.put("fansCount", count("user", uid));
        o.put("followedUserCount", String.valueOf(what("user", uid).size()));
        o.put("followedTopicCount", String.valueOf(what("topic", uid).size()));
        int invited = 0;
        for (JSONObject i : invites) {
            invited += i.getString("to").equals(uid) ? 1 : 0;
        }
        o.put("invitedAnswerCount", String.valueOf(invited));
        o.put("invitedReviewCount", "0");
        int votes = 0;
        int favs = 0;
        for (JSONObject a : answers.values()) {
            if (a.getString("uid").equals(uid)) {
                votes += who("vote", a.getString("id")).size();
                favs += who("fav", a.getString("id")).size();
            }
        }
        o.put("receivedVoteCount", String.valueOf(votes));
        o.put("receivedFavoriteCount", String.valueOf(favs));
        o.put("favoriteCount", String.valueOf(what("fav", uid).size()));
        o.put("reviewCount", "0");
        o.put("answerCount", String.valueOf(countOf(answers, "uid", uid)));
        o.put("questionCount", String.valueOf(countOf(questions, "uid", uid)));
        o.put("columnCount", "0");
        o.put("articleCount", "0");
        o.put("createdAt", date(u.getLongValue("at")));
        o.put("birthday", u.getString("birthday"));
        o.put("constellation", u.getString("constellation"));
        JSONObject last = null;
        for (JSONObject e : events) {
            if (e.getString("uid").equals(uid) && (last == null || e.getLongValue("at") > last.getLongValue("at"))) {
                last = e;
            }
        }
        o.put("lastFeedTime", last == null ? "" : ago(last.getLongValue("at")));
        String type = last == null ? "" : last.getString("type");
        o.put("lastFeedDesc", last == null ? "" : (type.equals("AnsweredQuestion") ? "回答了" : type.equals("AgreedAnswer")
                ? "赞同了" : type.equals("PublishedQuestion") ? "提问了" : "关注了") + questions.get(last.getString("questionId")).getString("title"));
        o.put("verified", u.getBooleanValue("verified"));
        o.put("verifiedName", u.getString("verifiedName"));
        JSONArray tags = new JSONArray();
        JSONArray names = u.getJSONArray("tag");
        for (int i = 0; names != null && i < names.size(); i++) {
            JSONObject t = new JSONObject(true);
            t.put("id", String.valueOf(i + 1));
            t.put("name", names.getString(i));
            t.put("createdAt", o.getString("createdAt"));
            tags.add(t);
        }
        o.put("tag", tags);
        return o;
    }

    List<JSONObject> profiles(List<String> uids, String viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (String uid : uids) {
            if (users.containsKey(uid)) {
                out.add(profile(users.get(uid), viewer));
            }
        }
        return out;
    }

    /** The Circle (topic) object. */
    JSONObject circle(JSONObject t, String viewer) {
        String id = t.getString("id");
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("name", t.getString("name"));
        o.put("description", t.getString("description"));
        o.put("avatar", url(t.getString("avatar")));
        o.put("icon", o.getString("avatar"));
        o.put("relationType", has("topic", viewer, id) ? "Follow" : "UnFollow");
        o.put("followCount", count("topic", id));
        o.put("essence", t.getString("essence"));
        o.put("hot", t.getBooleanValue("hot"));
        int answerCount = 0;
        int up = 0;
        int today = 0;
        for (JSONObject a : answers.values()) {
            if (id.equals(questions.get(a.getString("questionId")).getString("topicId"))) {
                answerCount++;
                up += who("vote", a.getString("id")).size();
                today += a.getLongValue("at") > Store.clock() - 86400000L ? 1 : 0;
            }
        }
        o.put("answerCount", String.valueOf(answerCount));
        o.put("question", String.valueOf(countOf(questions, "topicId", id)));
        o.put("review", "0");
        o.put("upVoteCount", String.valueOf(up));
        o.put("updateCount", String.valueOf(today));
        o.put("todayCount", String.valueOf(today));
        return o;
    }

    List<JSONObject> answersOf(String questionId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : answers.values()) {
            if (a.getString("questionId").equals(questionId)) {
                out.add(a);
            }
        }
        out.sort(Comparator.comparingInt((JSONObject a) -> who("vote", a.getString("id")).size()).reversed());
        return out;
    }

    int commentCount(String answerId) {
        return countOf(comments, "answerId", answerId);
    }

    /** The user fields of an author, hidden when anonymous (the uid stays: the app compares it). */
    void author(JSONObject o, String prefix, JSONObject u, boolean anonymous) {
        o.put(prefix.isEmpty() ? "uid" : prefix + "Uid", u.getString("uid"));
        o.put(prefix.isEmpty() ? "nickname" : prefix + "Nickname", anonymous ? "匿名用户" : u.getString("nickname"));
        o.put(prefix.isEmpty() ? "headline" : prefix + "Headline", anonymous ? "" : u.getString("headline"));
        o.put(prefix.isEmpty() ? "avatar" : prefix + "Avatar", anonymous ? "" : url(u.getString("avatar")));
        o.put(prefix.isEmpty() ? "verified" : prefix + "Verified", !anonymous && u.getBooleanValue("verified"));
        o.put(prefix.isEmpty() ? "verifiedName" : prefix + "VerifiedName", anonymous ? "" : u.getString("verifiedName"));
    }

    static String text(String html) {
        String t = html == null ? "" : html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
        return t.length() > 80 ? t.substring(0, 80) + "…" : t;
    }

    static String image(String html) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<img[^>]*src=\"([^\"]+)\"").matcher(html == null ? "" : html);
        return m.find() ? m.group(1) : "";
    }

    /** The flat feed element read by QuestionBrief, AnswerSummary and UserFeed at once. */
    JSONObject feed(String type, String actor, JSONObject q, JSONObject a, long at, String viewer) {
        String qid = q.getString("id");
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        o.put("id", a != null ? a.getString("id") : qid);
        o.put("questionId", qid);
        o.put("questionTitle", q.getString("title"));
        o.put("description", text(q.getString("description")));
        o.put("time", ago(at));
        o.put("createdAt", date(at));
        o.put("isFollowed", has("question", viewer, qid));
        o.put("answerCount", String.valueOf(answersOf(qid).size()));
        o.put("followCount", count("question", qid));
        o.put("shareUrl", base + "share/question/" + qid);
        o.put("validate", true);
        JSONObject qAuthor = users.get(q.getString("uid"));
        o.put("questionUid", qAuthor.getString("uid"));
        JSONObject t = topics.get(q.getString("topicId"));
        o.put("topicId", t.getString("id"));
        o.put("topicName", t.getString("name"));
        o.put("topicAvatar", url(t.getString("avatar")));
        if (a != null) {
            answerFields(o, a, viewer);
        }
        JSONObject u = users.get(actor);
        boolean hidden = type.equals("PublishedQuestion") && q.getBooleanValue("isAnonymous")
                || type.equals("AnsweredQuestion") && a != null && a.getBooleanValue("isAnonymous");
        author(o, "", u, hidden);
        return o;
    }

    /** The answer fields of a feed element or a topic feed's answerList entry. */
    void answerFields(JSONObject o, JSONObject a, String viewer) {
        String aid = a.getString("id");
        o.put("answerId", aid);
        author(o, "answer", users.get(a.getString("uid")), a.getBooleanValue("isAnonymous"));
        o.put("answerContentShort", text(a.getString("content")));
        o.put("answerImage", image(a.getString("content")));
        o.put("upVote", count("vote", aid));
        o.put("upVoteCount", count("vote", aid));
        o.put("isVoted", has("vote", viewer, aid));
        o.put("isFavorite", has("fav", viewer, aid));
        o.put("favoriteCount", count("fav", aid));
        o.put("commentCount", String.valueOf(commentCount(aid)));
        o.put("isAnonymous", a.getBooleanValue("isAnonymous"));
    }

    List<JSONObject> feeds(List<JSONObject> evs, String viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : newest(evs)) {
            JSONObject q = questions.get(e.getString("questionId"));
            JSONObject a = answers.get(e.getString("answerId"));
            if (q != null) {
                out.add(feed(e.getString("type"), e.getString("uid"), q, a, e.getLongValue("at"), viewer));
            }
        }
        return out;
    }

    /** A question as a card: AnsweredQuestion with its best answer, or PublishedQuestion. */
    JSONObject questionCard(JSONObject q, String viewer, String answeredType, String askedType) {
        List<JSONObject> as = answersOf(q.getString("id"));
        if (as.isEmpty()) {
            return feed(askedType, q.getString("uid"), q, null, q.getLongValue("at"), viewer);
        }
        JSONObject a = as.get(0);
        return feed(answeredType, a.getString("uid"), q, a, a.getLongValue("at"), viewer);
    }

    // ---- notices ----

    String notifySetting(String uid, String key) {
        JSONObject s = users.get(uid).getJSONObject("notify");
        String v = s == null ? null : s.getString(key);
        return v == null ? "All" : v;
    }

    /** Stores a notice for `to` unless it is the actor or to's setting refuses it. */
    void notify(String to, String type, String from, JSONObject targetData, String targetType) {
        if (to == null || to.equals(from) || !users.containsKey(to)) {
            return;
        }
        String setting = notifySetting(to, type.equals("Follow") ? "Follower" : type);
        if (setting.equals("NoAccept") || setting.equals("MyFollow") && !has("user", to, from)) {
            return;
        }
        JSONObject n = new JSONObject(true);
        n.put("id", next());
        n.put("to", to);
        n.put("from", from);
        n.put("type", type);
        n.put("targetType", targetType);
        n.put("targetData", targetData);
        n.put("isRead", false);
        n.put("at", stamp());
        notices.add(n);
    }

    JSONObject target(JSONObject q, JSONObject a, String commentId, String parentId) {
        JSONObject t = new JSONObject(true);
        t.put("title", q == null ? "" : q.getString("title"));
        t.put("questionId", q == null ? "" : q.getString("id"));
        t.put("answerId", a == null ? "" : a.getString("id"));
        t.put("answerUid", a == null ? "" : a.getString("uid"));
        t.put("commentId", commentId);
        t.put("parentId", parentId == null ? "" : parentId);
        return t;
    }

    // ---- files ----

    /** An uploaded file, or a plain coloured square for the seeded "seed/..." images. */
    byte[] file(String path) throws IOException {
        byte[] b = files.get(path);
        if (b == null && path.startsWith("seed/")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            b = out.toByteArray();
            files.put(path, b);
        }
        return b;
    }
}
