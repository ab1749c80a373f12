package org.dorrodor.services.importer.restrictions;

import org.dorrodor.domain.LoadSummary;
import org.springframework.stereotype.Service;

/**
 * Defines the interface that a restriction service needs to implement in order to
 * import restrictions to the system.
 *
 */

@Service
public interface RestrictionService {
	
	 /**
	  * Same shape as KMLImportService.importKML, returning a LoadSummary for one source and area.
	  */
	 public  LoadSummary importRestrictions(String source, String area);

}
