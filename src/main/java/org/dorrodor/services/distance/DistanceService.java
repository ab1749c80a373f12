package org.dorrodor.services.distance;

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

}
