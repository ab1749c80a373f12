package org.dorrodor.services.distance;

import org.dorrodor.domain.PRoW;

/**
 * Calculates the distance between points
 * 
 */
public interface DistanceService {

	/**
	 * Calculates the distance between two points
	 * 
	 * @param startLatitude
	 * @param startLongitude
	 * @param finishLatitude
	 * @param finishLongitude
	 * @return The distance
	 */
	public Double calculateDistance(Double startLatitude, Double startLongitude,
			Double finishLatitude, Double finishLongitude);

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
	public Double calculateLength(Double startLatitude, Double startLongitude,
			Double finishLatitude, Double finishLongitude, String waypoints);

	/**
	 * @return true when the point lies within tolerance (the unit of calculateDistance) of the
	 *         track's start, finish or any of its waypoints
	 */
	public boolean withinDistance(PRoW prow, Double latitude, Double longitude, Double tolerance);

}
