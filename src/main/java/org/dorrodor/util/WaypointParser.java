/*
 * Contract for checking waypoint strings, turning a prow's waypoints into WayPoint objects, and
 * collecting the prows that failed.
 */
package org.dorrodor.util;

import java.util.List;
import java.util.Map;

import org.dorrodor.domain.PRoW;
import org.dorrodor.domain.WayPoint;

public interface WaypointParser {
	
	public boolean valid(String waypoints);
	
	public List<WayPoint> getWaypoints(PRoW prow);
	
	public Map<String, PRoW> getErrorList();
	
	public void resetErrors();
	

}
