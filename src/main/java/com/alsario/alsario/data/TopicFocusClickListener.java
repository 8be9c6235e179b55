/*
 * A Volley POST string request that sends the version number given at construction as its single
 * form parameter. getParams builds a sorted map, passes it to RequestSigner.sign, and returns it
 * when Volley asks for the body.
 */
package com.alsario.alsario.data;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

/*
*   Request that sends the signed version parameter
*/
public final class TopicFocusClickListener extends StringRequest {

    final VersionDataManager manager;
    final int version;

    public TopicFocusClickListener(VersionDataManager manager, String s, Response.Listener l, Response.ErrorListener errorListener, int version) {
        super(Method.POST, s, l, errorListener);
        this.manager = manager;
        this.version = version;

    }

    @Override
    protected Map<String, String> getParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // Volley form parameters are strings, so the int is converted, for example 12 becomes
        // "12".
        params.put("version", Integer.toString(version));

        RequestSigner.sign(params);
        return params;
    }
}
