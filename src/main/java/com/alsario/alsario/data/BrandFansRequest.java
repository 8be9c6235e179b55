/*
 * Volley POST request for one page of a brand's fans. It sends uid, page, a page size and an id as
 * signed form parameters, which are built only when Volley asks for them.
 */
package com.alsario.alsario.data;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

/*
*    Delegate requests that require paging
*/
public final class BrandFansRequest extends StringRequest {

    final BrandDataManager manager;
    final String uid;
    final int page;
    final int pageSize;
    final String id;

    public BrandFansRequest(BrandDataManager manager, String s, Response.Listener l, Response.ErrorListener errorListener, final String uid, final int page,final String id) {
        super(Method.POST, s, l, errorListener);
        this.manager = manager;
        this.uid = uid;
        this.page = page;
        // The page size is fixed at 20 for every request; callers choose only the page number.
        this.pageSize = 20;
        this.id = id;
    }

    @Override
    protected Map<String, String> getParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("uid", uid);
        // The page number and page size are sent as decimal strings, because form parameters are
        // strings.
        params.put("page", String.valueOf(page));
        params.put("size",String.valueOf(pageSize));
        params.put("id",id);

        RequestSigner.sign(params);
        return params;
    }
}
