/*
 * Gives the zero-based column position, 0 to 19, of each restriction field in a record. Each
 * constant pairs with one field of Restriction.
 */
package org.dorrodor.services.importer.restrictions;

/**
 * This interface defines the positions of the fields of a restriction record.
 *
 */

public interface RestrictionServiceConstants {

	public static final int DISTRICT = 0;
	
	public static final int PARISH_NUMBER = 1;
	
	public static final int PATH_NUMBER = 2;
	
	public static final int TRO = 3;
	
	public static final int PERNAMENT = 4;
	
	public static final int TRO_SEASONAL = 5;

	public static final int TRO_START_DATE = 6;
	
	public static final int TRO_END_DATE = 7;
	
	public static final int TRO_SEASON_START_DAY = 8;
	
	public static final int TRO_SEASON_START_MONTH = 9;
	
	public static final int TRO_SEASON_END_DAY = 10;
	
	public static final int TRO_SEASON_END_MONTH = 11;
	
	/**
	 * Longitude comes before latitude at each end, so columns 12 to 15 run: start longitude, start
	 * latitude, finish longitude, finish latitude.
	 */
	public static final int START_LONGITUDE = 12;
	
	public static final int START_LATITUDE = 13;
	
	public static final int FINISH_LONGITUDE = 14;
	
	public static final int FINISH_LATITUDE = 15;
	
	public static final int DETAILS = 16;
	
	public static final int NOTES = 17;

	public static final int TRO_LINK = 18;
	
	public static final int TRO_EXCEPTIONS = 19;
	
	
	
}
