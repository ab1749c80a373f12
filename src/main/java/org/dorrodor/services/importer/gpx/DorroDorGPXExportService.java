/*
 * Builds a GPX document from the PRoW records near a point. exportGPX fills the header, asks the
 * SearchService for the PRoWs within the given distance of the latitude and longitude, and turns
 * each one into a route with getProwRoute. Each route holds the start point, then the points
 * parsed from the PRoW's waypoint string, then the finish point. This is the same order and
 * "longitude:latitude" form that the import service writes. One ObjectFactory is passed down so
 * every element comes from it.
 */
package org.dorrodor.services.importer.gpx;

import java.math.BigDecimal;
import java.util.List;

import org.dorrodor.domain.PRoW;
import org.dorrodor.domain.SearchResults;
import org.dorrodor.services.importer.gpx.domain.Gpx;
import org.dorrodor.services.importer.gpx.domain.ObjectFactory;
import org.dorrodor.services.search.SearchService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DorroDorGPXExportService implements GPXExportService {

	/**
	 * Filled by Spring's autowiring, or through setSearchService when the class is built by hand.
	 */
	@Autowired
	private  SearchService searchService; 

	/**
	 * Default constructor
	 * 
	 */
	public DorroDorGPXExportService(){

		

	}

	/**
	 * @param service
	 */
	public void setSearchService(SearchService service){

		this.searchService = service;

	}

	@Override
	public Gpx exportGPX(Double theLatitude,Double theLongitude,Integer searchDistance,String userName) {

		ObjectFactory factory = new ObjectFactory();    
		Gpx gpx = null;

		gpx = factory.createGpx();
		gpx.setAuthor("trails.example");
		gpx.setDesc("Extract of DorroDor for criteria: latitude:"+theLatitude + " longitude : " + theLongitude + " distance : " + searchDistance);
		gpx.setEmail("info@trails.example");

		// Get the tracks and add them to the GPX file
		SearchResults results = searchService.findTracksBylocation(theLatitude, theLongitude, searchDistance, userName);
		List<PRoW> prowList = results.getSearchResults();
		for(PRoW prow: prowList){

			// Each PRoW becomes one route, in the order the search returns them.
			gpx.getRte().add(getProwRoute(factory,prow));
		}
		System.out.println(gpx.toString());
		return gpx;
	}

	private Gpx.Rte getProwRoute(ObjectFactory factory,PRoW prow){

		// Setup the route
		Gpx.Rte rte = factory.createGpxRte();
		// Example: area "North" and id 7 give the route name "North-7".
		rte.setName(prow.getArea() + "-" + prow.getId());

		// Start Point
		Gpx.Rte.Rtept startPoint = factory.createGpxRteRtept();
		startPoint.setLon(new BigDecimal(prow.getStartLongitude()));
		startPoint.setLat(new BigDecimal(prow.getStartLatitude()));
		// Only the start and finish points get names; the points between them have none.
		startPoint.setName("Waypoint 1");
		rte.getRtept().add(startPoint);

		// Now Go through the way points
		String theWaypoint = prow.getWaypoints();
		// "".split(",") gives one empty token, which would fail at data[1]; a missing or empty
		// string means the PRoW has only start and finish points.
		String[] waypoints = theWaypoint == null || theWaypoint.isEmpty() ? new String[0] : theWaypoint.split(",");
		// Tokens are split on "," and each is read as longitude then latitude. For example,
		// "0.68:52.45,0.69:52.46" adds two points. A token without ":" fails at data[1], and a
		// non-numeric part fails in the BigDecimal constructor.
		for(int i = 0; i < waypoints.length;i++){
			String wp = waypoints[i];

			String[]data = wp.split(":");
			String longitude=  data[0];
			String latitude = data[1];

			Gpx.Rte.Rtept waypoint = factory.createGpxRteRtept();
			waypoint.setLon(new BigDecimal(longitude));
			waypoint.setLat(new BigDecimal(latitude));
			rte.getRtept().add(waypoint);

		}
	
		// End Point
		Gpx.Rte.Rtept endPoint = factory.createGpxRteRtept();
		endPoint.setLon(new BigDecimal(prow.getFinishLongitude()));
		endPoint.setLat(new BigDecimal(prow.getFinishLatitude()));
		endPoint.setName("Waypoint 40");
		rte.getRtept().add(endPoint);
	
		return rte;
	}

	
	public static void main(String[]args){
		DorroDorGPXExportService service = new DorroDorGPXExportService();
		service.exportGPX(new Double(52.454548), new Double(0.689197), 10, "user@mail.example");
		
	}

	
}
