package org.dorrodor.services.importer.gpx;

import java.io.Reader;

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

	/**
	 * As above, reading the GPX text from source; fileName and userId are kept on the file record.
	 */
	public LoadSummary importGPX(Reader source, String fileName, String area, String prowType, String key, String userId);
}
