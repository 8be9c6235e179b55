/*
 * Plain holder of a key, value, label and hint; it is not serializable and has no behaviour.
 */
package com.alsario.alsario.model;

public final class Entry {
	
	public String key;
	public String value;
	public String label;
	public String hint;
}
