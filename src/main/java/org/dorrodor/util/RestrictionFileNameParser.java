/*
 * Splits an "<area>-<name>" file name into a RestrictionFileName, so "AB-closures.csv" gives the
 * area "AB" and the name "closures.csv".
 */
package org.dorrodor.util;

import java.util.StringTokenizer;

import org.dorrodor.domain.RestrictionFileName;

public class RestrictionFileNameParser {
	
	public static RestrictionFileName validateFileName(String fileName) {
		
		StringTokenizer tok = new StringTokenizer(fileName, DorroDorServiceConstants.DEFAULT_SPERATOR);
		// Exactly two non-empty hyphen-separated parts are required, so a name with more hyphens,
		// such as "AB-x-y", is rejected.
		if (!(tok.countTokens() == 2)) {
			throw new IllegalArgumentException("filename doesn't meet the specification of <area>-<name>");
		}
		
		String area = tok.nextToken();
		String theFileName = tok.nextToken();
		RestrictionFileName theRestrictionFileName = new RestrictionFileName(area, theFileName);

		return theRestrictionFileName;
	}

}
