/*
 * Error listener for the commodity info request. Each Volley failure is handed to
 * ErrorHandler.handleError along with the manager's context, the key and the callback.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/*
*    Errors can be handled by a dedicated listener
*/
public final class CommodityInfoErrorListener implements Response.ErrorListener {

    final CommodityDataManager manager;
    final String key;
    final ResultCallback callback;

    public CommodityInfoErrorListener(CommodityDataManager manager, String key, ResultCallback callback) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the context, key and callback are passed. The VolleyError describing the failure is
        // not forwarded.
        ErrorHandler.handleError(manager.context, key, callback);
    }
}
