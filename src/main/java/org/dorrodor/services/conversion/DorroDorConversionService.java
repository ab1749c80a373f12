/*
 * Converts WGS84 latitude and longitude to UTM and back, and between WGS84 and the OS National
 * Grid. Each method checks its input (range, finiteness, zone, band or grid bounds) and throws
 * ConversionException before projecting. The private transform wraps proj4j so that its failures
 * and non-finite results also become ConversionException. The UTM systems come from Projections,
 * keyed by zone and hemisphere, and a National Grid result is returned as a UTM with zone
 * OS_NATIONAL_GRID and a blank band.
 */
package org.dorrodor.services.conversion;

import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.Proj4jException;
import org.locationtech.proj4j.ProjCoordinate;
import org.springframework.stereotype.Service;

/**
 * Converts between WGS84 latitude and longitude, UTM and the OS National Grid (OSGB36) with
 * proj4j. The OSGB36 datum shift is the OS seven-parameter Helmert transformation, good to a few
 * metres.
 */
@Service
public class DorroDorConversionService implements ConversionService {

	/** Latitude bands of 8 degrees from 80 S; X, the last, reaches 84 N. */
	private static final String BANDS = "CDEFGHJKLMNPQRSTUVWX";

	/**
	 * The band is floor((latitude + 80) / 8) in BANDS, capped at X: latitude 51.5 gives
	 * floor(16.4) = 16, band U; latitude 84 gives 20, which is capped to 19, X. A negative
	 * latitude selects the southern system, and proj4j takes longitude as x.
	 */
	@Override
	public UTM convertToUTM(double latitude, double longitude) throws ConversionException {
		checkLatitudeAndLongitude(latitude, longitude);
		// Stricter than the general check above, which lets latitudes up to the poles through.
		if (latitude < -80 || latitude > 84) {
			throw new ConversionException("Latitude outside UTM (80 S to 84 N): " + latitude);
		}
		int zone = getZone(latitude, longitude);
		char band = BANDS.charAt(Math.min((int) Math.floor((latitude + 80) / 8), BANDS.length() - 1));
		ProjCoordinate grid = transform(Projections.WGS84, Projections.utm(zone, latitude < 0), longitude, latitude);
		return new UTM(zone, band, grid.x, grid.y);
	}

	@Override
	public Coordinates convertToLatitudeAndLongitude(UTM utm) throws ConversionException {
		if (utm == null) {
			throw new ConversionException("No UTM position given");
		}
		if (utm.getZone() < 1 || utm.getZone() > 60) {
			throw new ConversionException("Not a UTM zone: " + utm.getZone());
		}
		// A lower-case band letter is accepted.
		int band = BANDS.indexOf(Character.toUpperCase(utm.getLatitudeBand()));
		if (band < 0) {
			throw new ConversionException("Not a UTM latitude band: " + utm.getLatitudeBand());
		}
		checkFinite(utm.getEasting(), utm.getNorthing());
		// Bands C to M come before N, so they select the southern-hemisphere system.
		boolean south = band < BANDS.indexOf('N');
		ProjCoordinate position = transform(Projections.utm(utm.getZone(), south), Projections.WGS84,
				utm.getEasting(), utm.getNorthing());
		// proj4j gives longitude as x and latitude as y, hence the swap.
		return new Coordinates(position.y, position.x);
	}

	@Override
	public LatLng convertOSGB36toWGS84(double eastings, double northings) throws ConversionException {
		checkFinite(eastings, northings);
		// The input is checked against the grid bounds before projecting.
		if (!Projections.onNationalGrid(eastings, northings)) {
			throw new ConversionException("Off the OS National Grid: " + eastings + " " + northings);
		}
		ProjCoordinate position = transform(Projections.OSGB36, Projections.WGS84, eastings, northings);
		return new LatLng(position.y, position.x);
	}

	/**
	 * Goes through the WGS84 and OSGB32 classes rather than Projections; an
	 * IllegalArgumentException from setDegrees becomes a ConversionException, and a result off the
	 * grid is refused.
	 */
	@Override
	public UTM convertWGS84toOSGB36(double latitude, double longitude) throws ConversionException {
		WGS84 wgs84 = new WGS84();
		try {
			wgs84.setDegrees(latitude, longitude);
		} catch (IllegalArgumentException e) {
			throw new ConversionException(e.getMessage(), e);
		}
		OSGB32 osgb = wgs84.getOSGB32();
		if (!Projections.onNationalGrid(osgb.getEasting(), osgb.getNorthing())) {
			throw new ConversionException("Off the OS National Grid: " + latitude + "," + longitude);
		}
		// Zone OS_NATIONAL_GRID and a space as band mark a National Grid position.
		return new UTM(UTM.OS_NATIONAL_GRID, ' ', osgb.getEasting(), osgb.getNorthing());
	}

	/**
	 * The UTM zone of a position: 6 degrees wide from 180 W, but 32 is widened over south-west
	 * Norway and zones 31 to 37 are redrawn over Svalbard.
	 */
	private int getZone(double latitude, double longitude) {
		// Six-degree zones from 180 W: longitude 5 gives floor(185 / 6) + 1 = 31; longitude 180
		// would give 61, which is capped to 60.
		int zone = Math.min((int) Math.floor((longitude + 180) / 6) + 1, 60);
		// For example, latitude 60 and longitude 5 give zone 32 here instead of 31.
		if (latitude >= 56 && latitude < 64 && longitude >= 3 && longitude < 12) {
			zone = 32;
		}
		// From 72 N, between 0 and 42 E, only zones 31, 33, 35 and 37 are used: longitude 15 gives
		// 33.
		if (latitude >= 72 && longitude >= 0 && longitude < 42) {
			if (longitude < 9) {
				zone = 31;
			} else if (longitude < 21) {
				zone = 33;
			} else if (longitude < 33) {
				zone = 35;
			} else {
				zone = 37;
			}
		}
		return zone;
	}

	private void checkLatitudeAndLongitude(double latitude, double longitude) throws ConversionException {
		// The comparisons are negated so that NaN fails both tests and is refused.
		if (!(latitude >= -90 && latitude <= 90)) {
			throw new ConversionException("Latitude out of range: " + latitude);
		}
		if (!(longitude >= -180 && longitude <= 180)) {
			throw new ConversionException("Longitude out of range: " + longitude);
		}
	}

	private void checkFinite(double x, double y) throws ConversionException {
		if (Double.isNaN(x) || Double.isInfinite(x) || Double.isNaN(y) || Double.isInfinite(y)) {
			throw new ConversionException("Not a number: " + x + " " + y);
		}
	}

	/**
	 * Runs the transform, turning a proj4j failure or a result that is not a number into a
	 * ConversionException.
	 */
	private ProjCoordinate transform(CoordinateReferenceSystem from, CoordinateReferenceSystem to,
			double x, double y) throws ConversionException {
		ProjCoordinate result;
		try {
			result = Projections.transform(from, to, x, y);
		} catch (Proj4jException e) {
			throw new ConversionException("Cannot convert " + x + " " + y + ": " + e.getMessage(), e);
		}
		// A non-finite result is refused just as a thrown proj4j error is.
		checkFinite(result.x, result.y);
		return result;
	}
}
