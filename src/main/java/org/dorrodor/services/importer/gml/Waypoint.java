package org.dorrodor.services.importer.gml;

/**
 * A simple POJO class representing a waypoint on a route.
 * 
 */
public class Waypoint {

	/**
	 * OSGB36 eastings and northings parsed from posList, not latitude and longitude. Both are
	 * fixed by the constructor.
	 */
	private Double easting;
	private Double northing;
	
	public Waypoint(Double easting, Double northing) {
		this.easting = easting;
		this.northing = northing;
	}

	/**
	 * @return the easting
	 */
	public Double getEasting() {
		return easting;
	}

	/**
	 * @return the northing
	 */
	public Double getNorthing() {
		return northing;
	}
	
	
}
