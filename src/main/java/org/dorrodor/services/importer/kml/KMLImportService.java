package org.dorrodor.services.importer.kml;

import java.io.Reader;

import org.dorrodor.domain.LoadSummary;
import org.springframework.stereotype.Service;

/**
 * This interface specifies the methods required to support the loading of KML files 
 * into the system.
 *
 */
@Service
public interface KMLImportService {
	
	 /**
	  * The KML implementation reads source as a file path and stores area on the file record and
	  * the summary.
	  */
	 public  LoadSummary importKML(String source, String area);

	 /**
	  * Reads the KML text from source; fileName and userId are kept on the file record.
	  */
	 public  LoadSummary importKML(Reader source, String fileName, String area, String userId);

}
