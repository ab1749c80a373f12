/*
 * Declares loading one file for an area into a LoadSummary.
 */
package org.dorrodor.services.importer.shape;

import org.dorrodor.domain.LoadSummary;

/**
 * 
 * Imports CSV files
 *
 */
public interface CSVImporter {
	
	LoadSummary importShapeFile(String file, String Area);

}
