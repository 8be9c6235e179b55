/*
 * Stand-in for the LeanCloud push SDK (com.avos.avoscloud), which is not available here: a small
 * working replacement that keeps the channels this device subscribed to in the process and
 * delivers an AVPush sent to one of them to the app's own receiver on this device.
 */
package com.avos.avoscloud;

/**
 * Told the outcome of a push send; null means success.
 */
public abstract class SendCallback {
    public abstract void done(AVException e);
}
