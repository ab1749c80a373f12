/*
 * Records a search made around a point. It stores the distance and the search coordinates beside
 * the fields inherited from SearchEvent, in the same search_event table.
 */
package org.dorrodor.dao;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Rows whose search_type column holds GEO load as this subclass, and instances saved through it
 * get that value written.
 */
@Entity
@DiscriminatorValue("GEO")
public class DistanceSearchEvent extends SearchEvent {

	@Basic
	@Column(name="distance", nullable=false)
	private Double distance;
	
	@Basic
	@Column(name="search_longitude", length=20, nullable=false)
	private Double searchLongitude; 
	
	@Basic
	@Column(name="search_latitude", length=20, nullable=false)
	private Double searchLatitude; 
	
	/** For the persistence provider, which fills the fields of a loaded row. */
	protected DistanceSearchEvent() {
	}

	/**
	 * Passes the shared fields to SearchEvent first. All three added values map to columns
	 * declared non-nullable, so none may be null when the row is written.
	 */
	public DistanceSearchEvent(String email, Date searchDate, Long zoom, Double distance, Double searchLongitude, Double searchLatitude, String function) {
		super(email,searchDate, zoom, function);
		this.distance = distance;
		this.searchLongitude = searchLongitude;
		this.searchLatitude = searchLatitude;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public Double getSearchLongitude() {
		return searchLongitude;
	}

	public void setSearchLongitude(Double searchLongitude) {
		this.searchLongitude = searchLongitude;
	}

	public Double getSearchLatitude() {
		return searchLatitude;
	}

	public void setSearchLatitude(Double searchLatitude) {
		this.searchLatitude = searchLatitude;
	}

	

}
