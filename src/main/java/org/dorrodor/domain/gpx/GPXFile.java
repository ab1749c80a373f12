package org.dorrodor.domain.gpx;

import java.util.List;

/**
 * A GPX file read into its author, its GPX version and its routes, whatever the version of the
 * file it came from.
 */
public class GPXFile {

	private String author;

	// 1.0 or 1.1; null when the converter does not set it.
	private Double version;

	// Null until setRouteList is called; the setter keeps the given list without copying it.
	private List<GPXRoute> routeList;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public Double getVersion() {
		return version;
	}

	public void setVersion(Double version) {
		this.version = version;
	}

	public List<GPXRoute> getRouteList() {
		return routeList;
	}

	public void setRouteList(List<GPXRoute> routeList) {
		this.routeList = routeList;
	}

	/**
	 * Counts the points of all routes; a missing route list or point list counts as none.
	 */
	public int getWaypointCount() {
		int count = 0;
		if (routeList != null) {
			for (GPXRoute route : routeList) {
				if (route.getRtept() != null) {
					count += route.getRtept().size();
				}
			}
		}
		return count;
	}
}
