/*
 * Extends UserProfile with an owner flag and a role string.
 */
package com.alsario.alsario.model;

public final class VoteUserRole extends UserProfile {

	private static final long serialVersionUID = 204568570461149L;
	
	public boolean owner;
	public String role;
}
