/*
 * Holds one path's details as plain bean properties, plus four yes/no flags derived from the
 * restriction and user-evidence lists. The four has-methods carry @JsonProperty because Jackson
 * only detects get and is methods on its own; without the annotation they would be missing from
 * the JSON. The flags are recomputed on every call, so they always reflect the lists set at that
 * moment. Either list may be null, and every flag treats null the same as empty.
 */
package org.dorrodor.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Iterator;
import java.util.List;

public class PRoW {

	private Double startLatitude;
	
	private Double finishLatitude;

	private Double startLongitude;

	private Double finishLongitude;

	private Double length;

	private String waypoints;

	private String id;
	
	private String area;

	private String name;

	private String type;
	
	private String status;
	
	private String parishNumber;
	
	private String pathNumber;
	
	private String usrn;	

	private Integer quality;

	/**
	 * May be null or empty. hasRestrictions, hasPermnament and hasSeasonal all read it, and its
	 * elements must be non-null because the loops call methods on each one.
	 */
	private List<Restriction> restrictionList;
	
	/**
	 * Read only by hasUserEvidence, which looks at nothing but its size.
	 */
	private List<UserEvidence> userEvidenceList;

	private String description;

	/**
	 * Name of the council for area; null when the area is not known.
	 */
	private String areaName;

	/**
	 * OS grid references of the start and finish points.
	 */
	private String osStartGrid;

	private String osFinishGrid;

	private Double width;

	private String surface;

	/**
	 * The three path flags and oneWay are primitives, so an unset value reads as false, not as
	 * unknown.
	 */
	private boolean scratchy;

	private boolean ford;

	private boolean gates;

	/**
	 * The one-way points are read only when oneWay is true.
	 */
	private boolean oneWay;

	/**
	 * Setting these four does not switch oneWay on; the flag and the points are set independently.
	 */
	private Double oneWayStartLatitude;

	private Double oneWayStartLongitude;

	private Double oneWayFinishLatitude;

	private Double oneWayFinishLongitude;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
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

	public Double getLength() {
		return length;
	}

	public void setLength(Double length) {
		this.length = length;
	}

	public String getWaypoints() {
		return waypoints;
	}

	public void setWaypoints(String waypoints) {
		this.waypoints = waypoints;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Restriction> getRestrictionList() {
		return restrictionList;
	}

	public void setRestrictionList(List<Restriction> troList) {
		this.restrictionList = troList;
	}
	

	public List<UserEvidence> getUserEvidenceList() {
		return userEvidenceList;
	}

	public void setUserEvidenceList(List<UserEvidence> userEvidenceList) {
		this.userEvidenceList = userEvidenceList;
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

	public String getUsrn() {
		return usrn;
	}

	public void setUsrn(String usrn) {
		this.usrn = usrn;
	}
	
	/**
	 * Returns true when any restriction's getPernament() value is "Y" in any case. For example,
	 * values "N", null and "y" give true from the third: the null is skipped and "y" equals "Y"
	 * ignoring case. The loop does not stop at the first match, so the whole list is always
	 * scanned.
	 */
	@JsonProperty
	public boolean hasPermnament() {		
		boolean hasPermie = false;
		// The size test is only a shortcut; an empty list would skip the loop anyway.
		if (null != getRestrictionList() && getRestrictionList().size() > 0) {
			List<Restriction> restrictionList = getRestrictionList();
			
			Iterator<Restriction> iterator = restrictionList.iterator();
		    while (iterator.hasNext()) {
		      Restriction restriction = iterator.next();
		      // The null check comes first, so a restriction without this value is skipped instead
		      // of throwing.
		      if (null != restriction.getPernament() && restriction.getPernament().equalsIgnoreCase("Y")) {
		    	  hasPermie = true;
		      }
		    }		    
		}    
		return hasPermie;
		}

	public Integer getQuality() {
		return quality;
	}

	public void setQuality(Integer quality) {
		this.quality = quality;
	}

	/**
	 * Runs the same scan as hasPermnament but on getSeasonal(). A list holding only null or "N"
	 * values, or no elements at all, returns false.
	 */
	@JsonProperty
	public boolean hasSeasonal() {		
	boolean hasSeasonal = false;
	if (null != getRestrictionList() && getRestrictionList().size() > 0) {
		List<Restriction> restrictionList = getRestrictionList();
		
		Iterator<Restriction> iterator = restrictionList.iterator();
	    while (iterator.hasNext()) {
	      Restriction restriction = iterator.next();
	      if (null != restriction.getSeasonal() && restriction.getSeasonal().equalsIgnoreCase("Y")) {
	    	  hasSeasonal = true;
	      }
	    }
	}    
	return hasSeasonal;
	}

	/**
	 * Returns true for any non-empty list, whatever its flags. So if hasPermnament or hasSeasonal
	 * is true, this is true as well.
	 */
	@JsonProperty
	public boolean hasRestrictions() {		
		boolean hasRestrictions = false;
		if (null != getRestrictionList() && getRestrictionList().size() > 0) {
			hasRestrictions = true;
		}
		return hasRestrictions;
	}
	
	/**
	 * Checks only that the evidence list has at least one element; the entries themselves are not
	 * inspected.
	 */
	@JsonProperty
	public boolean hasUserEvidence() {		
		boolean hasEvidence = false;
		if (null != getUserEvidenceList() && getUserEvidenceList().size() > 0) {			
			hasEvidence = true;			
		}
		return hasEvidence;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getOsStartGrid() {
		return osStartGrid;
	}

	public void setOsStartGrid(String osStartGrid) {
		this.osStartGrid = osStartGrid;
	}

	public String getOsFinishGrid() {
		return osFinishGrid;
	}

	public void setOsFinishGrid(String osFinishGrid) {
		this.osFinishGrid = osFinishGrid;
	}

	public Double getWidth() {
		return width;
	}

	public void setWidth(Double width) {
		this.width = width;
	}

	public String getSurface() {
		return surface;
	}

	public void setSurface(String surface) {
		this.surface = surface;
	}

	public boolean isScratchy() {
		return scratchy;
	}

	public void setScratchy(boolean scratchy) {
		this.scratchy = scratchy;
	}

	public boolean isFord() {
		return ford;
	}

	public void setFord(boolean ford) {
		this.ford = ford;
	}

	public boolean isGates() {
		return gates;
	}

	public void setGates(boolean gates) {
		this.gates = gates;
	}

	public boolean isOneWay() {
		return oneWay;
	}

	public void setOneWay(boolean oneWay) {
		this.oneWay = oneWay;
	}

	public Double getOneWayStartLatitude() {
		return oneWayStartLatitude;
	}

	public void setOneWayStartLatitude(Double oneWayStartLatitude) {
		this.oneWayStartLatitude = oneWayStartLatitude;
	}

	public Double getOneWayStartLongitude() {
		return oneWayStartLongitude;
	}

	public void setOneWayStartLongitude(Double oneWayStartLongitude) {
		this.oneWayStartLongitude = oneWayStartLongitude;
	}

	public Double getOneWayFinishLatitude() {
		return oneWayFinishLatitude;
	}

	public void setOneWayFinishLatitude(Double oneWayFinishLatitude) {
		this.oneWayFinishLatitude = oneWayFinishLatitude;
	}

	public Double getOneWayFinishLongitude() {
		return oneWayFinishLongitude;
	}

	public void setOneWayFinishLongitude(Double oneWayFinishLongitude) {
		this.oneWayFinishLongitude = oneWayFinishLongitude;
	}

	/**
	 * Prints only the coordinates, length, waypoints, name and type. Two paths that match on these
	 * but differ in id or area look identical in logs.
	 */
	@Override
	public String toString() {
		return "PRoW [startLatitude=" + startLatitude + ", finishLatitude=" + finishLatitude + ", startLongitude=" + startLongitude + ", finishLongitude="
				+ finishLongitude + ", length=" + length + ", waypoints=" + waypoints + ", name=" + name + ", type="
				+ type + "]";
	}
}
