/*
 * Loads a CSV of rights of way for one area. importShapeFile first saves a FileEntity recording
 * the path, the file's modification time and the load time. It then reads every data row into a
 * PROWEntity keyed by the area, the type "UCR" and the row's reference, converting the start,
 * finish and middle OSGB36 eastings and northings to WGS84 through ConversionService. The middle
 * point becomes the entity's only waypoint, checked by WaypointParser. Entities are saved only
 * once every row has converted, and any failure reaches the caller as a RuntimeException.
 */
package org.dorrodor.services.importer.shape;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.dao.FileEntity;
import org.dorrodor.dao.FileRepository;
import org.dorrodor.dao.PROWEntity;
import org.dorrodor.dao.PROWRepository;
import org.dorrodor.dao.PRoWKey;
import org.dorrodor.domain.LoadSummary;
import org.dorrodor.services.conversion.ConversionException;
import org.dorrodor.services.conversion.ConversionService;
import org.dorrodor.services.conversion.LatLng;
import org.dorrodor.util.WaypointParser;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

/**
 * 
 * Implementation of the CSVImporter
 *
 */
@Component
@Service 
public class DorroDorCSVImporter implements CSVImporter {
	
	private static final Logger LOG = LoggerFactory.getLogger(DorroDorCSVImporter.class);
	
	/**
	 * Collaborators are injected by Spring or set through the setters below; all four must be set
	 * before importShapeFile runs.
	 */
	@Autowired
	private PROWRepository repos;
	
	@Autowired
	private ConversionService conversionService;
	
	@Autowired
	private FileRepository fileRepos;
	
	@Autowired
	private WaypointParser waypointParser;
	
	
	public void setRepos(PROWRepository repos) {
		this.repos = repos;
	}

	public void setConversionService(ConversionService conversionService) {
		this.conversionService = conversionService;
	}

	public void setFileRepos(FileRepository fileRepos) {
		this.fileRepos = fileRepos;
	}

	public void setWaypointParser(WaypointParser waypointParser) {
		this.waypointParser = waypointParser;
	}



	@Override
	public LoadSummary importShapeFile(String source,String area) {
		LoadSummary loadSummary = new LoadSummary();
		loadSummary.setArea(area);
		try {
			
			
			if (LOG.isDebugEnabled()) {
				LOG.debug("import csv file starting");
			}
			List<PROWEntity> prowList = new ArrayList<PROWEntity>();
			File file = new File(source);
			// The timestamp is formatted as month/day/year hours:minutes:seconds. For a missing
			// file lastModified returns 0, so the FileEntity is saved with the epoch time and the
			// import then fails when FileReader opens the path.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		    String fileDate = sdf.format(file.lastModified());
		    FileEntity theFile = new FileEntity();
		    theFile.setFilename(source);
		    theFile.setFileDateTimeStamp(fileDate);
		    theFile.setLoadDateTimeStamp(new Date(System.currentTimeMillis()));
		    theFile.setArea(area);
		    // Every PROWEntity from this file links to the instance the repository returns, not to
		    // theFile.
		    FileEntity savedFile = fileRepos.save(theFile);
			
			// The first row is taken as the header and skipped. Fields below are read by column
			// position, not by header name. All rows are read before the file is closed.
			Iterable<CSVRecord> records;
			try (Reader in = new FileReader(source)) {
				records = CSVFormat.EXCEL.withFirstRecordAsHeader().parse(in).getRecords();
			}
			// Columns are fixed: 0 is the reference, 1 the number, 4 the name, 7 the parish, 14
			// the length, and 15 to 20 hold the start, end and middle easting and northing pairs.
			// A row with fewer than 21 fields throws from record.get, and a non-numeric length
			// throws NumberFormatException.
			for (CSVRecord record : records) {
			    PROWEntity prow = new PROWEntity();
			    PRoWKey key = new PRoWKey();
			    key.setArea(area);
			    key.setType("UCR");
			    String uniqueRef = record.get(0);
			    key.setKey(uniqueRef);
			    // replace changes every slash, so "FP/12/3" is stored as "FP-12-3". A reference
			    // without a slash is kept as it is.
			    if (uniqueRef.contains("/")){
			    	String theRef = uniqueRef.replace("/", "-");
			    	key.setKey(theRef);
			    }
			    // Column 1 is stored as the PROW's number further down and is not part of the key.
			    String usrn = record.get(1);
			    
			    prow.setKey(key);
			    prow.setFile(savedFile);
			    prow.setName(record.get(4));
			    String length = record.get(14);
			    prow.setLength(Double.valueOf(length));
			    String parishName = record.get(7);
			    prow.setParish(parishName);
			    String startEasting = record.get(15);
				String startNorthing = record.get(16);
				String endEasting = record.get(17);
				String endNorthing = record.get(18);
				String middleEasting = record.get(19);
				String middleNorthing = record.get(20);
				
				// getCoordinate throws when conversion fails, which aborts the import.
				LatLng startLatLong = getCoordinate(startEasting, startNorthing);
				prow.setStartLatitude(startLatLong.getLat());
				prow.setStartLongitude(startLatLong.getLon());
				LatLng endLatLng = getCoordinate(endEasting, endNorthing);
				prow.setFinishLatitude(endLatLng.getLat());
				prow.setFinishLongitude(endLatLng.getLon());
				prow.setNumber(usrn);
				prow.setCreateDate(new Date(System.currentTimeMillis()));
				
				// Only the middle coordinate becomes a waypoint, written longitude first, then a
				// colon, then latitude.
				LatLng middleLatLng = getCoordinate(middleEasting, middleNorthing);
				StringBuffer wayPoints = new StringBuffer();
				wayPoints.append(middleLatLng.getLon());
				wayPoints.append(":");
				wayPoints.append(middleLatLng.getLat());
				
				//check the waypoints and throw exception if not valid;
				boolean validWaypoints = waypointParser.valid(wayPoints.toString());
				
				// One invalid waypoint stops the whole import before savePROWS is reached, so no
				// row from this file is saved by this call.
				if (!validWaypoints) {
					throw new RuntimeException("waypoints not valid for:" + key.toString());	
				}
				
				prow.setWaypoints(wayPoints.toString());
				
				 prowList.add(prow);
			    
			}
			// Saving starts only after every row has parsed and converted, so a bad row anywhere
			// leaves all rows unsaved.
			savePROWS(prowList);
			
			// The count is the number of rows read, which is also the number of entities passed to
			// save.
			loadSummary.setCount(prowList.size());
			
			return loadSummary;
		} catch (Exception e) {
			// Every failure is wrapped here, including ones already wrapped as RuntimeException
			// above, so callers get a single RuntimeException whose cause chain holds the original
			// exception.
			throw new RuntimeException(e);
		}
		
	}
	
	
	/**
	 * Converts OSGB36 easting and northing text to a WGS84 latitude and longitude. Non-numeric
	 * text throws NumberFormatException, and a failed conversion a RuntimeException with its cause.
	 */
	private LatLng getCoordinate(String easting, String northing) {
		Double theEasting = Double.valueOf(easting);
		Double theNorthing = Double.valueOf(northing);
		LatLng latlng = null;
		try {
			latlng = conversionService.convertOSGB36toWGS84(theEasting, theNorthing) ;
		} catch (ConversionException e) {
			throw new RuntimeException(e);
		}
		return latlng;
	}

	/**
	 * Saves each PROW in the list
	 * 
	 * @param prowList
	 */
	private void savePROWS(List<PROWEntity> prowList) {
		System.out.println("Saving " + prowList.size() + " PROWS");
		// Each entity is saved with its own repository call, in the order the rows were read.
		for (PROWEntity prowEntity : prowList) {
			repos.save(prowEntity);
		}
		System.out.println("Saved");
		
	}

	

}
