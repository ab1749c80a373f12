package org.dorrodor.domain.gpx;

import java.util.List;

/**
 * A route read from a GPX file: its description and its points in file order.
 */
public class GPXRoute {

	private String description;

	// Null until setRtept is called; the setter keeps the given list without copying it.
	private List<GPXRoutePoint> rtept;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<GPXRoutePoint> getRtept() {
		return rtept;
	}

	public void setRtept(List<GPXRoutePoint> rtept) {
		this.rtept = rtept;
	}
}
