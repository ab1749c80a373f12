/*
 * Holds the fixed text labels used in TRO loading, one per restriction attribute, plus district,
 * parish number, path number and path type.
 */
package org.dorrodor.services.importer.restrictions;

/**
 * 
 * 
 * Constants used in TRO loading
 */
public interface TROLoaderConstants {
	
	/**
	 * Interface fields are implicitly public static final, so each label is a compile-time
	 * constant that every implementing or importing class shares.
	 */
	public String DISTRICT = "District";

	public String PARISH_NUMBER = "ParishNumber";
	
	public String PATH_NUMBER = "PathNumber";
	
	public String PATH_TYPE = "ProwType";
	
	public String TRO = "TRO";
	
	public String PERMANENT = "Permanent";
	
	public String SEASONAL = "Seasonal";
	
	public String VOLUNTARY = "Voluntary";
	
	public String TEMPORARY = "Temporary";
	
	public String TRO_START_DATE = "TRO Start Date";
	
	public String TRO_END_DATE = "TRO End Date";
	
	public String TRO_SEASON_START_DAY = "TRO Season Start Day";
	
	public String TRO_SEASON_START_MONTH = "TRO Season Start Month";
	
	/**
	 * The season end labels read "SeasonEnd" with no space, while the start labels have a space
	 * after "Season"; the text here is the exact value used.
	 */
	public String TRO_SEASON_END_DAY = "TRO SeasonEnd Day";
	
	public String TRO_SEASON_END_MONTH = "TRO SeasonEnd Month";
	
	public String START_LONG = "StartLongitude";
	
	public String START_LAT = "StartLatitude";
	
	public String FINISH_LONG = "FinishLongitude";
	
	public String FINISH_LAT = "FinishLatitude";
	
	public String NOTES = "Notes";
	
	public String DETAILS = "Details";
	
	public String LINK = "Link";
	
	public String EXCEPTIONS = "Exceptions";
	
	
	


}
