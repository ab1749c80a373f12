/*
 * Holds one named place with its coordinates, county, link and distance, bound to XML by JAXB.
 * Each getter carries @XmlAttribute, so every property is written as an attribute of the element
 * rather than as a child element.
 */
package org.dorrodor.domain;

import java.net.URL;

import javax.xml.bind.annotation.XmlAttribute;

public class Locality {

	private Double latitude;
	
	private Double longitude;

	private String name;

	private String county;
	
	private URL link;

	/**
	 * This is a primitive, so it reads 0 until set and is always written, while null Double and
	 * String properties are left out of the XML.
	 */
	private int distance;

	@XmlAttribute
	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	@XmlAttribute
	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	@XmlAttribute
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute
	public URL getLink() {
		return link;
	}

	public void setLink(URL link) {
		this.link = link;
	}

	@XmlAttribute
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	@XmlAttribute
	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}
	 
}
