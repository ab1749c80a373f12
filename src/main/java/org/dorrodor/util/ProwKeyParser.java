/*
 * Contract for building keys from parish and path numbers, or from an area and a key.
 */
package org.dorrodor.util;

public interface ProwKeyParser {
	
	public String formatPathNumber(String parishNumber, String pathNumber);

	public String formatAreaAndKey(String area, String key);

}
