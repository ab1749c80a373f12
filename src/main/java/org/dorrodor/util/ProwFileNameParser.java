/*
 * Splits a "<type>-<area>-<pathnumber>.<extension>" file name into a ProwKey, after checking that
 * it has at least three hyphen-separated parts.
 */
package org.dorrodor.util;

import java.util.StringTokenizer;

import org.dorrodor.domain.ProwKey;

public class ProwFileNameParser {
	
	public static ProwKey getProwKey(String fileName) {
		validateFileName(fileName);
		StringTokenizer tok = new StringTokenizer(fileName, DorroDorServiceConstants.DEFAULT_SPERATOR);
		/**
		 * Very simplisit.  File should be <type>-<area>-<pathnumber>.<extension>
		 */
		String prowType = tok.nextToken();
		String area = tok.nextToken();
		// Switching the delimiter to a period returns the rest of the name up to the extension,
		// with its leading hyphen. For example, "BOAT-AB-12/3.csv" gives "-12/3", which then
		// becomes "12/3".
		String key = tok.nextToken(DorroDorServiceConstants.PERIOD);
		key = key.replaceFirst(DorroDorServiceConstants.HYPHEN, "");
		ProwKey prowKey = new ProwKey(area, prowType, key);
		return prowKey;
	}
	
	public static void validateFileName(String fileName) {
		StringTokenizer tok = new StringTokenizer(fileName, DorroDorServiceConstants.DEFAULT_SPERATOR);
		if (tok.countTokens() < 3) {
			throw new IllegalArgumentException("filename doesn't match the required format of <type>-<area>-<key>");
		}
	}
}
