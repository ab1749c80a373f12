package org.dorrodor.services.conversion;

import java.util.Locale;

/**
 * An OSGB36 easting and northing in metres on the OS National Grid.
 */
public class OSGB32 {

	/** The 25 letters of a 5 by 5 square, I left out. */
	private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTUVWXYZ";

	private final double easting;

	private final double northing;

	public OSGB32(double easting, double northing) {
		this.easting = easting;
		this.northing = northing;
	}

	public double getEasting() {
		return easting;
	}

	public double getNorthing() {
		return northing;
	}

	/**
	 * Gives the OS grid reference: the letters of the 500 km and 100 km squares, then the easting
	 * and northing within the 100 km square, each cut (not rounded) to the given number of digits,
	 * e.g. "TL 45088 58462" for 5 digits. A position off the National Grid gives an empty string.
	 * 
	 * @param digits digits of each of easting and northing, 1 to 5
	 * @return String
	 */
	public String getGridRef(int digits) {
		if (digits < 1 || digits > 5) {
			throw new IllegalArgumentException("Digits must be 1 to 5: " + digits);
		}
		if (!Projections.onNationalGrid(easting, northing)) {
			return "";
		}
		int e = (int) Math.floor(easting);
		int n = (int) Math.floor(northing);
		int e100k = e / 100000;
		int n100k = n / 100000;
		// Squares are lettered 5 by 5, row by row from the top left: the first letter names the
		// 500 km square (S holds the grid's origin), the second the 100 km square within it.
		int first = (19 - n100k) - (19 - n100k) % 5 + (e100k + 10) / 5;
		int second = (19 - n100k) * 5 % 25 + e100k % 5;
		int scale = (int) Math.pow(10, 5 - digits);
		String format = "%0" + digits + "d";
		return "" + LETTERS.charAt(first) + LETTERS.charAt(second)
				+ " " + String.format(Locale.ROOT, format, (e % 100000) / scale)
				+ " " + String.format(Locale.ROOT, format, (n % 100000) / scale);
	}
}
