package org.dorrodor.services.conversion;

import org.springframework.stereotype.Service;

@Service
public interface ConversionService {

	/**
	 * Convert latitude and longitude to UTM
	 * 
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public UTM convertToUTM(double latitude, double longitude)
			throws ConversionException;

	/**
	 * Convert UTM to latitude and longitude
	 * 
	 * @param utm
	 * @return
	 */
	public Coordinates convertToLatitudeAndLongitude(UTM utm)
			throws ConversionException;

	/**
	 * Converts OSGB36 to WGS84
	 * 
	 * @param eastings
	 * @param northings
	 * @return
	 */
	public LatLng convertOSGB36toWGS84(double eastings, double northings)
			throws ConversionException;

	/**
	 * Counterpart of convertOSGB36toWGS84. It takes WGS84 latitude and longitude and returns the
	 * OSGB36 position in a UTM object.
	 */
	public UTM convertWGS84toOSGB36(double latitude, double longitude)
			throws ConversionException;
}
