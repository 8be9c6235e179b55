/*
 * Serializable holder where key and extra are package-private and only value is public.
 */
package com.alsario.alsario.model;

import java.io.Serializable;

public final class Metadata implements Serializable {

	private static final long serialVersionUID = 2342341L;
	
	String key;
	String extra;
	public String value;
}
