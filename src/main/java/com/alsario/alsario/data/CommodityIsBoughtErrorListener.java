/*
 * Error listener for the is-bought check. Each Volley failure is delegated to
 * ErrorHandler.handleError with the manager's context, the key and the callback.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/*
*   Failure handling is entrusted to specialized listeners
*/
public final class CommodityIsBoughtErrorListener implements Response.ErrorListener {

    final CommodityDataManager manager;
    final String key;
    final ResultCallback callback;

    public CommodityIsBoughtErrorListener(CommodityDataManager manager, String key, ResultCallback callback) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The failure cause in the VolleyError is dropped. The handler works from the key and
        // callback alone.
        ErrorHandler.handleError(manager.context, key, callback);
    }
}
