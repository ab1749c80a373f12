/*
 * Maps a GML line string, with its id and spatial reference name read as attributes and the
 * position list, dimension and count read as child elements.
 */
package org.dorrodor.services.importer.gml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Defines a Line String object.
 *
 */
public class LineString {

	@XStreamAlias("gml:id")
	@XStreamAsAttribute
	private String id;
	
	@XStreamAlias("srsName")
	@XStreamAsAttribute
	private String srsName;
	
	/**
	 * The raw gml:posList text. RoadLink.getWaypoints splits it on spaces and reads the tokens as
	 * alternating easting and northing values.
	 */
	@XStreamAlias("gml:posList")
	private String positionList;
	
	@XStreamAlias("srsDimension")
	private Integer srsDimension;
	
	@XStreamAlias("count")
	private Integer count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSrsName() {
		return srsName;
	}

	public void setSrsName(String srsName) {
		this.srsName = srsName;
	}

	public String getPositionList() {
		return positionList;
	}

	public void setPositionList(String positionList) {
		this.positionList = positionList;
	}

	public Integer getSrsDimension() {
		return srsDimension;
	}

	public void setSrsDimension(Integer srsDimension) {
		this.srsDimension = srsDimension;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
	
	
}
