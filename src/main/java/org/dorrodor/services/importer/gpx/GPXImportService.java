package org.dorrodor.services.importer.gpx;

import org.dorrodor.domain.LoadSummary;
import org.springframework.stereotype.Service;

/**
 * Implementations return a summary whose count is the number of routes stored from the file.
 */
@Service
public interface GPXImportService {
	
	/**
	 * Loads all the PROW data from the GPX input files
	 * 
	 * @param files
	 * @param area
	 * @param prowType - common area prow type
	 * @param key - is the prow file name
	 * @return
	 */
	public LoadSummary importGPX(String files, String area, String prowType, String key);
}
