/*
 * Part of the stand-in for the app's backend (see Backend.java): search/search (questions or users
 * by keyword); its reply has an extra "data" level, as the app reads it.
 */
package stubs.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class SearchApi implements Backend.Api {
    private final Store s;

    SearchApi(Store s) {
        this.s = s;
    }

    @Override
    public Object call(String method, Req r) {
        if (!method.equals("search")) {
            throw new Backend.Fail(-100, "no such path: " + r.path);
        }
        String keyword = r.s("keyword").toLowerCase();
        if (keyword.isEmpty()) {
            throw new Backend.Fail(-200, "请输入关键词");
        }
        List<JSONObject> list = new ArrayList<>();
        if (r.s("type").equals("user")) {
            for (JSONObject u : s.users.values()) {
                if (u.getString("nickname").toLowerCase().contains(keyword)) {
                    list.add(s.profile(u, r.uid()));
                }
            }
        } else {
            for (JSONObject q : Store.newest(s.questions.values())) {
                if ((q.getString("title") + q.getString("description")).toLowerCase().contains(keyword)) {
                    list.add(s.questionCard(q, r.uid(), "Answer", "Question"));
                }
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("data", Store.page(list, r, 20));
        return o;
    }
}
