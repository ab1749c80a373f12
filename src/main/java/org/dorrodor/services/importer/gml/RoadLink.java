/*
 * Maps one road:RoadLink element: the gml:id attribute, plus child elements for network
 * membership, classification, nodes, names, length and centre line geometry. getWaypoints turns
 * the geometry's position list into easting and northing pairs. The importer converts the first
 * and last pairs to latitude and longitude and stores them with the name and id on a new entity.
 */
package org.dorrodor.services.importer.gml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A class representing the details of a RoadLink
 *
 */
public class RoadLink {

	/**
	 * Read from an attribute. The importer uses it as the middle part of the entity key, between
	 * "UCR" and "TL".
	 */
	@XStreamAlias("gml:id")
	@XStreamAsAttribute
	private String id;
	
	@XStreamAlias("net:beginLifespanVersion")
	private String beginLifespanVersion;
	
	@XStreamAlias("net:inNetwork")
	private String inNetwork;
	
	/**
	 * The only source of waypoints. getWaypoints follows it to the line string's position list.
	 */
	@XStreamAlias("net:centrelineGeometry")
	private CentreLineGeometry centrelineGeometry;
	
	/**
	 * This is a primitive, so it stays false when the element is absent. The Boolean loop field
	 * stays null in that case instead.
	 */
	@XStreamAlias("net:fictitious")
	private boolean fictitious;
	
	@XStreamAlias("road:roadClassification")
	private String classification;
	
	@XStreamAlias("net:startNode")
	private String startNode;
	
	@XStreamAlias("net:endNode")
	private String endNode;
	
	@XStreamAlias("road:formOfWay")
	private String formOfWay;

	/**
	 * Length of the roadlink.
	 */
	@XStreamAlias("road:length")
	private Double length;
	
	@XStreamAlias("road:loop")
	private Boolean loop;
	
	@XStreamAlias("tn:validFrom")
	private String validFrom;
	
	@XStreamAlias("road:roadClassificationNumber")
	private String roadClassificationNumber;
	
	@XStreamAlias("road:formsPartOf")
	private String formsPartOf;
	
	/**
	 * Read from road:name1, and copied to the entity name by the importer. It may be null when the
	 * element is absent, which is why the importer checks for null before comparing it.
	 */
	@XStreamAlias("road:name1")
	private String name;
	
	@XStreamAlias("road:name2")
	private String name2;
	
	@XStreamAlias("road:strategicRoad")
	private String strategicRoad;
	
	@XStreamAlias("road:structure")
	private String structure;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
	
	public CentreLineGeometry getCentrelineGeometry() {
		return centrelineGeometry;
	}

	public void setCentrelineGeometry(CentreLineGeometry centrelineGeometry) {
		this.centrelineGeometry = centrelineGeometry;
	}

	public boolean isFictitious() {
		return fictitious;
	}

	public void setFictitious(boolean fictitious) {
		this.fictitious = fictitious;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public String getStartNode() {
		return startNode;
	}

	public void setStartNode(String startNode) {
		this.startNode = startNode;
	}

	public String getEndNode() {
		return endNode;
	}

	public void setEndNode(String endNode) {
		this.endNode = endNode;
	}

	public String getFormOfWay() {
		return formOfWay;
	}

	public void setFormOfWay(String formOfWay) {
		this.formOfWay = formOfWay;
	}

	public Double getLength() {
		return length;
	}

	public void setLength(Double length) {
		this.length = length;
	}

	public Boolean getLoop() {
		return loop;
	}

	public void setLoop(Boolean loop) {
		this.loop = loop;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}

	public String getRoadClassificationNumber() {
		return roadClassificationNumber;
	}

	public void setRoadClassificationNumber(String roadClassificationNumber) {
		this.roadClassificationNumber = roadClassificationNumber;
	}

	public String getFormsPartOf() {
		return formsPartOf;
	}

	public void setFormsPartOf(String formsPartOf) {
		this.formsPartOf = formsPartOf;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStrategicRoad() {
		return strategicRoad;
	}

	public void setStrategicRoad(String strategicRoad) {
		this.strategicRoad = strategicRoad;
	}

	public String getStructure() {
		return structure;
	}

	public void setStructure(String structure) {
		this.structure = structure;
	}

	/**
	 * @return the name2
	 */
	public String getName2() {
		return name2;
	}

	/**
	 * @param name2 the name2 to set
	 */
	public void setName2(String name2) {
		this.name2 = name2;
	}

	/**
	 * Get the list of way points for this road link
	 * 
	 * @return
	 */
	public List<Waypoint> getWaypoints() {
		List<Waypoint> waypoints = new ArrayList<Waypoint>();
		// Throws NullPointerException when the link has no centre line geometry or line string. A
		// null position list also fails, in the StringTokenizer constructor.
		String theWaypoints = getCentrelineGeometry().getLineString().getPositionList();
		// Runs of spaces give no empty tokens. For example, "500.0 200.0 510.0 210.0" yields the
		// waypoints (500.0, 200.0) and (510.0, 210.0). srsDimension is not checked, so every
		// position is taken to be two values.
		StringTokenizer tokenizer = new StringTokenizer(theWaypoints, " ");
		while (tokenizer.hasMoreElements()) {
			// Each position uses two tokens in order. With an odd token count, the second
			// nextToken throws NoSuchElementException, and a token that is not a number throws
			// NumberFormatException.
			Double easting = Double.valueOf(tokenizer.nextToken());
			Double northing = Double.valueOf(tokenizer.nextToken());
			Waypoint waypoint = new Waypoint(easting, northing);
			waypoints.add(waypoint);
		}
		// A new list is built on each call. A blank position list gives an empty list, and then
		// the importer's get(0) fails.
		return waypoints;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// centrelineGeometry shows here as Object's default text, because CentreLineGeometry does
		// not override toString. The importer prints this text for each road link.
		return "RoadLink [id=" + id + ", beginLifespanVersion="
				+ beginLifespanVersion + ", inNetwork=" + inNetwork
				+ ", centrelineGeometry=" + centrelineGeometry
				+ ", fictitious=" + fictitious + ", classification="
				+ classification + ", startNode=" + startNode + ", endNode="
				+ endNode + ", formOfWay=" + formOfWay + ", length=" + length
				+ ", loop=" + loop + ", validFrom=" + validFrom
				+ ", roadClassificationNumber=" + roadClassificationNumber
				+ ", formsPartOf=" + formsPartOf + ", name=" + name
				+ ", name2=" + name2 + ", strategicRoad=" + strategicRoad
				+ ", structure=" + structure + "]";
	}
	
	
	
}
