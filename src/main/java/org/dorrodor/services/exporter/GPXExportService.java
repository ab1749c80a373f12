/*
 * Declares Gpx exports, either around a latitude and longitude within a distance, or for a grid
 * code.
 */
package org.dorrodor.services.exporter;

import org.dorrodor.gpx.gpx10.Gpx;

public interface GPXExportService {
	
		public Gpx exportGPX(Double theLatitude, Double theLongitude, Double searchDistance, String userName, String function);

		public Gpx exportGPXFOrOSGrid(String gridCode, String userName);

}
