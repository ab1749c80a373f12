/*
 * Maps a road:MotorwayJunction element to its geometry and junction number, both read as child
 * elements. The GML importer does not read either field.
 */
package org.dorrodor.services.importer.gml;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Represents a Motorway Junction in the GML file
 *
 */
@XStreamAlias("road:MotorwayJunction")
public class MotorWayJunction {

	@XStreamAlias("road:geometry")
	private Geometry geometry;
	
	@XStreamAlias("road:junctionNumber")
	private String junctionNumber;

	public Geometry getGeometry() {
		return geometry;
	}

	public void setGeometry(Geometry geometry) {
		this.geometry = geometry;
	}

	public String getJunctionNumber() {
		return junctionNumber;
	}

	public void setJunctionNumber(String junctionNumber) {
		this.junctionNumber = junctionNumber;
	}
	
	
}
