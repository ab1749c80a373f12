/*
 * Runs the health-check mail and the restriction report mail directly on their services and reads
 * what they pass to the mail service mock from the test base. The health check is run once with
 * the real user repository and once with one that always fails. The report test seeds three
 * councils and their restrictions, captures each sent mail, and reads the attached PDF's text and
 * link targets back with iText.
 */
package org.dorrodor.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Matchers.anyString;
import static org.mockito.Matchers.contains;
import static org.mockito.Matchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dorrodor.ServiceTestBase;
import org.dorrodor.dao.UserRepository;
import org.dorrodor.services.healthcheck.DorroDorHealthCheckService;
import org.dorrodor.services.reports.restrictions.DorroDorRestrictionReportService;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessResourceFailureException;

import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.SimpleTextExtractionStrategy;

/** The two scheduled mail jobs, called as the scheduler calls them. */
public class MailJobsTest extends ServiceTestBase {

	/**
	 * Mailing lists of the reporting council and of the council with reporting off.
	 */
	private static final String REPORT_LIST = "r8-reports@example.org";
	private static final String OFF_LIST = "r8-no-reporting@example.org";

	@Autowired
	private DorroDorHealthCheckService healthCheckService;

	@Autowired
	private DorroDorRestrictionReportService reportService;

	@Autowired
	private UserRepository userRepository;

	@Value("${mail.admin.to}")
	private String adminTo;

	/**
	 * The health check's download-folder line is compared with whether this folder exists here.
	 */
	@Value("${onboarding.downloadDir}")
	private String downloadDir;

	@Test
	public void healthCheckMailTellsTheAdministratorBothResults() {
		member("Hywel Health", "secret"); // a user in the database, so its check passes

		healthCheckService.sendHealthCheckEmail();

		ArgumentCaptor<String> to = ArgumentCaptor.forClass(String.class);
		ArgumentCaptor<String> subject = ArgumentCaptor.forClass(String.class);
		ArgumentCaptor<String> text = ArgumentCaptor.forClass(String.class);
		// Every sendMail call is captured, since other mails may also be sent; the first argument
		// is captured but not checked.
		verify(mailService, atLeastOnce()).sendMail(ArgumentCaptor.forClass(String.class).capture(), to.capture(),
				subject.capture(), text.capture());
		// The health-check mail is found by its subject, and its recipient and text are read at
		// the same call index.
		int i = subject.getAllValues().indexOf("Health Check Notification");
		assertTrue(subject.getAllValues().toString(), i >= 0);
		assertEquals(adminTo, to.getAllValues().get(i));
		String message = text.getAllValues().get(i);
		assertTrue(message, message.contains("database available: true"));
		// The expected flag comes from the folder's existence, so the test holds whether or not
		// the folder is present.
		assertTrue(message, message.contains("download folder available: " + new File(downloadDir).exists()));
	}

	@Test
	public void healthCheckMailTellsAnUnreachableDatabase() {
		// Every method of this repository throws a data access failure, so the check finds no
		// database.
		healthCheckService.setUserRepository(mock(UserRepository.class, (Answer<?>) call -> {
			throw new DataAccessResourceFailureException("database down");
		}));
		try {
			healthCheckService.sendHealthCheckEmail();
		} finally {
			// The real repository is put back even if sending throws, since the service bean is
			// shared with later tests.
			healthCheckService.setUserRepository(userRepository);
		}
		// With no count given, verify expects exactly one such call.
		verify(mailService).sendMail(anyString(), eq(adminTo), eq("Health Check Notification"),
				contains("database available: false"));
	}

	@Test
	public void reportJobMailsAPdfOfTheRestrictionsOnlyToReportingCouncilsWithAList() throws Exception {
		// Three councils: reporting with a list, reporting off, and reporting without a list; the
		// test expects a report only for the first.
		council("R8REP", "Reportshire", true, REPORT_LIST);
		council("R8OFF", "Quietshire", false, OFF_LIST);
		council("R8NOL", "Listlessshire", true, null);
		restriction("R8REP", "R8-101", "BYWAY", "Gate locked at north end", "Reported by ranger");
		restriction("R8REP", "R8-102", "UCR", "Seasonal closure", "November to April");
		// A second restriction on R8-101, with no notes, so one track carries two restrictions.
		jdbc.update("INSERT INTO restriction (prow_type, prow_key, area, details) VALUES ('BYWAY', 'R8-101', 'R8REP', 'Stile')");
		restriction("R8OFF", "R8-201", "BYWAY", "Quiet closure", "Not for the report");
		restriction("R8NOL", "R8-301", "BYWAY", "Listless closure", "Not for the report");

		reportService.runRestrictionReportForAllAreas();

		ArgumentCaptor<String> to = ArgumentCaptor.forClass(String.class);
		ArgumentCaptor<String> subject = ArgumentCaptor.forClass(String.class);
		ArgumentCaptor<InputStream> pdf = ArgumentCaptor.forClass(InputStream.class);
		ArgumentCaptor<String> any = ArgumentCaptor.forClass(String.class);
		// The six-argument sendMail carries the PDF as a stream; one captor collects the three
		// unchecked strings.
		verify(mailService, atLeastOnce()).sendMail(any.capture(), to.capture(), subject.capture(), any.capture(),
				pdf.capture(), any.capture());
		List<String> recipients = to.getAllValues();
		assertFalse(recipients.toString(), recipients.contains(OFF_LIST));
		for (String s : subject.getAllValues()) {
			assertFalse(s, s.endsWith("R8OFF") || s.endsWith("R8NOL"));
		}
		// Equal first and last index means the reporting list occurs at most once; the next check
		// makes it exactly once.
		assertEquals(recipients.toString(), recipients.indexOf(REPORT_LIST), recipients.lastIndexOf(REPORT_LIST));
		int i = recipients.indexOf(REPORT_LIST);
		assertTrue(recipients.toString(), i >= 0);
		assertTrue(subject.getAllValues().get(i).endsWith("R8REP"));

		// pdfText strips white space, so the expected phrases are written without spaces.
		String text = pdfText(pdf.getAllValues().get(i));
		for (String expected : new String[] { "http://www.northway.example/dorrodor/index.html#track/R8REP/R8-101/BYWAY",
				"R8-101", "Gatelockedatnorthend", "Reportedbyranger", "#track/R8REP/R8-102/UCR", "UCR",
				"Seasonalclosure", "NovembertoApril", "Stile", "Reportshire" }) {
			assertTrue(expected + " in " + text, text.contains(expected));
		}
		assertFalse(text, text.contains("R8-201") || text.contains("Quietclosure"));
		// The same captured stream is read a second time, for its link annotations.
		assertTrue(pdfLinks(pdf.getAllValues().get(i))
				.contains("http://www.northway.example/dorrodor/index.html#track/R8REP/R8-102/UCR"));
	}

	private void council(String area, String name, boolean reporting, String list) {
		jdbc.update("INSERT INTO council (area, name, reporting_enabled, mailing_list) VALUES (?, ?, ?, ?)", area, name,
				reporting, list);
	}

	/** A track near 51.50, -3.20 and one restriction on it. */
	private void restriction(String area, String key, String type, String details, String notes) {
		// Waypoints are stored as longitude:latitude pairs separated by commas.
		jdbc.update("INSERT INTO prow (prow_type, prow_key, area, prow_name, start_latitude, start_longitude,"
				+ " finish_latitude, finish_longitude, waypoints) VALUES (?, ?, ?, ?, 51.50, -3.20, 51.51, -3.21, ?)",
				type, key, area, key + " lane", "-3.20:51.50,-3.21:51.51");
		jdbc.update("INSERT INTO restriction (prow_type, prow_key, area, details, notes) VALUES (?, ?, ?, ?, ?)", type,
				key, area, details, notes);
	}

	/** All text of the PDF in content order, without white space (table cells wrap their text). */
	private static String pdfText(InputStream in) throws Exception {
		PdfReader reader = new PdfReader(in);
		StringBuilder text = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			// iText numbers pages from 1.
			text.append(PdfTextExtractor.getTextFromPage(reader, page, new SimpleTextExtractionStrategy()));
		}
		reader.close();
		return text.toString().replaceAll("\\s", "");
	}

	/** The targets of the PDF's links, read again from the start of the stream. */
	private static List<String> pdfLinks(InputStream in) throws Exception {
		// pdfText read the stream to its end, so it is reset first; this needs a stream that
		// supports reset, as a byte-array stream does.
		in.reset();
		PdfReader reader = new PdfReader(in);
		List<String> links = new ArrayList<>();
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			PdfArray annots = reader.getPageN(page).getAsArray(PdfName.ANNOTS);
			for (int a = 0; annots != null && a < annots.size(); a++) {
				// Each annotation is read as a link whose action dictionary A holds the URI.
				links.add(annots.getAsDict(a).getAsDict(PdfName.A).getAsString(PdfName.URI).toString());
			}
		}
		reader.close();
		return links;
	}
}
