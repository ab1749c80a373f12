package org.dorrodor.services.conversion;

import org.locationtech.proj4j.ProjCoordinate;
import org.locationtech.proj4j.Proj4jException;

/**
 * A WGS84 latitude and longitude, which can be given as a position on the OS National Grid.
 */
public class WGS84 {

	private double latitude;

	private double longitude;

	/**
	 * Sets the position in decimal degrees.
	 * 
	 * @param latitude from -90 to 90
	 * @param longitude from -180 to 180
	 * @throws IllegalArgumentException for a value out of range or not a number
	 */
	public void setDegrees(double latitude, double longitude) {
		if (!(latitude >= -90 && latitude <= 90)) {
			throw new IllegalArgumentException("Latitude out of range: " + latitude);
		}
		if (!(longitude >= -180 && longitude <= 180)) {
			throw new IllegalArgumentException("Longitude out of range: " + longitude);
		}
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Converts the position to OSGB36 easting and northing (Helmert datum shift, then the
	 * National Grid projection). A position the projection cannot reach gives an OSGB32 whose
	 * easting and northing are NaN.
	 * 
	 * @return OSGB32
	 */
	public OSGB32 getOSGB32() {
		try {
			ProjCoordinate grid = Projections.transform(Projections.WGS84, Projections.OSGB36, longitude, latitude);
			return new OSGB32(grid.x, grid.y);
		} catch (Proj4jException e) {
			return new OSGB32(Double.NaN, Double.NaN);
		}
	}
}
