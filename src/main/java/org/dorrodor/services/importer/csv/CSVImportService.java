package org.dorrodor.services.importer.csv;

/**
 * Implementations read PROW records from the CSV file named by fileName.
 */
public interface CSVImportService {

	/**
	 * Import the PROW data from the supplied CSV file
	 * @param fileName
	 */
	public void importCSVFile(String fileName);
}
