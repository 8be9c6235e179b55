package com.alsario.alsario.callback;

/**
 * A host activity whose header info a page fragment can ask to load again (e.g. on pull-down).
 */
public interface ActivityCallback {
    /**
     * Called by the fragment; the activity decides what to fetch again.
     */
    public void reload();
}
