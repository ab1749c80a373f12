package org.dorrodor.services.conversion;

/**
 * A grid position in metres. For a UTM position the zone is 1 to 60 and the latitude band is a
 * letter from C to X (N and above lie in the northern hemisphere). Zone 0 marks a position on
 * the OS National Grid (OSGB36), which has neither zone nor band.
 */
public class UTM {

	/** Zone number of a position on the OS National Grid. */
	public static final int OS_NATIONAL_GRID = 0;

	private final int zone;

	private final char latitudeBand;

	private final double easting;

	private final double northing;

	public UTM(int zone, char latitudeBand, double easting, double northing) {
		this.zone = zone;
		this.latitudeBand = latitudeBand;
		this.easting = easting;
		this.northing = northing;
	}

	public int getZone() {
		return zone;
	}

	public char getLatitudeBand() {
		return latitudeBand;
	}

	public double getEasting() {
		return easting;
	}

	public double getNorthing() {
		return northing;
	}

	@Override
	public String toString() {
		if (zone == OS_NATIONAL_GRID) {
			return "OSGB36 " + easting + " " + northing;
		}
		return zone + "" + latitudeBand + " " + easting + " " + northing;
	}
}
