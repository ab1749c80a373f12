/*
 * Bundles the outcome of one search around a centre point: a description, the centre coordinates,
 * the distance searched and the list of matching PRoW. Every field starts null and is filled
 * through setters. Nothing here ties errorMessage to the other fields, so a caller may set either
 * or both.
 */
package org.dorrodor.domain;

import java.util.List;

public class SearchResults {

	// e.g. "20 PRoW within 2 miles of Thunder Bridge, West Yorkshire"
	private String searchDescription;

	// latitude and longitude of centre position of search
	private Double centreLongitude;
	private Double centreLatitude;

	/**
	 * A whole number, so a fractional distance cannot be held; null until set.
	 */
	private Integer searchDistance;

	// list of PRoWs included in search results
	private List<PRoW> searchResults;

	/**
	 * Null unless set. It is separate from searchResults, which may be null or empty whether or
	 * not this is set.
	 */
	private String errorMessage;
	

	public String getSearchDescription() {
		return searchDescription;
	}

	public void setSearchDescription(String searchDescription) {
		this.searchDescription = searchDescription;
	}

	public Double getCentreLongitude() {
		return centreLongitude;
	}

	public void setCentreLongitude(Double centreLongitude) {
		this.centreLongitude = centreLongitude;
	}

	public Double getCentreLatitude() {
		return centreLatitude;
	}

	public void setCentreLatitude(Double centreLatitude) {
		this.centreLatitude = centreLatitude;
	}

	public Integer getSearchDistance() {
		return searchDistance;
	}

	public void setSearchDistance(Integer searchDistance) {
		this.searchDistance = searchDistance;
	}

	public List<PRoW> getSearchResults() {
		return searchResults;
	}

	public void setSearchResults(List<PRoW> searchResults) {
		this.searchResults = searchResults;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
