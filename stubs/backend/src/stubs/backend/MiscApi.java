/*
 * Part of the stand-in for the app's backend (see Backend.java): report/* (reasons, add),
 * version/* (update check against data.json's "version") and filter/titleFilter (same-title lookup).
 */
package stubs.backend;

import com.alibaba.fastjson.JSONObject;

final class MiscApi implements Backend.Api {
    private final Store s;

    MiscApi(Store s) {
        this.s = s;
    }

    @Override
    public Object call(String method, Req r) {
        if (r.path.startsWith("report/")) {
            if (method.equals("reason")) {
                JSONObject o = new JSONObject(true);
                o.put("reason", s.seed.getJSONArray("reportReasons"));
                return o;
            }
            if (method.equals("add")) {
                s.user(r);
                if (!r.has("id") || !r.has("reasonId")) {
                    throw new Backend.Fail(-200, "请选择举报原因");
                }
                JSONObject report = new JSONObject(true);
                report.putAll(r.p);
                report.put("at", s.stamp());
                s.reports.add(report);
                Backend.log("report stored: " + report);
                return null;
            }
        } else if (r.path.startsWith("version/")) {
            JSONObject v = (JSONObject) s.seed.getJSONObject("version").clone();
            v.put("new", compare(v.getString("name"), r.s("appver")) > 0);
            return v;
        } else if (method.equals("titleFilter")) {
            JSONObject o = new JSONObject(true);
            o.put("exist", false);
            for (JSONObject q : s.questions.values()) {
                if (q.getString("title").trim().equalsIgnoreCase(r.s("title"))) {
                    o.put("exist", true);
                    o.put("id", q.getString("id"));
                    o.put("title", q.getString("title"));
                }
            }
            return o;
        }
        throw new Backend.Fail(-100, "no such path: " + r.path);
    }

    /** Compares dotted version names ("1.2.0" > "1.1.9"); a missing one counts as newest. */
    static int compare(String a, String b) {
        if (b.isEmpty()) {
            return 0;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
