package org.dorrodor.services.conversion;

/**
 * A WGS84 latitude and longitude in decimal degrees, as read back from a UTM position.
 */
public class Coordinates {

	private final double latitude;

	private final double longitude;

	public Coordinates(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude;
	}
}
