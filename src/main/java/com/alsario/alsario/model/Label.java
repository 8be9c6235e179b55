/*
 * Serializable key, value, label and hint, plus a selection flag, with no behaviour.
 */
package com.alsario.alsario.model;

import java.io.Serializable;

public final class Label implements Serializable {

	private static final long serialVersionUID = 204566704461136L;
	
	public String label;
	public String key;
	public String value;
	public String hint;
	public boolean selected;
}
