/*
 * Renders a list of restriction records as a landscape A4 PDF written to a stream the caller
 * supplies: document metadata, a header, a logo, a summary line, a five-column table with one row
 * per restriction, and a footer. All of this happens in one pass through
 * writeRestrictionReportPDF. That method calls getProwLink twice per row: once for the visible
 * text of the first column and once for the clickable anchor on the key column. The only instance
 * state is the logger and the logo resource URL, so nothing carries over from one report to the
 * next.
 */
package org.dorrodor.services.reports.restrictions;

import java.net.URL;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.OutputStream;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.dao.reports.RestrictionReportEntity;

public class RestrictionPDFReport
{
	private Logger log = LoggerFactory.getLogger(RestrictionPDFReport.class);
	
	/**
	 * The logo is read on every report; if it cannot be read, Image.getInstance throws and no
	 * report is produced. A placeholder logo ships with the code.
	 */
	private URL logoFileName = RestrictionPDFReport.class.getResource("/images/logo.png");

	/**
	 * Method to write a restriction report as a PDF to the given output stream containing
	 * details of all current restrictions that should be applied to the 
	 * route network in the given area
	 *  
	 * @param areaCode
	 * @param areaName
	 * @param restrictionList
	 * @param outputStream
	 *  
	 * @throws Exception
	 * 
	 */
	public void writeRestrictionReportPDF(String areaCode, String areaName, List<RestrictionReportEntity> restrictionList, OutputStream outputStream) throws Exception
	{
		Document document = new Document();
		// The writer must be bound to the document and stream before open(); otherwise the content
		// added later never reaches outputStream.
		PdfWriter.getInstance(document, outputStream);
		// Set before open(), so every page, the first included, is landscape.
		document.setPageSize(PageSize.A4.rotate());
		document.open();
		document.newPage();
		
		// Set some metadata for the file
		String title = String.format("DorroDor - Current restrictions for %s - %s", areaCode, areaName);
		document.addTitle(title);
		document.addSubject(title);
		document.addKeywords("Northway Routes, DorroDor");
		document.addAuthor("dorrodor@northway.example");
		document.addCreator("dorrodor@northway.example");
		document.addCreationDate();
		
		// Add some document content
		Phrase header = new Phrase("Northway Routes DorroDor Restrictions Report");
		document.add(header);
		// The logo is fetched from the classpath URL on every call, and scalePercent(50f) draws it
		// at half its natural size.
		Image image = Image.getInstance(logoFileName);
		image.scalePercent(50f);
		image.setAlignment(Element.ALIGN_RIGHT);
		document.add(image);
		Paragraph paragraph = new Paragraph();
		String summary = String.format("Current Restrictions (not including TROs) for %s - %s", areaCode, areaName);
		paragraph.add(new Chunk(summary));
		document.add(paragraph); 
		Paragraph p = new Paragraph();
		// This paragraph holds only a line break and acts as a spacer; it is reused below to wrap
		// the table.
		p.add(new Chunk("\r\n"));
		document.add(p);

		// A five-column table fills its cells left to right and starts a new row after every fifth
		// cell. The five header cells and the five cells added per restriction keep each row
		// aligned, so adding a column means changing this count and both sets of cells.
		PdfPTable table = new PdfPTable(5);

		Font headFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD);
		PdfPCell hcell = new PdfPCell(new Phrase("Link", headFont));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(hcell);
		hcell = new PdfPCell(new Phrase("Key", headFont));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(hcell);
		hcell = new PdfPCell(new Phrase("Type", headFont));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(hcell);
		hcell = new PdfPCell(new Phrase("Details", headFont));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(hcell);
		hcell = new PdfPCell(new Phrase("Notes", headFont));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(hcell);

		// An empty restriction list still produces a valid PDF, with a table that has only the
		// header row.
		for (RestrictionReportEntity restrictionReport : restrictionList) {
			PdfPCell link = new PdfPCell(new Phrase(getProwLink(restrictionReport)));
			link.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			link.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			table.addCell(link);
			// The key cell shows the restriction's key, and the same link as the first column is
			// attached as its anchor, so clicking the key opens that link.
			Chunk chunk = new Chunk(restrictionReport.getProwKey());
			chunk.setAnchor(getProwLink(restrictionReport));
			PdfPCell key = new PdfPCell(new Phrase(chunk));
			key.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			key.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			table.addCell(key);
			
			PdfPCell type = new PdfPCell(new Phrase(restrictionReport.getProwType()));
			type.setPaddingLeft(5f);
			type.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			type.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			table.addCell(type);
			
			PdfPCell details = new PdfPCell(new Phrase(restrictionReport.getDetails()));
			details.setPaddingLeft(5f);
			details.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			details.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			table.addCell(details);
			
			PdfPCell notes = new PdfPCell(new Phrase(restrictionReport.getNotes()));
			notes.setPaddingLeft(5f);
			notes.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			notes.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			table.addCell(notes);
		}
		// p still contains the line-break chunk, so adding it again puts another blank line before
		// the table.
		p.add(table);
		document.add(p);

		
		// Add a footer
		Font ffont = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.ITALIC);
		Phrase footer = new Phrase("All Rights Reserved Northway Routes 2018", ffont);
		document.add(footer);
		
		// close() writes the end of the PDF, and by default iText also closes the output stream.
		// Closing a ByteArrayOutputStream has no effect on its contents, so the caller can still
		// call toByteArray afterwards.
		document.close();
		log.debug("Report generated");
	}

	/**
	 * Appends area, key and type to a fixed base address, separated by slashes. For example, area
	 * "AB", key "123" and type "BOAT" give the base followed by "AB/123/BOAT". A null value is
	 * appended as the text "null".
	 */
	private String getProwLink(RestrictionReportEntity restriction)
	{
		StringBuffer link = new StringBuffer();
		
		link.append("http://www.northway.example/dorrodor/index.html#track/");
		link.append(restriction.getArea());
	    link.append("/");
	    link.append(restriction.getProwKey());
	    link.append("/");
	    link.append(restriction.getProwType());
		
		return link.toString();
	}
}
