package com.alsario.alsario.callback2;

public interface ResultCallback
{
    /**
     * ErrorHandler.notifyFailure passes a localized message string as ex.
     */
    public void onError(String tag, int errorId, Object ex);
}
