package com.alsario.alsario.callback;

public interface ResultCallback
{
    /**
     * The one result method: code 200 (or -103) with the reply data, other codes with the message;
     * ErrorHandler.handleError passes a localized message string as data.
     */
    public void onResult(String tag, int code, Object data);
}
