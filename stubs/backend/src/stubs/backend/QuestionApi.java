/*
 * Part of the stand-in for the app's backend (see Backend.java): question/* - questions, answers,
 * comments and their votes, follows, favourites and invitations (the app has no answer/ or
 * comment/ prefix: all of it is under question/).
 */
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class QuestionApi implements Backend.Api {
    private final Store s;

    QuestionApi(Store s) {
        this.s = s;
    }

    @Override
    public Object call(String method, Req r) {
        String viewer = r.uid();
        switch (method) {
            case "info": return info(Store.need(s.questions, r.s("id"), "问题"), viewer);
            case "follow":
            case "unFollow": return follow(r, method.equals("follow"));
            case "getAnswerList": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject a : s.answersOf(Store.need(s.questions, r.s("id"), "问题").getString("id"))) {
                    list.add(answer(a, viewer));
                }
                return Store.page(list, r, 10);
            }
            case "getAnswer": return answer(Store.need(s.answers, r.s("id"), "回答"), viewer);
            case "up": return up(r);
            case "favorite":
            case "unfavorite": return favorite(r, method.equals("favorite"));
            case "getFans": return Store.page(s.profiles(s.who("question", r.s("id")), viewer), r, 20);
            case "getAnswerAgreedUserList": return Store.page(s.profiles(s.who("vote", r.s("id")), viewer), r, 20);
            case "add":
            case "edit": return save(r, method.equals("add"));
            case "addAnswer":
            case "editAnswer": return saveAnswer(r, method.equals("addAnswer"));
            case "getComments": return comments(r);
            case "getSonComments": return sonComments(r);
            case "addComment": return addComment(r);
            case "delComment": return delComment(r);
            case "upComment": {
                String uid = s.user(r).getString("uid");
                String id = Store.need(s.comments, r.s("id"), "评论").getString("id");
                s.set("cvote", uid, id, !s.has("cvote", uid, id));
                return null;
            }
            case "getInvitedUsers":
            case "getInviteUser": return invitees(r);
            case "invite": return invite(r);
            case "ignoreInvite": {
                String uid = s.user(r).getString("uid");
                String questionId = null;
                for (JSONObject i : s.invites) {
                    questionId = i.getString("id").equals(r.s("id")) && i.getString("to").equals(uid) ? i.getString("questionId") : questionId;
                }
                for (JSONObject i : s.invites) {
                    if (i.getString("to").equals(uid) && i.getString("questionId").equals(questionId)) {
                        i.put("ignored", true);
                    }
                }
                return null;
            }
            case "titleFilter": return new MiscApi(s).call(method, r);
            default: throw new Backend.Fail(-100, "no such path: " + r.path);
        }
    }

    private JSONObject info(JSONObject q, String viewer) {
        String qid = q.getString("id");
        JSONObject o = new JSONObject(true);
        o.put("id", qid);
        o.put("authorUid", q.getString("uid"));
        o.put("title", q.getString("title"));
        o.put("description", q.getString("description"));
        o.put("isAllowAnswer", true);
        o.put("isAnonymous", q.getBooleanValue("isAnonymous"));
        o.put("isLocked", false);
        o.put("createdAt", Store.date(q.getLongValue("at")));
        o.put("updatedAt", Store.date(q.getLongValue(q.containsKey("updatedAt") ? "updatedAt" : "at")));
        o.put("time", s.ago(q.getLongValue("at")));
        o.put("followCount", s.count("question", qid));
        List<JSONObject> as = s.answersOf(qid);
        o.put("answerCount", String.valueOf(as.size()));
        int up = 0;
        String mine = "";
        for (JSONObject a : as) {
            up += s.who("vote", a.getString("id")).size();
            mine = a.getString("uid").equals(viewer) ? a.getString("id") : mine;
        }
        o.put("upVoteCount", String.valueOf(up));
        o.put("mySelf", q.getString("uid").equals(viewer));
        o.put("relationType", s.has("question", viewer, qid) ? "Follow" : "UnFollow");
        o.put("isFollowed", s.has("question", viewer, qid));
        o.put("isAnswer", !mine.isEmpty());
        o.put("answerId", mine);
        JSONObject t = s.topics.get(q.getString("topicId"));
        o.put("topicId", t.getString("id"));
        o.put("topicName", t.getString("name"));
        o.put("shareUrl", s.base + "share/question/" + qid);
        o.put("validate", true);
        return o;
    }

    private JSONObject answer(JSONObject a, String viewer) {
        String aid = a.getString("id");
        JSONObject q = s.questions.get(a.getString("questionId"));
        JSONObject u = s.users.get(a.getString("uid"));
        boolean anonymous = a.getBooleanValue("isAnonymous");
        JSONObject o = new JSONObject(true);
        o.put("id", aid);
        o.put("questionId", q.getString("id"));
        o.put("questionTitle", q.getString("title"));
        o.put("questionDescShort", Store.text(q.getString("description")));
        o.put("type", "Answer");
        s.author(o, "", u, anonymous);
        o.put("urlToken", Store.token(u));
        o.put("content", a.getString("content"));
        o.put("contentShort", Store.text(a.getString("content")));
        o.put("image", Store.image(a.getString("content")));
        o.put("isAnonymous", anonymous);
        o.put("createdAt", Store.date(a.getLongValue("at")));
        o.put("updatedAt", Store.date(a.getLongValue("updatedAt")));
        o.put("time", s.ago(a.getLongValue("at")));
        o.put("mySelf", u.getString("uid").equals(viewer));
        o.put("upVoteCount", s.count("vote", aid));
        o.put("favoriteCount", s.count("fav", aid));
        o.put("shareCount", "0");
        o.put("commentCount", String.valueOf(s.commentCount(aid)));
        o.put("isFavorite", s.has("fav", viewer, aid));
        o.put("isHidden", false);
        o.put("voteStatus", s.has("vote", viewer, aid) ? "Up" : "");
        List<String> voters = s.who("vote", aid);
        o.put("voteUsers", s.profiles(voters.subList(0, Math.min(6, voters.size())), viewer));
        o.put("relationType", s.relation(viewer, u.getString("uid")));
        o.put("shareUrl", s.base + "share/answer/" + aid);
        o.put("validate", true);
        return o;
    }

    private Object follow(Req r, boolean on) {
        String uid = s.user(r).getString("uid");
        JSONObject q = Store.need(s.questions, r.s("id"), "问题");
        String qid = q.getString("id");
        if (s.set("question", uid, qid, on)) {
            if (on) {
                s.event("FollowedQuestion", uid, qid, "", s.stamp());
                JSONObject t = s.target(q, null, "", "");
                t.put("answerUid", q.getString("uid"));
                s.notify(q.getString("uid"), "Follow", uid, t, "Question");
            } else {
                s.dropEvent("FollowedQuestion", uid, qid);
            }
        }
        return null;
    }

    /** A toggle: the app sends "up" both to add and to take back its vote. */
    private Object up(Req r) {
        String uid = s.user(r).getString("uid");
        JSONObject a = Store.need(s.answers, r.s("id"), "回答");
        String aid = a.getString("id");
        boolean on = !s.has("vote", uid, aid);
        s.set("vote", uid, aid, on);
        if (on) {
            s.event("AgreedAnswer", uid, a.getString("questionId"), aid, s.stamp());
            s.notify(a.getString("uid"), "Up", uid, s.target(s.questions.get(a.getString("questionId")), a, "", ""), "Answer");
        } else {
            s.dropEvent("AgreedAnswer", uid, aid);
        }
        return null;
    }

    private Object favorite(Req r, boolean on) {
        String uid = s.user(r).getString("uid");
        JSONObject a = Store.need(s.answers, r.s("id"), "回答");
        if (s.set("fav", uid, a.getString("id"), on) && on) {
            s.notify(a.getString("uid"), "Favorite", uid, s.target(s.questions.get(a.getString("questionId")), a, "", ""), "Answer");
        }
        return null;
    }

    /** question/add or edit; a same-title question gives -103 with its {id, title}. */
    private Object save(Req r, boolean add) {
        String uid = s.user(r).getString("uid");
        String title = r.s("title");
        if (title.isEmpty()) {
            throw new Backend.Fail(-200, "请输入问题标题");
        }
        Store.need(s.topics, r.s("topicId"), "话题");
        JSONObject q = add ? new JSONObject(true) : Store.need(s.questions, r.s("id"), "问题");
        if (!add && !q.getString("uid").equals(uid)) {
            throw new Backend.Fail(-200, "只能编辑自己的问题");
        }
        for (JSONObject other : s.questions.values()) {
            if (other != q && other.getString("title").trim().equalsIgnoreCase(title)) {
                JSONObject same = new JSONObject(true);
                same.put("id", other.getString("id"));
                same.put("title", other.getString("title"));
                throw new Backend.Fail(-103, "已有相同的问题", same);
            }
        }
        q.put("title", title);
        q.put("topicId", r.s("topicId"));
        q.put("description", r.s("description"));
        q.put("isAnonymous", r.s("isAnonymous").equals("true"));
        if (add) {
            q.put("id", s.next());
            q.put("uid", uid);
            q.put("at", s.stamp());
            s.questions.put(q.getString("id"), q);
            s.event("PublishedQuestion", uid, q.getString("id"), "", q.getLongValue("at"));
        } else {
            q.put("updatedAt", s.stamp());
        }
        JSONObject o = new JSONObject(true);
        o.put("id", q.getString("id"));
        o.put("title", title);
        return o;
    }

    /** addAnswer (id = the question; one answer per user) or editAnswer (id = the answer). */
    private Object saveAnswer(Req r, boolean add) {
        String uid = s.user(r).getString("uid");
        if (Store.text(r.s("content")).isEmpty() && Store.image(r.s("content")).isEmpty()) {
            throw new Backend.Fail(-200, "请输入回答内容");
        }
        JSONObject a;
        if (add) {
            JSONObject q = Store.need(s.questions, r.s("id"), "问题");
            for (JSONObject other : s.answersOf(q.getString("id"))) {
                if (other.getString("uid").equals(uid)) {
                    throw new Backend.Fail(-200, "你已经回答过这个问题");
                }
            }
            a = new JSONObject(true);
            a.put("id", s.next());
            a.put("questionId", q.getString("id"));
            a.put("uid", uid);
            a.put("at", s.stamp());
            s.answers.put(a.getString("id"), a);
            s.event("AnsweredQuestion", uid, q.getString("id"), a.getString("id"), a.getLongValue("at"));
            List<String> told = new ArrayList<>(s.who("question", q.getString("id")));
            told.add(q.getString("uid"));
            for (String to : told) {
                s.notify(to, "NewAnswer", uid, s.target(q, a, "", ""), "Answer");
            }
        } else {
            a = Store.need(s.answers, r.s("id"), "回答");
            if (!a.getString("uid").equals(uid)) {
                throw new Backend.Fail(-200, "只能编辑自己的回答");
            }
        }
        a.put("content", r.s("content"));
        a.put("isAnonymous", r.s("isAnonymous").equals("true"));
        a.put("updatedAt", add ? a.getLongValue("at") : s.stamp());
        JSONObject o = new JSONObject(true);
        o.put("id", a.getString("id"));
        o.put("questionId", a.getString("questionId"));
        return o;
    }

    private JSONObject comment(JSONObject c, String viewer) {
        String id = c.getString("id");
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("answerId", c.getString("answerId"));
        s.author(o, "", s.users.get(c.getString("uid")), c.getBooleanValue("isAnonymous"));
        o.put("content", c.getString("content"));
        o.put("time", s.ago(c.getLongValue("at")));
        o.put("upVoteCount", s.count("cvote", id));
        o.put("isVoted", s.has("cvote", viewer, id));
        o.put("isAnonymous", c.getBooleanValue("isAnonymous"));
        JSONObject quoted = s.comments.get(c.getString("quoteId"));
        o.put("refNickname", quoted == null ? "" : s.users.get(quoted.getString("uid")).getString("nickname"));
        return o;
    }

    private List<JSONObject> sons(String parentId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.comments.values()) {
            if (parentId.equals(c.getString("parentId"))) {
                out.add(c);
            }
        }
        return out;
    }

    private Object comments(Req r) {
        String viewer = r.uid();
        String aid = Store.need(s.answers, r.s("id"), "回答").getString("id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : s.comments.values()) {
            if (aid.equals(c.getString("answerId")) && c.getString("parentId") == null) {
                JSONObject o = comment(c, viewer);
                List<JSONObject> sons = sons(c.getString("id"));
                o.put("sonCount", sons.size());
                JSONArray preview = new JSONArray();
                for (JSONObject son : sons.subList(0, Math.min(2, sons.size()))) {
                    preview.add(comment(son, viewer));
                }
                o.put("sonList", preview);
                list.add(o);
            }
        }
        JSONObject page = Store.page(list, r, 20);
        page.put("commentCount", s.commentCount(aid));
        return page;
    }

    private Object sonComments(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : sons(Store.need(s.comments, r.s("id"), "评论").getString("id"))) {
            list.add(comment(c, r.uid()));
        }
        return Store.page(list, r, 20);
    }

    /** A comment on an answer, or a reply (parentId = the top comment, quoteId = the reply answered). */
    private Object addComment(Req r) {
        String uid = s.user(r).getString("uid");
        JSONObject a = Store.need(s.answers, r.s("answerId"), "回答");
        if (r.s("content").isEmpty()) {
            throw new Backend.Fail(-200, "请输入评论内容");
        }
        JSONObject parent = r.has("parentId") ? Store.need(s.comments, r.s("parentId"), "评论") : null;
        JSONObject c = new JSONObject(true);
        c.put("id", s.next());
        c.put("answerId", a.getString("id"));
        c.put("uid", uid);
        c.put("content", r.s("content"));
        if (parent != null) {
            c.put("parentId", parent.getString("id"));
            c.put("quoteId", r.s("quoteId"));
        }
        c.put("at", s.stamp());
        s.comments.put(c.getString("id"), c);
        JSONObject q = s.questions.get(a.getString("questionId"));
        String parentId = parent == null ? "" : parent.getString("id");
        s.notify(a.getString("uid"), "Comment", uid, s.target(q, a, c.getString("id"), parentId), "Answer");
        JSONObject quoted = s.comments.get(r.s("quoteId"));
        String repliedTo = quoted != null ? quoted.getString("uid") : parent != null ? parent.getString("uid") : null;
        if (repliedTo != null && !repliedTo.equals(a.getString("uid"))) {
            s.notify(repliedTo, "CommentRe", uid, s.target(q, a, c.getString("id"), parentId), "Answer");
        }
        JSONObject o = new JSONObject(true);
        o.put("id", c.getString("id"));
        return o;
    }

    private Object delComment(Req r) {
        String uid = s.user(r).getString("uid");
        JSONObject c = Store.need(s.comments, r.s("id"), "评论");
        if (!c.getString("uid").equals(uid)) {
            throw new Backend.Fail(-200, "只能删除自己的评论");
        }
        for (JSONObject son : sons(c.getString("id"))) {
            s.comments.remove(son.getString("id"));
        }
        s.comments.remove(c.getString("id"));
        return null;
    }

    /** Users to invite to answer (not the viewer, not the asker), with isInvited; keyword filters. */
    private Object invitees(Req r) {
        String viewer = r.uid();
        JSONObject q = Store.need(s.questions, r.s("id"), "问题");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : s.users.values()) {
            String uid = u.getString("uid");
            if (uid.equals(viewer) || uid.equals(q.getString("uid"))
                    || r.has("keyword") && !u.getString("nickname").toLowerCase().contains(r.s("keyword").toLowerCase())) {
                continue;
            }
            JSONObject o = s.profile(u, viewer);
            boolean invited = false;
            for (JSONObject i : s.invites) {
                invited |= i.getString("from").equals(viewer) && i.getString("to").equals(uid)
                        && i.getString("questionId").equals(q.getString("id"));
            }
            o.put("isInvited", invited);
            list.add(o);
        }
        return Store.page(list, r, 20);
    }

    /** question/invite: uid, id (question), targetUid (the invitee). */
    private Object invite(Req r) {
        String uid = s.user(r).getString("uid");
        JSONObject q = Store.need(s.questions, r.s("id"), "问题");
        String to = Store.need(s.users, r.s("targetUid"), "用户").getString("uid");
        for (JSONObject i : s.invites) {
            if (i.getString("from").equals(uid) && i.getString("to").equals(to) && i.getString("questionId").equals(q.getString("id"))) {
                throw new Backend.Fail(-200, "已经邀请过了");
            }
        }
        JSONObject i = new JSONObject(true);
        i.put("id", s.next());
        i.put("from", uid);
        i.put("to", to);
        i.put("questionId", q.getString("id"));
        i.put("at", s.stamp());
        s.invites.add(i);
        s.notify(to, "Invite", uid, s.target(q, null, "", ""), "Question");
        return null;
    }
}
