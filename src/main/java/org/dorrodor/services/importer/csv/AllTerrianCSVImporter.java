/*
 * Implements the CSV import contract; importCSVFile takes a file name and returns without doing
 * anything.
 */
package org.dorrodor.services.importer.csv;

public class AllTerrianCSVImporter implements CSVImportService {

	/**
	 * @see org.dorrodor.services.importer.csv.CSVImportService#importCSVFile(java.lang.String)
	 */
	@Override
	public void importCSVFile(String fileName) {

	}
}
