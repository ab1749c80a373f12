package org.dorrodor.services.userevidence;

import org.dorrodor.domain.WayPoint;

/**
 * One point of a member's uploaded route, in WGS84 degrees: a waypoint like those of a path.
 */
public class RouteWaypoint extends WayPoint {

	public RouteWaypoint(Double latitude, Double longitude) {
		super(latitude, longitude);
	}
}
