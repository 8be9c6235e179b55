/*
 * Builds the signed POST body for fetching one commodity's details. The user id and the commodity
 * id go into a sorted map, which is passed to RequestSigner.sign before Volley encodes it.
 */
package com.alsario.alsario.data;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

/*
*  The request data filling parameters delegation
*/
public final class CommodityInfoRequest extends StringRequest {

    final CommodityDataManager manager;
    final String uid;
    final String id;

    public CommodityInfoRequest(CommodityDataManager manager, String s, Response.Listener l, Response.ErrorListener errorListener, final String uid, final String id) {
        super(Method.POST, s, l, errorListener);
        this.manager = manager;
        this.uid = uid;
        this.id = id;
    }

    /**
     * Volley calls this when building the body. A fresh map is built and signed on every call.
     */
    @Override
    protected Map<String, String> getParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("uid", uid);
        params.put("id", id);

        // Sign is called only after both entries are present, so it sees the full set of fields
        // that will be sent.
        RequestSigner.sign(params);
        return params;
    }
}
