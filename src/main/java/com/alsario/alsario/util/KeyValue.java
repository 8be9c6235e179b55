package com.alsario.alsario.util;

/**
 * The EventBus event: key names the event ("EVT_..."), value carries its data or null.
 */
public final class KeyValue {
    public String key;
    public Object value;

    /**
     * Neither argument is checked, so a null key is stored as it is.
     */
    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
