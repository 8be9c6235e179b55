package com.alsario.alsario.callback;

/**
 * Told when an update check ends: isLatest is true when no newer version exists.
 */
public interface UpdateListener {
    /**
     * Also called with false when the check fails or the reply is unusable.
     */
    public void onFinished(boolean isLatest);
}
