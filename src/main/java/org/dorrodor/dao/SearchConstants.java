package org.dorrodor.dao;

/**
 * defines constants used for search operations.
 */
public interface SearchConstants {
	/**
	 * Defines a label used for guest users accessing the system.
	 */
	public static final String GUEST_USER = "Guest";
	/**
	 * Defines label value used for Boat.
	 */
	public static final String BOAT = "BOAT";
}
