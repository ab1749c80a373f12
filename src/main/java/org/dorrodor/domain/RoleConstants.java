/*
 * Pairs each role name with its numeric id: USER 1, REP 2, ADMIN 3.
 */
package org.dorrodor.domain;

public interface RoleConstants {
	public final static String USER = "USER";
	/**
	 * These are Integer objects, so compare role ids with equals, not ==.
	 */
	public final static Integer USER_ROLE_ID = 1;
	public final static String REP = "REP";
	public final static Integer REP_ROLE_ID = 2;
	public final static String ADMIN = "ADMIN";
	public final static Integer ADMIN_ROLE_ID = 3;
}
