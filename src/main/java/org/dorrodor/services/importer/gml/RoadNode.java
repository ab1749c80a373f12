/*
 * Maps a road:RoadNode element: its geometry, lifespan version, network, form of node and
 * valid-from value, all read as child elements. The importer skips feature members that hold only
 * a road node.
 */
package org.dorrodor.services.importer.gml;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * A class representing a Road Node.
 *
 */
@XStreamAlias("road:RoadNode")
public class RoadNode {

	@XStreamAlias("net:geometry")
	private Geometry geometry;
	
	@XStreamAlias("net:beginLifespanVersion")
	private String beginLifespanVersion;
	
	@XStreamAlias("net:inNetwork")
	private String inNetwork;
	
	/**
	 * The alias uses the tn-ro prefix, unlike the other fields here. XStream matches the element
	 * name as written, so the prefix in the file must be the same.
	 */
	@XStreamAlias("tn-ro:formOfRoadNode")
	private String formOfRodeNode;
	
	@XStreamAlias("tn:validFrom")
	private String validFrom;

	public Geometry getGeometry() {
		return geometry;
	}

	public void setGeometry(Geometry geometry) {
		this.geometry = geometry;
	}

	public String getBeginLifespanVersion() {
		return beginLifespanVersion;
	}

	public void setBeginLifespanVersion(String beginLifespanVersion) {
		this.beginLifespanVersion = beginLifespanVersion;
	}

	public String getInNetwork() {
		return inNetwork;
	}

	public void setInNetwork(String inNetwork) {
		this.inNetwork = inNetwork;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}
	
}
