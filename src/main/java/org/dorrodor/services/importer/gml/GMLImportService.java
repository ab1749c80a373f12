package org.dorrodor.services.importer.gml;

import org.springframework.stereotype.Service;

/**
 * Interface defining the facilities that must be provided
 * by a service class capable of importing GML
 *
 */
@Service
public interface GMLImportService {

	/**
	 * Import the GML file
	 * @param source
	 */
	public void importGML(String source);
	
}
