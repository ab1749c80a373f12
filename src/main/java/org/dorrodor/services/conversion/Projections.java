package org.dorrodor.services.conversion;

import java.util.HashMap;
import java.util.Map;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/**
 * The coordinate reference systems used by this package and the proj4j transform between two of
 * them. A transform keeps working state, so each call makes its own; the systems are shared.
 */
final class Projections {

	/** WGS84 latitude and longitude. */
	static final CoordinateReferenceSystem WGS84 = new CRSFactory().createFromName("EPSG:4326");

	/** OS National Grid: OSGB36 datum, Airy 1830 ellipsoid, transverse Mercator in metres. */
	static final CoordinateReferenceSystem OSGB36 = new CRSFactory().createFromName("EPSG:27700");

	/** Smallest and largest (exclusive) easting and northing of the OS National Grid. */
	static final double GRID_MIN = 0;
	static final double GRID_MAX_EASTING = 700000;
	static final double GRID_MAX_NORTHING = 1300000;

	private static final CoordinateTransformFactory TRANSFORMS = new CoordinateTransformFactory();

	private static final CRSFactory UTM_FACTORY = new CRSFactory();

	private static final Map<String, CoordinateReferenceSystem> UTM_ZONES = new HashMap<String, CoordinateReferenceSystem>();

	private Projections() {
	}

	/**
	 * Transforms x (easting or longitude) and y (northing or latitude) from one system to the other.
	 * proj4j throws its own unchecked exceptions for positions it cannot project.
	 */
	static ProjCoordinate transform(CoordinateReferenceSystem from, CoordinateReferenceSystem to, double x, double y) {
		ProjCoordinate result = new ProjCoordinate();
		TRANSFORMS.createTransform(from, to).transform(new ProjCoordinate(x, y), result);
		return result;
	}

	/**
	 * The WGS84 UTM system of the given zone and hemisphere, made once and kept.
	 */
	static synchronized CoordinateReferenceSystem utm(int zone, boolean south) {
		String name = "UTM" + zone + (south ? "S" : "N");
		CoordinateReferenceSystem crs = UTM_ZONES.get(name);
		if (crs == null) {
			crs = UTM_FACTORY.createFromParameters(name,
					"+proj=utm +zone=" + zone + (south ? " +south" : "") + " +datum=WGS84 +units=m +no_defs");
			UTM_ZONES.put(name, crs);
		}
		return crs;
	}

	/**
	 * True when the easting and northing lie on the OS National Grid.
	 */
	static boolean onNationalGrid(double easting, double northing) {
		return easting >= GRID_MIN && easting < GRID_MAX_EASTING
				&& northing >= GRID_MIN && northing < GRID_MAX_NORTHING;
	}
}
