package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

/**
 * 通用 POST 请求，参数在提交前经 RequestSigner 处理
 */
final class PostRequest extends StringRequest {

    /**
     * The caller's map is stored as given, not copied.
     */
    final BaseDataManager manager;
    /**
     * The request holds the caller's TreeMap itself, so later changes by the caller show up in the
     * sent parameters.
     */
    final TreeMap params;
    final String tagType;

    PostRequest(BaseDataManager manager, String url, Response.Listener required, Response.ErrorListener errorListener,
                      TreeMap params, String tag) {
        super(Method.POST, url, required, errorListener);
        this.manager = manager;
        this.params = params;
        this.tagType = tag;
    }

    @Override
    protected final Map<String, String> getParams() {
        // Signing runs on the stored map each time getParams() is called, so the caller's map is the one
        // passed to the signer.
        RequestSigner.sign(params);

        // Only the tag is logged, never the parameter values.
        Logger.info(BaseDataManager.logTag, "postRequest getParams  tagType=" + tagType);

        // This returns the stored map itself, not a copy.
        return params;
    }
}
