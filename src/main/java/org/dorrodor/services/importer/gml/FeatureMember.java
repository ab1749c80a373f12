/*
 * Wraps one gml:featureMember element. XStream fills whichever field matches the child element
 * present: a road node, a road link or a motorway junction. The importer reads only the road link
 * and skips members where it is null.
 */
package org.dorrodor.services.importer.gml;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("gml:featureMember")
public class FeatureMember {

	@XStreamAlias("road:RoadNode")
	private RoadNode roadNode;
	
	@XStreamAlias("road:RoadLink")
	private RoadLink roadLink;
	
	@XStreamAlias("road:MotorwayJunction")
	private MotorWayJunction junction;

	public RoadNode getRoadNode() {
		return roadNode;
	}

	public void setRoadNode(RoadNode roadNode) {
		this.roadNode = roadNode;
	}

	public RoadLink getRoadLink() {
		return roadLink;
	}

	public void setRoadLink(RoadLink roadLink) {
		this.roadLink = roadLink;
	}

	public MotorWayJunction getJunction() {
		return junction;
	}

	public void setJunction(MotorWayJunction junction) {
		this.junction = junction;
	}
	
}
