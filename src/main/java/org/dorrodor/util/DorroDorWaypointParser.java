package org.dorrodor.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.domain.PRoW;
import org.dorrodor.domain.WayPoint;
import org.springframework.stereotype.Service;

@Service
public class DorroDorWaypointParser implements WaypointParser {
	
	private Logger log = LoggerFactory.getLogger(DorroDorWaypointParser.class);

	private Map<String, PRoW> errorList = new HashMap<String, PRoW>();
	
	@Override
	public Map<String, PRoW> getErrorList() {
		return this.errorList;
	}
	
	@Override
	public void resetErrors() {
		// Replaces rather than clears, so a map already returned by getErrorList keeps its old
		// entries.
		errorList = new HashMap<String, PRoW>();
	}
	
	@Override
	public boolean valid(String waypoints) {
		boolean valid = true;
		
		/**
		 * waypoints string should be of the form <longitude>:<latitude>,<longitude2>:<latitude2>,...etc...,<longitude-n>:<latitude-n>
		 */

		/** Break into each waypoint */
		if (null != waypoints && waypoints.length() > 0) {
			String[] waypointList = waypoints.split(DorroDorServiceConstants.WAYPOINT_DELIMITER);
			for (int i = 0; i < waypointList.length; i++) {
				/** 
				 * Now split the waypoint into longitude and latitude, expecting two elements
				 */
				String wp = waypointList[i];
				String[] latlng = wp.split(DorroDorServiceConstants.LONLAT_DELIMITER);

				if (latlng.length != 2) {
					valid = false;
				}
			}
		}

		return valid;
	}

	@Override
	public List<WayPoint> getWaypoints(PRoW prow) {
		List<WayPoint> waypointList = new ArrayList<WayPoint>();

		/**
		 * waypoints string should be of the form <longitude>:<latitude>,<longitude2>:<latitude2>,...etc...,<longitude-n>:<latitude-n>
		 */
		String waypoints = prow.getWaypoints();
		
		/** Break into each waypoint */
		if (valid(waypoints) && (null != waypoints)) {
			String[] theWaypoints = waypoints.split(DorroDorServiceConstants.WAYPOINT_DELIMITER);
			for (int i = 0; i < theWaypoints.length; i++) {
				/** 
				 * Now split the waypoint into longitude and latitude, expecting two elements
				 */
				String value = theWaypoints[i];
				String[] latlng = value.split(DorroDorServiceConstants.LONLAT_DELIMITER);

				if (latlng.length == 2) {
					String latitude = latlng[DorroDorServiceConstants.LATITUDE];
					String longitude = latlng[DorroDorServiceConstants.LONGITUDE];
					// Latitude goes first though it comes second in the string: "-1.5:52.1" gives
					// latitude 52.1.
					// A part that is not a number puts the lane in the error list.
					try {
						WayPoint wp = new WayPoint(Double.valueOf(latitude), Double.valueOf(longitude));
						waypointList.add(wp);
					} catch (NumberFormatException e) {
						errorList.put(prow.getArea()+prow.getId(), prow);
					}
				}
				
			}
		} else {
			log.error("Waypoint issues with the lane {}.", prow.getId());
			// Area and id run together as the key, and a repeat overwrites the earlier entry.
			errorList.put(prow.getArea()+prow.getId(), prow);

		}
		return waypointList;
	}

}
