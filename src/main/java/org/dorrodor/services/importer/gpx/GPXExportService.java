/*
 * Declares the export of GPX data near a given latitude and longitude.
 */
package org.dorrodor.services.importer.gpx;

import org.dorrodor.services.importer.gpx.domain.Gpx;

public interface GPXExportService {

	public Gpx  exportGPX(Double theLatitude, Double theLongitude, Integer searchDistance, String userName);
	
	
}
