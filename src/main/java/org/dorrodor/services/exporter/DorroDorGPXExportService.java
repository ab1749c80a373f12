/*
 * Builds a Gpx document of routes for the rights of way found near a point. exportGPX fills the
 * header fields, asks SearchService for the tracks within the given distance, and turns each PRoW
 * into one route through getProwRoute, appending the routes in the order the search returns them.
 * Each route runs from the start point, through the points parsed from the PRoW's waypoint string,
 * to the finish point. The SearchService comes from Spring injection or setSearchService and must
 * be set before exportGPX is called.
 */
package org.dorrodor.services.exporter;

import java.math.BigDecimal;
import java.util.List;

import org.dorrodor.domain.PRoW;
import org.dorrodor.domain.SearchResults;
import org.dorrodor.gpx.gpx10.Gpx;
import org.dorrodor.gpx.gpx10.ObjectFactory;
import org.dorrodor.services.search.SearchService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DorroDorGPXExportService implements GPXExportService {

	@Autowired
	private SearchService searchService;
	
	
	public void setSearchService(SearchService searchService) {
		this.searchService = searchService;
	}

	@Override
	public Gpx exportGPX(Double theLatitude, Double theLongitude, Double searchDistance, String userName, String function) {
		ObjectFactory factory = new ObjectFactory();
		Gpx gpx = null;
		gpx = factory.createGpx();
		
		gpx.setAuthor("trailmaps.example");
		// String concatenation turns a null Double into the text "null", so the description is
		// built even when a criterion is missing.
		gpx.setDesc("Extract of DorroDor for criteria: latitude:" + theLatitude + " longitude : " + theLongitude + " distance : " + searchDistance);
		gpx.setEmail("exports@trailmaps.example");
		// Passes -1 as the Long argument and forwards userName and function unchanged; the loop
		// below reads the result's list directly, so neither the result nor its list may be null.
		SearchResults results = searchService.findTracksBylocation(theLatitude, theLongitude, searchDistance,new Long(-1),userName,function);
		List<PRoW> prowList = results.getSearchResults();
		for (PRoW prow : prowList) {
			gpx.getRte().add(getProwRoute(factory, prow));
		}
		
		System.out.println(gpx.toString());
		
		
		return gpx;
	
	}

	/**
	 * Names the route area-id, so area "North" and id 12 give "North-12", and orders its points as
	 * start, parsed intermediate points, then finish.
	 */
	private Gpx.Rte getProwRoute(ObjectFactory factory, PRoW prow) {
		Gpx.Rte rte = factory.createGpxRte();
		rte.setName(prow.getArea() + "-" + prow.getId());
		Gpx.Rte.Rtept startPoint = factory.createGpxRteRtept();
		// new BigDecimal(double) keeps the double's exact binary value, so 52.45 becomes a long
		// decimal expansion, while the intermediate points below use the String constructor and
		// keep their text. The start and finish coordinates must not be null.
		startPoint.setLon(new BigDecimal(prow.getStartLongitude().doubleValue()));
		startPoint.setLat(new BigDecimal(prow.getStartLatitude().doubleValue()));
		startPoint.setName("Waypoint 1");
		rte.getRtept().add(startPoint);
		
		String theWaypoint = prow.getWaypoints();
		// "".split(",") gives one empty token, which would fail at data[1]; a missing or empty
		// string means the PRoW has only start and finish points.
		String waypoints[] = theWaypoint == null || theWaypoint.isEmpty() ? new String[0] : theWaypoint.split(",");
		for (int i = 0 ; i < waypoints.length ; i++) {
			String wp = waypoints[i];
			// Each token is "longitude:latitude", so "0.6891:52.4545" gives lon 0.6891 and lat
			// 52.4545. A token without a colon throws ArrayIndexOutOfBoundsException, and
			// non-numeric text throws NumberFormatException from BigDecimal.
			String data[] = wp.split(":");
			String longitude = data[0];
			String latitude = data[1];
			Gpx.Rte.Rtept waypoint = factory.createGpxRteRtept();
			waypoint.setLon(new BigDecimal(longitude));
			waypoint.setLat(new BigDecimal(latitude));
			rte.getRtept().add(waypoint);
			
		}
		
		// The finish point is added after the loop so that it is always the last point of the
		// route.
		Gpx.Rte.Rtept endPoint = factory.createGpxRteRtept();
		endPoint.setLon(new BigDecimal(prow.getFinishLongitude().doubleValue()));
		endPoint.setLat(new BigDecimal(prow.getFinishLatitude().doubleValue()));
		endPoint.setName("Waypoint 40");
		rte.getRtept().add(endPoint);
		
		
		
		return rte;
		
		
	}
	public static void main(String[] args) {
		DorroDorGPXExportService service = new DorroDorGPXExportService();
		service.exportGPX(new Double(52.454548),new Double(0.689197),new Double(10d),"walker@mail.example","main");
	}


	@Override
	public Gpx exportGPXFOrOSGrid(String osGridSquare, String userName) {
		return null;
	}
	
	
	
	
	
	
}
