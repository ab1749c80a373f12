/*
 * Mutable holder for a list of track points; the field stays null until setTrackPointList is
 * called.
 */
package org.dorrodor.domain.gpx;

import java.util.List;

public class GPXTrack {

	private List<GPXTrackPoint> trackPointList;

	public List<GPXTrackPoint> getTrackPointList() {
		return trackPointList;
	}

	/**
	 * Stores the given list itself, so later changes to that list show through getTrackPointList.
	 */
	public void setTrackPointList(List<GPXTrackPoint> trackPointList) {
		this.trackPointList = trackPointList;
	}
}
