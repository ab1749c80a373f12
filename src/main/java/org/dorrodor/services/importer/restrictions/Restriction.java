/*
 * Holds one restriction record as plain fields with getters and setters. Twenty of the fields
 * match a column position named in RestrictionServiceConstants: the location, the TRO flags and
 * dates, the seasonal day and month bounds, the coordinates, and the text fields. prowType,
 * voluntary and temporary have no position there. Nothing is checked or converted here, so any
 * parsing of the raw columns happens wherever a Restriction is filled.
 */
package org.dorrodor.services.importer.restrictions;

import java.util.Date;

/**
 * This class implements a bean to describe the format of a restriction.
 * Please see the RestrictionServiceConstants interface for the positions of the
 * fields of a restriction.
 *
 */

public class Restriction {

	private String district;
	
	private String parishNumber;
	
	private String pathNumber;
	
	/**
	 * No constant in RestrictionServiceConstants gives a position for this field, so it is not
	 * read from a numbered column like the others.
	 */
	private String prowType;
	
	private String details;
	
	private String notes;
	
	/**
	 * The fields are boxed, so a coordinate that was never set stays null rather than 0.0.
	 */
	private Double startLongitude;
	
	private Double finishLongitude;
	
	private Double startLatitude;
	
	private Double finishLatitude;
	
	/**
	 * These flags are Boolean, not boolean, so each can be true, false or null when never set.
	 */
	private Boolean pernament;
	
	/**
	 * The fixed TRO period is held as full Date values. The seasonal bounds below are separate day
	 * and month numbers with no year, matching columns 8 to 11.
	 */
	private Date troStartDate;
	
	private Date troEndDate;
		
	private Boolean tro;
	
	private Boolean troSeasonal;
	
	private Integer troStartDay;
	
	private Integer troStartMonth;
	
	private Integer troEndDay;
	
	private Integer troEndMonth;
	
	private String troLink;
	
	/**
	 * Set from the TRO_EXCEPTIONS position, 19, which is the last column of a record.
	 */
	private String exceptions;
	
	/**
	 * No column of the restriction file gives these, so both stay false.
	 */
	private boolean voluntary;
	
	private boolean temporary;
	
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getParishNumber() {
		return parishNumber;
	}
	public void setParishNumber(String parishNumber) {
		this.parishNumber = parishNumber;
	}
	public String getPathNumber() {
		return pathNumber;
	}
	public void setPathNumber(String pathNumber) {
		this.pathNumber = pathNumber;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	/**
	 * This returns the boxed value, so a caller that unboxes it to boolean gets a
	 * NullPointerException if the field was never set.
	 */
	public Boolean getPernament() {
		return pernament;
	}
	public void setPernament(Boolean pernament) {
		this.pernament = pernament;
	}
	public Date getTroStartDate() {
		return troStartDate;
	}
	public void setTroStartDate(Date troStartDate) {
		this.troStartDate = troStartDate;
	}
	public Date getTroEndDate() {
		return troEndDate;
	}
	public void setTroEndDate(Date troEndDate) {
		this.troEndDate = troEndDate;
	}
	public Boolean getTroSeasonal() {
		return troSeasonal;
	}
	public void setTroSeasonal(Boolean troSeasonal) {
		this.troSeasonal = troSeasonal;
	}
	public Integer getTroStartDay() {
		return troStartDay;
	}
	public void setTroStartDay(Integer troStartDay) {
		this.troStartDay = troStartDay;
	}
	public Integer getTroStartMonth() {
		return troStartMonth;
	}
	public void setTroStartMonth(Integer troStartMonth) {
		this.troStartMonth = troStartMonth;
	}
	public Integer getTroEndDay() {
		return troEndDay;
	}
	public void setTroEndDay(Integer troEndDay) {
		this.troEndDay = troEndDay;
	}
	public Integer getTroEndMonth() {
		return troEndMonth;
	}
	public void setTroEndMonth(Integer troEndMonth) {
		this.troEndMonth = troEndMonth;
	}
	public Double getStartLongitude() {
		return startLongitude;
	}
	public void setStartLongitude(Double startLongitude) {
		this.startLongitude = startLongitude;
	}
	public Double getFinishLongitude() {
		return finishLongitude;
	}
	public void setFinishLongitude(Double finishLongitude) {
		this.finishLongitude = finishLongitude;
	}
	public Double getStartLatitude() {
		return startLatitude;
	}
	public void setStartLatitude(Double startLatitude) {
		this.startLatitude = startLatitude;
	}
	public Double getFinishLatitude() {
		return finishLatitude;
	}
	public void setFinishLatitude(Double finishLatitude) {
		this.finishLatitude = finishLatitude;
	}
		
	public Boolean getTro() {
		return tro;
	}
	public void setTro(Boolean tro) {
		this.tro = tro;
	}
	
	public String getProwType() {
		return prowType;
	}
	public void setProwType(String prowType) {
		this.prowType = prowType;
	}
	public String getExceptions() {
		return exceptions;
	}
	public void setExceptions(String exceptions) {
		this.exceptions = exceptions;
	}
	public String getTroLink() {
		return troLink;
	}
	public void setTroLink(String troLink) {
		this.troLink = troLink;
	}
	/**
	 * Unlike the TRO flags, these return primitive boolean, so they never yield null.
	 */
	public boolean getVoluntary() {
		return voluntary;
	}
	public boolean getTemporary() {
		return temporary;
	}
	
	
	
}
