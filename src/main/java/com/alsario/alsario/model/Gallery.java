/*
 * Serializable holder of a url, caption, count and an array of item strings.
 */
package com.alsario.alsario.model;

import java.io.Serializable;

public final class Gallery implements Serializable {

	private static final long serialVersionUID = 20456857046601306L;
	
	public String url;
	public String caption;
	public int count;
	/**
	 * Starts as three null slots. Nothing here ties count to the array length.
	 */
	public String[] items = new String[3];
}
