/*
 * Stand-in for the app's own HTTP backend (which cannot be had): a small working replacement on the
 * JDK's com.sun.net.httpserver with in-memory state seeded from stubs/backend/data.json. It answers
 * every path the app calls (ApiUrls.getBaseUrl() + path, form POSTs, JSON {code, message, data}).
 * Run alone: stubs/backend/run.sh [port] [data.json]; the app finds it through -Dalsario.baseUrl=<baseUrl()>.
 */
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The server core: routing by path prefix, form/query/multipart parsing, the reply envelope. */
public final class Backend {

    /** A reply the user should see (-200 with a message) or another special code. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One prefix's endpoints: returns the reply's data (or throws Fail). */
    interface Api {
        Object call(String method, Req r);
    }

    final Store store;
    final Map<String, Api> apis = new HashMap<>();
    private HttpServer server;

    public Backend(File dataFile) throws IOException {
        store = new Store(dataFile);
        apis.put("passport", new PassportApi(store));
        apis.put("photo", new PhotoApi(store));
        apis.put("user", new UserApi(store));
        apis.put("topic", new TopicApi(store));
        apis.put("brand", new BrandApi(store, "brand"));
        apis.put("commodity", new BrandApi(store, "commodity"));
        apis.put("explore", new ExploreApi(store));
        apis.put("feed", new FeedApi(store));
        apis.put("question", new QuestionApi(store));
        apis.put("message", new MessageApi(store));
        apis.put("notice", new NoticeApi(store));
        apis.put("search", new SearchApi(store));
        apis.put("oauth", new OauthApi(store));
        MiscApi misc = new MiscApi(store);
        apis.put("report", misc);
        apis.put("version", misc);
        apis.put("filter", misc);
    }

    /** The default seed file, stubs/backend/data.json under the working directory (the repo root). */
    public static File defaultData() {
        return new File(System.getProperty("alsario.backend.data", "stubs/backend/data.json"));
    }

    /** Starts on 127.0.0.1 and the given port (0 = a free one); returns this. */
    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        store.base = baseUrl();
        log("listening at " + baseUrl());
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The value for the app's alsario.baseUrl property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/v1/")) {
            path = path.substring(4);
        } else if (path.startsWith("/")) {
            path = path.substring(1);
        }
        try {
            if (path.startsWith("file/")) {
                byte[] bytes = store.file(path.substring(5));
                send(ex, bytes == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg",
                        bytes == null ? new byte[0] : bytes);
                return;
            }
            Req r = parse(ex, path);
            int slash = path.indexOf('/');
            Api api = slash < 0 ? null : apis.get(path.substring(0, slash));
            JSONObject reply = new JSONObject(true);
            int status = 200;
            if (api == null) {
                status = 404;
                reply.put("code", -100);
                reply.put("message", "no such path: " + path);
            } else {
                String method = path.substring(slash + 1);
                while (method.endsWith("/")) {
                    method = method.substring(0, method.length() - 1);
                }
                try {
                    Object data;
                    synchronized (store) {
                        data = api.call(method, r);
                    }
                    reply.put("code", 200);
                    reply.put("message", "ok");
                    reply.put("data", data);
                } catch (Fail f) {
                    reply.put("code", f.code);
                    reply.put("message", f.getMessage());
                    reply.put("data", f.data);
                }
            }
            String body = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect);
            log(path + " " + r.p + " -> " + (body.length() > 300 ? body.substring(0, 300) + "..." : body));
            send(ex, status, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            String body = "{\"code\":-100,\"message\":\"服务器错误\",\"data\":null}";
            send(ex, 500, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query params, then a form body (Volley ends each pair with '&') or a multipart body. */
    static Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req(path);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, r.p);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim(), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    static void form(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
    }

    /** Parts with a filename go to r.file / r.fileName; the others are params. */
    static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        for (String part : all.split(java.util.regex.Pattern.quote(delim))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                r.file = bytes;
                r.fileName = fileName;
            } else if (name != null) {
                r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs alone (stubs/backend/run.sh): args [port, default 8080] [data file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = args.length > 1 ? new File(args[1]) : defaultData();
        Backend b = new Backend(data).start(port);
        log("start the app with -Dalsario.baseUrl=" + b.baseUrl());
    }
}
