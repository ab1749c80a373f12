package org.dorrodor.domain.gpx;

import java.math.BigDecimal;

/**
 * One point of a route read from a GPX file, in WGS84 decimal degrees.
 */
public class GPXRoutePoint {

	private BigDecimal lat;
	private BigDecimal lon;

	public BigDecimal getLat() {
		return lat;
	}

	public void setLat(BigDecimal lat) {
		this.lat = lat;
	}

	public BigDecimal getLon() {
		return lon;
	}

	public void setLon(BigDecimal lon) {
		this.lon = lon;
	}
}
