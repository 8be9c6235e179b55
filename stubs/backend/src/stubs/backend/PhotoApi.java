/*
 * Part of the stand-in for the app's backend (see Backend.java): photo/upload (multipart, file part
 * "image"); stores the file and serves it back at the URL it returns (GET .../file/<path>).
 */
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class PhotoApi implements Backend.Api {
    private final Store s;

    PhotoApi(Store s) {
        this.s = s;
    }

    @Override
    public Object call(String method, Req r) {
        if (!method.equals("upload")) {
            throw new Backend.Fail(-100, "no such path: " + r.path);
        }
        if (r.file == null || r.file.length == 0) {
            throw new Backend.Fail(-200, "图片上传失败");
        }
        String name = r.fileName != null && r.fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String path = "upload/" + (r.s("type").matches("[A-Za-z]+") ? r.s("type") : "photo") + "/" + s.next() + name;
        s.files.put(path, r.file);
        JSONObject item = new JSONObject(true);
        item.put("path", path);
        item.put("url", s.url(path));
        JSONArray list = new JSONArray();
        list.add(item);
        JSONObject o = new JSONObject(true);
        o.put("list", list);
        return o;
    }
}
