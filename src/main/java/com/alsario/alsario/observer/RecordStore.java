/*
 * Keeps a Vector of MessageEventListener instances and hands each object given to notifyListeners
 * to every one, in order of registration; addListener skips null and duplicates.
 */
package com.alsario.alsario.observer;

import java.util.Vector;

public final class RecordStore
{
    protected final Vector<MessageEventListener> listeners;

    public RecordStore()
    {
        listeners = new Vector<MessageEventListener>();
    }

    public final void addListener(MessageEventListener listener)
    {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public final void notifyListeners(Object data)
    {
        // onNotify must not add or remove listeners, because the Vector's iterator fails fast when
        // the list is modified during the loop.
        for (MessageEventListener listener : listeners)
        {
            listener.onNotify(data);
        }
    }

    public final void removeListener(MessageEventListener listener)
    {
        if (listener != null)
        {
            int idx = listeners.indexOf(listener);
            if (idx != -1)
                listeners.remove(idx);
        }
    }
}
