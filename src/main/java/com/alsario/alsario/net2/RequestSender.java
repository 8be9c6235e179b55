/*
 * Wraps a Volley request queue built from the given context; addToQueue passes each request to it
 * and returns what the queue's add returns.
 */
package com.alsario.alsario.net2;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class RequestSender {

    private RequestQueue queue;
    private String key;
    private Context context;

    public RequestSender(Context ctx, String key){
        this.context = ctx;
        this.key = key;
        this.queue = Volley.newRequestQueue(ctx);
    }

    public final <T> Request<T> addToQueue(Request<T> req){
        return this.queue.add(req);
    }
}
