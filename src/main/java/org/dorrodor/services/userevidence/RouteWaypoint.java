package org.dorrodor.services.userevidence;

/**
 * One point of a member's uploaded route, in WGS84 degrees. Both values are set only in the
 * constructor.
 */
public class RouteWaypoint {

	private Double latitude;

	private Double longitude;

	public RouteWaypoint(Double latitude, Double longitude) {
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
		return "RouteWaypoint [latitude=" + latitude + ", longitude=" + longitude + "]";
	}
}
