package org.dorrodor.services.distance;

import org.dorrodor.domain.PRoW;
import org.dorrodor.domain.WayPoint;
import org.dorrodor.util.WaypointParser;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DorroDorDistanceService implements DistanceService {

	@Autowired
	private WaypointParser waypointParser;

	public void setWaypointParser(WaypointParser waypointParser) {
		this.waypointParser = waypointParser;
	}

	@Override
	public boolean withinDistance(PRoW prow, Double latitude, Double longitude, Double tolerance) {
		boolean within = calculateDistance(prow.getStartLatitude(), prow.getStartLongitude(), latitude, longitude) <= tolerance
				|| calculateDistance(prow.getFinishLatitude(), prow.getFinishLongitude(), latitude, longitude) <= tolerance;
		for (WayPoint waypoint : waypointParser.getWaypoints(prow)) {
			within = within || calculateDistance(waypoint.getLatitude(), waypoint.getLongitude(), latitude, longitude) <= tolerance;
		}
		return within;
	}

	/**
	 * Calculates the distance between two points
	 * 
	 * @param startLatitude
	 * @param startLongitude
	 * @param finishLatitude
	 * @param finishLongitude
	 * @return The distance
	 */
	@Override
	public Double calculateDistance(Double startLatitude,
			Double startLongitude, Double finishLatitude, Double finishLongitude) {
		// This is the spherical law of cosines. theta is the longitude difference in degrees, and
		// every angle goes through deg2rad before the trigonometry.
		double theta = startLongitude - finishLongitude;
		double dist = Math.sin(deg2rad(startLatitude))
				* Math.sin(deg2rad(finishLatitude))
				+ Math.cos(deg2rad(startLatitude))
				* Math.cos(deg2rad(finishLatitude)) * Math.cos(deg2rad(theta));
		// acos gives the central angle in radians. It is turned back into degrees so the next line
		// can scale it by minutes of arc.
		// Rounding can take the cosine of two equal points just above 1, where acos gives NaN.
		dist = Math.acos(Math.min(dist, 1.0));
		dist = rad2deg(dist);
		// One degree is 60 nautical miles, and 1.1515 turns nautical miles into statute miles, so
		// 1 degree gives 60 * 1.1515 = 69.09 miles.
		dist = dist * 60 * 1.1515;
		// Continuing the example, 69.09 miles * 1.609344 is about 111.19 km per degree of arc.
		dist = dist * 1.609344; // Convert to km
		return dist;
	}

	private double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	private double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}

	/**
	 * Calculates the length of the route
	 * 
	 * @param startLatitude
	 * @param startLongitude
	 * @param finishLatitude
	 * @param finishLongitude
	 * @param waypoints
	 * @return The length of the route
	 */
	@Override
	public Double calculateLength(Double startLatitude, Double startLongitude,
			Double finishLatitude, Double finishLongitude, String waypoints) {
		Double totalLength = new Double(0);
		// Process waypoint one by one
		String[] waypointList = waypoints.split(",");

		// The first waypoint also adds the leg from the start point. The last adds the leg to the
		// finish point, and the others add the leg to the next waypoint.
		for (int i = 0; i < waypointList.length; i++) {
			String waypoint = waypointList[i];
			// Waypoints have been combined to form a string
			// e.g. 1:2,3:4,5:6
			String[] data = waypoint.split(":");
			// Each pair is written longitude first, then latitude, the reverse of the
			// calculateDistance argument order.
			String longitude = data[0];
			String latitude = data[1];
			Double theLongitude = Double.valueOf(longitude);
			Double theLatitude = Double.valueOf(latitude);

			// If this is the first waypoint the calculate the distance between
			// the start point and the waypoint
			if (i == 0) {
				totalLength = totalLength
						+ calculateDistance(startLatitude, startLongitude,
								theLatitude, theLongitude);
			}
			if (i == waypointList.length - 1) {
				// Must be last point
				totalLength = totalLength
						+ calculateDistance(theLatitude, theLongitude,
								finishLatitude, finishLongitude);
			} else {
				// Must not be the last point, get details about next point.
				// Calculate the distance from the current point to the next
				// point.
				String nextWaypoint = waypointList[i + 1];
				String[] nextData = nextWaypoint.split(":");
				String nextLongitude = nextData[0];
				String nextLatitude = nextData[1];
				Double theNextLongitude = Double.valueOf(nextLongitude);
				Double theNextLatitude = Double.valueOf(nextLatitude);
				totalLength = totalLength
						+ calculateDistance(theLatitude, theLongitude,
								theNextLatitude, theNextLongitude);
			}
		}

		return totalLength;
	}

	public static void main(String[] args) {
		DistanceService service = new DorroDorDistanceService();
	}

}
