/*
 * Serializable holder for a titled entry with a subtitle, url, icon, count and tags, with no
 * behaviour.
 */
package com.alsario.alsario.model;

import java.io.Serializable;

public final class Config implements Serializable {

	private static final long serialVersionUID = 20456570461149L;
	public String title;
	public String subtitle;
	/**
	 * Starts at -1, not 0, so an unset priority can be told apart from zero.
	 */
	public int priority = -1;	
	public String url;
	public String icon;
	public int count;
	public String[] tags;
}
