/*
 * Receiver for each object that RecordStore.notifyListeners passes to its registered listeners.
 */
package com.alsario.alsario.observer;

/**
 * 消息监听接口
 */
public interface MessageEventListener
{
    public abstract void onNotify(Object entity);
}
