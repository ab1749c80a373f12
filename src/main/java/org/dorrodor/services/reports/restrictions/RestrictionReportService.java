package org.dorrodor.services.reports.restrictions;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.dorrodor.dao.reports.RestrictionReportEntity;

/**
 * Restriction lookup and PDF reporting per area; the PDF comes back as an in-memory stream holding
 * the complete file.
 */
public interface RestrictionReportService
{
	/**
	 * Method to get a list of all the current restrictions in an area
	 * 
	 * @param area
	 * @param mailingList
	 * @param username
	 * @return List<RestrictionReportEntity>
	 */
    List<RestrictionReportEntity> findRestrictionsByArea(String area, String mailingList, String username);

	
	/**
	 * Method to get a PDF report of all of the active restrictions
	 * in the designated DorroDor area
	 * 
	 * @param area
	 * @param userName
	 * @return ByteArrayOutputStream
	 */
	ByteArrayOutputStream getRestrictionReport(
			String area,
			String userName);
}
