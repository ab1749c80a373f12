package org.dorrodor.domain;

/**
 * One point of a path in WGS84 degrees. Both values are set only in the constructor.
 */
public class WayPoint {

	private Double latitude;

	private Double longitude;

	public WayPoint(Double latitude, Double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		return "WayPoint [latitude=" + latitude + ", longitude=" + longitude + "]";
	}
}
