/*
 * Serializable pair of a report reason and an id.
 */
package com.alsario.alsario.model;

import java.io.Serializable;

public final class ReportInfo implements Serializable {

	private static final long serialVersionUID = 20456570461333L;
	
	public String reason;
	public String id;
	
	/**
	 * There is no separator before "id": reason "spam" and id "7" give "reason ==spamid ==7".
	 */
	@Override
	public final String toString(){
		return "reason =="+reason+"id =="+id;
	}
}
