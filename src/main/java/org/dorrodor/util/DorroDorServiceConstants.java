/*
 * Shared separators, prow type names, quality flags and waypoint-string settings used by the key,
 * file name and waypoint parsers.
 */
package org.dorrodor.util;

public interface DorroDorServiceConstants {
	
	public static final String HYPHEN = "-";
	public static final String PERIOD = ".";
	public static final String HASH = "#";
	public static final String FORWARD_SLASH = "/";
	public static final String DEFAULT_SPERATOR = "-";
	
	public static final String PROW_TYPE_BOAT = "BOAT";
	public static final String PROW_TYPE_UCR = "UCR";
	public static final String PROW_TYPE_ORPA = "ORPA";
	
	public static final Integer QUALITY_UNVERIFIED = 0;
	public static final Integer QUALITY_VERIFIED = 1;
	
	public static final String WAYPOINT_DELIMITER = ",";
	public static final String LONLAT_DELIMITER = ":";
	/**
	 * These are array indexes into a split "<longitude>:<latitude>" pair, so the latitude is the
	 * second part.
	 */
	public static final int LATITUDE = 1;
	public static final int LONGITUDE = 0;


}
