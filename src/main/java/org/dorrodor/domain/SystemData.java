/*
 * Summarises one area: its name and code, two Integer totals, and a set of last-updated stamps.
 * Every stamp is a String stored exactly as given, so no date parsing, checking or ordering
 * happens here, and comparing two stamps compares text. All fields start null and change only
 * through their setters.
 */
package org.dorrodor.domain;

public class SystemData {

	private String areaName;

	private String areaCode;
	
	/**
	 * An Integer, so only whole-number totals can be held; null until set.
	 */
	private Integer totalLength;
	
	private Integer number;
	
	private String dateLastUpdated;
	
	/**
	 * Each of these stamps is independent of dateLastUpdated and of the others; setting one
	 * changes nothing else.
	 */
	private String troLastUpdated;
	
	private String orpaLastUpdated;
	
	private String ucrLastUpdated;
	
	private String whiteRoadLastUpdated;
	
	private String boatLastUpdated;

	public String getAreaName() {
		return areaName;
	}

	/**
	 * The argument is stored as areaName whatever the parameter is called, and setAreaCode below
	 * works the same way.
	 */
	public void setAreaName(String districtCouncil) {
		this.areaName = districtCouncil;
	}

	public Integer getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(Integer totalLength) {
		this.totalLength = totalLength;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public String getDateLastUpdated() {
		return dateLastUpdated;
	}

	public void setDateLastUpdated(String dateLastUpdated) {
		this.dateLastUpdated = dateLastUpdated;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String districtCouncilCode) {
		this.areaCode = districtCouncilCode;
	}

	public String getTroLastUpdated() {
		return troLastUpdated;
	}

	public void setTroLastUpdated(String troLastUpdated) {
		this.troLastUpdated = troLastUpdated;
	}

	public String getOrpaLastUpdated() {
		return orpaLastUpdated;
	}

	public void setOrpaLastUpdated(String orpaLastUpdated) {
		this.orpaLastUpdated = orpaLastUpdated;
	}

	public String getUcrLastUpdated() {
		return ucrLastUpdated;
	}

	public void setUcrLastUpdated(String ucrLastUpdated) {
		this.ucrLastUpdated = ucrLastUpdated;
	}

	public String getWhiteRoadLastUpdated() {
		return whiteRoadLastUpdated;
	}

	public void setWhiteRoadLastUpdated(String whiteRoadLastUpdated) {
		this.whiteRoadLastUpdated = whiteRoadLastUpdated;
	}

	public String getBoatLastUpdated() {
		return boatLastUpdated;
	}

	public void setBoatLastUpdated(String boatLastUpdated) {
		this.boatLastUpdated = boatLastUpdated;
	}
}
