/*
 * Callback that receives a login outcome as a user id and untyped data.
 */
package com.alsario.alsario.callback;

public interface LoginCallback
{
    public void onResult(int userId, Object data);
}
