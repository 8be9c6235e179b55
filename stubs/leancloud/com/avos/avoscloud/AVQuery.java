/*
 * Stand-in for the LeanCloud push SDK (com.avos.avoscloud), which is not available here: a small
 * working replacement that keeps the channels this device subscribed to in the process and
 * delivers an AVPush sent to one of them to the app's own receiver on this device.
 */
package com.avos.avoscloud;

/**
 * A query over a class of objects; the app only creates one (AVInstallation.getQuery()).
 */
public class AVQuery<T> {
    private final String className;

    public AVQuery(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
