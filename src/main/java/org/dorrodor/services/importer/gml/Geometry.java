package org.dorrodor.services.importer.gml;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Point geometry of a road node or a motorway junction: the gml:Point held inside its geometry
 * element.
 */
public class Geometry {

	@XStreamAlias("gml:Point")
	private Point point;

	public Point getPoint() {
		return point;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

}
