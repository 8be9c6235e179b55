/*
 * Builds the signed POST body for one page of a commodity's fans list. The user id, the page
 * number, a fixed page size and the commodity id are put into a sorted map, which
 * RequestSigner.sign receives before Volley encodes it.
 */
package com.alsario.alsario.data;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

/*
*    The request data filling parameters delegation
*/
public final class CommodityFansRequest extends StringRequest {

    final CommodityDataManager manager;
    final String uid;
    final int page;
    final int pageSize;
    final String id;

    public CommodityFansRequest(CommodityDataManager manager, String s, Response.Listener l, Response.ErrorListener errorListener, final String uid, final int page,final String id) {
        super(Method.POST, s, l, errorListener);
        this.manager = manager;
        this.uid = uid;
        this.page = page;
        // The page size is fixed at 20 and cannot be set by callers. For example, page 3 sends
        // page "3" and size "20".
        this.pageSize = 20;
        this.id = id;
    }

    @Override
    protected Map<String, String> getParams() {
        // The TreeMap orders the keys id, page, size, uid regardless of the order they are put in.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("uid", uid);
        // The int values are converted with String.valueOf because the map holds only strings.
        params.put("page", String.valueOf(page));
        params.put("size",String.valueOf(pageSize));
        params.put("id",id);

        // Sign runs after all four fields are in the map.
        RequestSigner.sign(params);
        return params;
    }
}
