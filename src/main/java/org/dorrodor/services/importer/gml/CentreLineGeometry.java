/*
 * Holds the gml:LineString element inside a road link's centre line geometry, which
 * RoadLink.getWaypoints reads its positions from.
 */
package org.dorrodor.services.importer.gml;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Centre line geometry
 * 
 */
public class CentreLineGeometry {

	@XStreamAlias("gml:LineString")
	private LineString lineString;

	public LineString getLineString() {
		return lineString;
	}

	public void setLineString(LineString lineString) {
		this.lineString = lineString;
	}

}
