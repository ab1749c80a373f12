package org.dorrodor.services.userevidence;

import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.velocity.app.VelocityEngine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.dao.FileEntity;
import org.dorrodor.domain.GPXLoadSummary;
import org.dorrodor.domain.GPXUserEvidence;
import org.dorrodor.domain.PRoW;
import org.dorrodor.domain.ProwKey;
import org.dorrodor.domain.SearchResults;
import org.dorrodor.domain.UserEvidence;
import org.dorrodor.domain.gpx.GPXFile;
import org.dorrodor.domain.gpx.GPXRoute;
import org.dorrodor.domain.gpx.GPXRoutePoint;
import org.dorrodor.gpx.convert.GPX10ConversionService;
import org.dorrodor.gpx.convert.GPX11ConversionService;
import org.dorrodor.gpx.convert.GPXConversionService;
import org.dorrodor.services.distance.DistanceService;
import org.dorrodor.services.mail.MailService;
import org.dorrodor.services.search.SearchService;
import org.dorrodor.util.WaypointParser;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.velocity.VelocityEngineUtils;

@Component
@Service
public class DorroDorGPXUserEvidenceImportService implements GPXUserEvidenceImportService {

	private Logger log = LoggerFactory.getLogger(DorroDorGPXUserEvidenceImportService.class);
	/**
	 * Spring replaces these defaults with the property values. The initializers only apply when
	 * the class is built without Spring and the setters are not called.
	 */
	@Value("${evidence.search.distance}")
	private Double searchDistance = new Double(0.25);
	@Value("${evidence.tolerance}")
	private Double tolerance = new Double(5.0);
	/**
	 * A track counts as driven once this many waypoints fall within tolerance of it. Files with
	 * fewer waypoints never match.
	 */
	private int matchWaypointCount = 3;
	@Value("${evidence.sendreport}")
	private boolean sendReport;
	@Autowired
	private SearchService searchService;
	@Autowired
	private UserEvidenceService userEvidenceService;
	@Autowired
	private DistanceService distanceService;
	@Autowired
	private MailService mailService;
	@Autowired
	private VelocityEngine velocityEngine;
	@Autowired
	private WaypointParser waypointParser;

	public void setSearchDistance(Double searchDistance){
		this.searchDistance = searchDistance;
	}

	public void setTolerance(Double tolerance){
		this.tolerance = tolerance;
	}

	public void setSendReport(boolean sendReport) {
		this.sendReport = sendReport;
	}

	public void setSearchService(SearchService searchService) {
		this.searchService = searchService;
	}

	public void setMailService(MailService mailService) {
		this.mailService = mailService;
	}

	public void setVelocityEngine(VelocityEngine velocityEngine) {
		this.velocityEngine = velocityEngine;
	}

	public void setUserEvidenceService(UserEvidenceService userEvidenceService) {
		this.userEvidenceService = userEvidenceService;
	}

	public void setDistanceService(DistanceService distanceService) {
		this.distanceService = distanceService;
	}

	public void setWaypointParser(WaypointParser waypointParser) {
		this.waypointParser = waypointParser;
	}

	/**
	 * Import user evidence into ProW via a GPX file. Note ! this method excepts and rolls back the transaction
	 * if any error occurs
	 * @param source Input source file
	 * @param fileName The name of the file.
	 * @param notes Notes associated with the drive
	 * @param dateDriven Date the prow was driven
	 * @param numberOfVehicles Number of vehicles associated with the drive
	 * @param type type of vehicles driven
	 * @param userId Id of the user driving the prow
	 * @param emailAddress Email address of the user driving the prow
	 * @param fileVersion The GPX file version 1.0 or 1.1
	 */

	@Transactional(timeout=600)
	public List<GPXLoadSummary> importUserEvidenceViaGPX(Reader source, String fileName, String notes, String dateDriven,
			String numberOfVehicles, String type, String userId, String emailAddress,String fileVersion) {

		// time the process to try and feedback
		long startTime = System.currentTimeMillis();

		List<GPXLoadSummary> loadSummaryList = new ArrayList<GPXLoadSummary>();
		// A null or non-numeric count throws here, before the file is read, and the transaction
		// rolls back.
		Integer number = Integer.valueOf(numberOfVehicles);
		FileEntity theFile = new FileEntity();
		theFile.setFilename(fileName);
		theFile.setLoadDateTimeStamp(new Date(System.currentTimeMillis()));
		theFile.setLoadedBy(emailAddress);
		// Only "1.0" and "1.1", ignoring case, select a converter.
		GPXConversionService service = getConversionService(fileVersion);

		GPXFile gpxFile = service.convert(source);
		Map<String,PRoW> uniqueSearchResults = new HashMap<String,PRoW>();

		log.info("attempting to process file wtih {} waypoints",gpxFile.getWaypointCount());

		//Read our file Waypoint file.
		List<RouteWaypoint> routeWaypoints = readGPXFile(gpxFile);

		for (RouteWaypoint routeWaypoint : routeWaypoints) {
			log.debug("Waypoint: lat lng {} {}", routeWaypoint.getLatitude(), routeWaypoint.getLongitude());
			SearchResults results = searchService.findTracksBylocation(routeWaypoint.getLatitude(), routeWaypoint.getLongitude(), this.searchDistance, new Long(-1), emailAddress,"importUserEvidence");

			// Append any found to our Unique List
			if (!results.getSearchResults().isEmpty()) {
				List<PRoW> tracksForWaypoint = results.getSearchResults();
				// Add all to our internal map keyed by id, so each track is held once
				for (PRoW prow : tracksForWaypoint) {
					uniqueSearchResults.put(prow.getId(),prow);
				}
			}

		}

		// Do intersections to find out set whick tracks match the search result
		List<GPXUserEvidence> matchedTracks = matchTracks(uniqueSearchResults.values(),routeWaypoints,notes);

		// The timing log and both reports run only when at least one track matched. They still run
		// if every matched track was permanent, in which case the report list is empty.
		if (!matchedTracks.isEmpty()) {
			Iterator<GPXUserEvidence> iterator = matchedTracks.iterator();
			while (iterator.hasNext()) {
				GPXUserEvidence evidence = iterator.next();
				ProwKey matchedProw = evidence.getProwKey();
				// Check that the PRoW is not permie or tro , if it is a message is sent instead
				if (evidence.getProw().hasPermnament()) {
					log.error("Permie TRO driven : {}",evidence.getProw().toString());
					mailService.sendMail("Permie TRO Driven by user:" + emailAddress, evidence.getProw().toString());
				}
				else {
					UserEvidence userEvidence = new UserEvidence();
					userEvidence.setUserId(userId);
					userEvidence.setArea(matchedProw.getArea());
					userEvidence.setKey(matchedProw.getProwKey());
					userEvidence.setProwType(matchedProw.getProwType());
					// Null, empty or "undefined" dates are stored as null.
					userEvidence.setDateDriven(getDateDriven(dateDriven));
					userEvidence.setDirection(evidence.getDirection());
					userEvidence.setNumberOfVehicles(number);
					userEvidence.setType(type);
					userEvidence.setHazard(false);
					userEvidence.setBlocked(false);
					userEvidence.setNotes(notes);
					// An exception here is caught so it does not abort the import. The track is
					// then left out of the summary.
					try {
						// A failure to save one piece of evidence is logged and the import carries on
						userEvidenceService.createUserEvidence(userEvidence);
					}
					catch(Exception ex) {
						String errorMsg = String.format("Unable to save user evidence for prow: %1$s due to error %2$s", 
								matchedProw.getProwKey(),ex.getMessage());
						log.error(errorMsg,ex);
						continue;
					}
					GPXLoadSummary summary = new GPXLoadSummary();
					summary.setProwKey(evidence.getProwKey());
					summary.setName(evidence.getProw().getName());
					summary.setAreaName(evidence.getProw().getAreaName());
					loadSummaryList.add(summary);
				}

			}

			long endTime = System.currentTimeMillis();
			long duration = endTime - startTime;
			log.info("File process in {} millseconds with {} waypoints",duration,gpxFile.getWaypointCount());


			if (sendReport) {
				// Built from the raw strings passed in, not the parsed count or the normalised
				// date.
				sendReport(loadSummaryList, notes, dateDriven, numberOfVehicles, type, emailAddress);
			}
			// see if we have any error waypoints and send a report if so.
			sendErrorReport();
		}
		return loadSummaryList;
	}

	/**
	 * Read the GPX file and convert to a list of RouteWayPoint
	 * @param gpxFile the gpxFile
	 * @return A list of route way points.
	 */

	private List<RouteWaypoint> readGPXFile(GPXFile gpxFile) {

		// Only route points (rtept) are read. A missing route list or point list counts as empty.
		// Points keep file order across routes.
		List<RouteWaypoint> routeWaypoints = new ArrayList<RouteWaypoint>();

		List<GPXRoute> routes = gpxFile.getRouteList();
		if(routes != null) {

			if (log.isDebugEnabled()) {
				log.debug("There are " + routes.size() + " routes in this file");
			}

			for (GPXRoute route: routes) {

				List<GPXRoutePoint> routeWayPoints = route.getRtept();

				if(routeWayPoints != null) {
					Iterator<GPXRoutePoint> iterator = routeWayPoints.iterator();
					while (iterator.hasNext()) {
						GPXRoutePoint rtept = iterator.next();

						BigDecimal theLatitude = rtept.getLat();
						BigDecimal theLongitude = rtept.getLon();

						RouteWaypoint routeWaypoint = new RouteWaypoint(theLatitude.doubleValue(), theLongitude.doubleValue());
						routeWaypoints.add(routeWaypoint);
					}
				}
			}
		}

		return routeWaypoints;
	}

	// sends the error report from the waypoint parser

	private void sendErrorReport() {

		// Mail is sent only when the waypoint parser's error list is non-empty. Each row shows the
		// area and id, then the stored waypoints.
		StringBuffer messageContents = new StringBuffer();
		messageContents.append("<table>");

		Map<String, PRoW> errorList = waypointParser.getErrorList();
		if (null != errorList && errorList.values().size() > 0) {
			messageContents.append("<tr>");
			messageContents.append("<thead><tr><td>Key</td><td>Data</td></thead>");

			Collection<PRoW> values = errorList.values();
			Iterator<PRoW> iterator = values.iterator();

			while (iterator.hasNext()) {
				PRoW prow = iterator.next();
				messageContents
						.append("<tr><td>")
						.append(prow.getArea()).append(":")
						.append(prow.getId()).append("</td><td>")
						.append(prow.getWaypoints())
						.append("</td></tr>");
			}
			messageContents.append("</tr>");
			mailService.sendHTMLMail("noreply@sender.example", "admin@reports.example", "Waypoint errors", messageContents.toString());
		}

	}



	/**
	 * Any other version string gives null.
	 */
	private GPXConversionService getConversionService(String fileVersion) {

		GPXConversionService service = null;

		if (fileVersion.equalsIgnoreCase("1.0")) {
			service = new GPX10ConversionService();
		}
		else if(fileVersion.equalsIgnoreCase("1.1")) {
			service = new GPX11ConversionService();
		}

		return service;
	}

	private String getDateDriven(String inputDate) {

		String theDate = null;

		// "Undefined" is compared ignoring case.
		if (inputDate != null &&  inputDate.length() > 0 & !inputDate.equalsIgnoreCase("undefined")) {
			theDate = inputDate;
		}
		return theDate;
	}

	private List<GPXUserEvidence> matchTracks(Collection<PRoW> searchResults, List<RouteWaypoint> waypointList,
			String notes) {

		// Results follow the iteration order of the collection passed in. When that is the map's
		// values, the order is unspecified.
		List<GPXUserEvidence> matchedTracks = new ArrayList<GPXUserEvidence>();

		Iterator<PRoW> prowIterator = searchResults.iterator();

		// We need to iterate through the user supplied waypoints and see if we can match any
		// of the TRO,Permie,PRoW returned from our search.
		// We define a match for the purposes of user evidence, as found in a users GPX file when
		// 3 or more waypoints from the file are with in a defined proximity to the track ( prow)
		while(prowIterator.hasNext()) {

			PRoW theProw = prowIterator.next();
			boolean matched = matchTrack(theProw,waypointList);
			log.debug("Matched:{}",matched);
			if (matched) {
				ProwKey prowKey = new ProwKey(theProw.getArea(),theProw.getType(),theProw.getId());
				GPXUserEvidence evidence = new GPXUserEvidence();
				evidence.setProwKey(prowKey);
				evidence.setProw(theProw);
				// Direction is taken from the track's own start and finish points, not from the
				// user's waypoints.
				evidence.setDirection(getDirection(theProw.getStartLongitude(),theProw.getFinishLongitude(),theProw.getStartLatitude(),theProw.getFinishLatitude()));
				evidence.setNotes(notes);
				log.debug("Matched prow:{}",prowKey);
				matchedTracks.add(evidence);
			}
		}

		return matchedTracks;
	}

	/**
	 * Match a single track with a list of user supplied waypoints.
	 * @param theProw
	 * @param waypointList
	 * @return
	 */

	boolean matchTrack(PRoW theProw, List<RouteWaypoint> waypointList) {

		boolean match = false;
		int matchCount = 0;

		Iterator<RouteWaypoint> iterator = waypointList.iterator();

		while(iterator.hasNext()) {
			RouteWaypoint routeWaypoint = iterator.next();
			// Waypoints are counted, not de-duplicated, so repeated points near the track each add
			// one.
			if (isClose(theProw, routeWaypoint.getLatitude(), routeWaypoint.getLongitude())) {
				matchCount++;
			}
			// The scan stops as soon as the threshold is reached, so the logged count always
			// equals matchWaypointCount.
			if (matchCount >= matchWaypointCount) {
				log.info("Match prow {} with {} waypoints withing {} ",theProw.getId(),matchCount, matchWaypointCount);
				match = true;
				break;
			}
		}

		return match;

	}

	/**
	 * Given a waypoint and a PRoW, return true if the distance between the two
	 * is witing the bounds of our tolerance.
	 * @param prow
	 * @param waypointLat
	 * @param waypointLng
	 * @return
	 */

	private boolean isClose(PRoW prow, Double waypointLat, Double waypointLng) {
		// tolerance is passed through unchanged; its unit is whatever DistanceService expects.
		return distanceService.withinDistance(prow, waypointLat, waypointLng,tolerance);
	}
	/**
	 * Returns a direction given two sets of points. This is a simplified version where we take the difference between
	 * the first set and the second set and see if the bigger difference indicates an East-West or a North-South drive.
	 * For track which would show they were drive in a North-South way rather than East-West it would be better to calculate the
	 * midpoint of each longitude ( easting) and latitude (northing).
	 * @param firstLon
	 * @param secondLon
	 * @param firstLat
	 * @param secondLat
	 * @return
	 */

	private String getDirection(Double firstLon, Double secondLon, Double firstLat, Double secondLat) {

		String direction = null;
		String eastWest = null;
		String northSouth = null;

		// Example: start (lon 0, lat 0) and finish (lon 1, lat 2) give latDiff 2 and lngDiff 1, so
		// the result is "South->North".
		double latDiff = secondLat - firstLat;
		double lngDiff = secondLon - firstLon;

		// Equal longitudes give "East->West" and equal latitudes give "North->South".
		if (secondLon > firstLon) {
			eastWest = "West->East";
		}
		else {
			eastWest = "East->West";
		}

		if (secondLat > firstLat) {
			northSouth = "South->North";
		}
		else {
			northSouth = "North->South";
		}

		if (Math.abs(latDiff) > Math.abs(lngDiff)) {
			direction = northSouth;
		}
		else {
			direction = eastWest;
		}
		return direction;
	}

	private void sendReport(List<GPXLoadSummary> summary, String notes,
			String dateDriven, String numberOfVehicles, String type, String emailAddress) {

		Map<String, Object> model = new HashMap<String, Object>();
		model.put("dateDriven", dateDriven);
		model.put("numberOfVehicles", numberOfVehicles);
		model.put("typeOfVehicle", type);
		model.put("notes", notes);
		model.put("matchList", summary);

		// The template reads the keys dateDriven, numberOfVehicles, typeOfVehicle, notes and
		// matchList.
		String message = VelocityEngineUtils.mergeTemplateIntoString(this.velocityEngine, "user-evidence-report.vm", "UTF-8", model);

		// The report goes to the uploading user's address, not to a fixed recipient.
		mailService.sendHTMLMail("noreply@sender.example", emailAddress, "DorroDor User Evidence Report", message);

	}
}
