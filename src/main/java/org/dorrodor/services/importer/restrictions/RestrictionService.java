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
	  * Reads the restrictions of one area from the file source, returning a LoadSummary.
	  */
	 public  LoadSummary importRestrictions(String area, String source);

}
