package org.dorrodor.services.reports.restrictions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.dao.CouncilEntity;
import org.dorrodor.dao.CouncilRepository;
import org.dorrodor.dao.reports.RestrictionReportEntity;
import org.dorrodor.dao.reports.RestrictionReportRepository;
import org.dorrodor.services.mail.MailService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * Implementation of the restriction report service.
 * 
 * This service includes a scheduled job that can email out a report at certain times.
 *
 */
@Service
public class DorroDorRestrictionReportService implements RestrictionReportService
{
	private Logger log = LoggerFactory.getLogger(DorroDorRestrictionReportService.class);
	
	@Autowired
	private RestrictionReportRepository repository;
	
	@Autowired
	private CouncilRepository councilRepository;

	@Autowired
	private MailService mailService;

	 
	/**
	 * These setters let the dependencies be set directly, without Spring field injection.
	 */
	public void setRepository(RestrictionReportRepository repository)
	{
		this.repository = repository;
	}

	public void setMailService(MailService mailService)
	{
		this.mailService = mailService;
	}

	public void setCouncilRepository(CouncilRepository councilRepository)
	{
		this.councilRepository = councilRepository;
	}

	@Override
	public List<RestrictionReportEntity> findRestrictionsByArea(String area, String mailingList, String username)
	{
		// mailingList and username are currently unused
		List<RestrictionReportEntity> listOfRestrictions = repository.findRestrictionsByArea(area);
		return listOfRestrictions;
	}
	
    /**
     * Method to get a PDF report of all of the active restrictions
     * in this DorroDor area
     * 
     * @param areaCode
     * @param userName
     * @return ByteArrayOutputStream
     */
	@Override
	public ByteArrayOutputStream getRestrictionReport(String areaCode, String userName)
	{
		List<RestrictionReportEntity> restrictionList = repository.findRestrictionsByArea(areaCode);
		// An unknown area code has no council, and no PDF is written for it.
		CouncilEntity council = councilRepository.findOne(areaCode);
		if (null == council) {
			throw new IllegalArgumentException("No council for area " + areaCode);
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		RestrictionPDFReport pdfReport = new RestrictionPDFReport();
		try {
			pdfReport.writeRestrictionReportPDF(areaCode, council.getName(), restrictionList, outputStream);
		}
		catch (Exception e) {
			// Checked exceptions from PDF generation are rethrown unchecked, so callers get a
			// RuntimeException that wraps the cause.
			throw new RuntimeException(e);
		}
		return outputStream;		
	}

	/**
	 * Method to run a report for the specified area and then email it out 
	 * to the area's mailing list
	 * 
	 * @param area
	 */
	public void runRestrictionReport(String area)
	{
		CouncilEntity council = councilRepository.findOne(area);
		// A council is skipped silently if it is missing, has reporting disabled or has no mailing
		// list; these three checks alone decide whether mail is sent.
		if ( null != council && council.isReportingEnabled() && null != council.getMailingList()) 
		{
			log.info("Running restriction report for area {}", area);
			List<RestrictionReportEntity> restrictionList = repository.findRestrictionsByArea(area);			

			RestrictionPDFReport pdfReport = new RestrictionPDFReport();
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			try {
				pdfReport.writeRestrictionReportPDF(area, council.getName(), restrictionList, outputStream);
			}
			catch (Exception e) {
				// runRestrictionReportForAllAreas logs this exception and goes on with the next
				// council.
				throw new RuntimeException(e);
			}
			String subject = String.format("DorroDor Restriction Report for %s", area);
			String from = "";
			String message = String.format("Latest DorroDor restriction report for %s", area);
			ByteArrayInputStream in = new ByteArrayInputStream(outputStream.toByteArray());
			// For a council named "Someshire" this gives "DorroDor Restriction Report for
			// Someshire .pdf", with a space before the extension.
			String attachmentName = String.format("DorroDor Restriction Report for %s .pdf", council.getName());
			
			mailService.sendMail(from, council.getMailingList(), subject, message, in, attachmentName);
			log.info("Report run for area {}", area);
		}
	}

	/**
	 * Scheduled method to run reports for all areas
	 * and email them out to the designated mailing group
	 */
	@Scheduled(cron="${reporting.job.cron}")
	public void runRestrictionReportForAllAreas()
	{
		log.info("Scheduled reporting starting");
		// Runs on the cron expression in reporting.job.cron. Councils are handled one at a time,
		// in the order findAll returns them.
		Iterable<CouncilEntity> councilList = councilRepository.findAll();
		for (CouncilEntity council : councilList) {
			try {
				runRestrictionReport(council.getKey());
			}
			catch (RuntimeException e) {
				log.error("Restriction report for area {} failed", council.getKey(), e);
			}
		}
	}	
}
