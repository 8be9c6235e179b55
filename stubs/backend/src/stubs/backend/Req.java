/*
 * Part of the stand-in for the app's backend (see Backend.java): one request's params.
 */
package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    final String path;
    final Map<String, String> p = new LinkedHashMap<>();
    byte[] file;
    String fileName;

    Req(String path) {
        this.path = path;
    }

    /** The param, "" when absent; "null" (String.valueOf(null) on the client) counts as absent. */
    String s(String key) {
        String v = p.get(key);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    boolean has(String key) {
        return !s(key).isEmpty();
    }

    int i(String key, int def) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The session: the uid the login reply gave. */
    String uid() {
        return s("uid");
    }

    /** The target user: targetUid, else the viewer. */
    String target() {
        return has("targetUid") ? s("targetUid") : uid();
    }
}
