package com.alsario.alsario.net.upload;

/**
 * Receives each PhotoUploader outcome: response JSON, failure message, or exception.
 */
public interface UploadCallback {
    void onSuccess(String jsonString);
    void onFailure(String failMsg);
    void onException(Throwable t);
}
