/*
 * JAXB binding for the GPX 1.1 trkType: a track made of an ordered list of segments plus
 * descriptive text fields. Field access maps the protected fields to elements in propOrder order,
 * so field names must match the element names. Lists are created lazily by their getters.
 * GPX11ConversionService reads only trkseg from this class, walking each segment's points.
 */
package org.dorrodor.gpx.gpx11;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trkType", propOrder = { "name", "cmt", "desc", "src", "link", "number", "type", "extensions", "trkseg" })
public class TrkType {

	protected String name;
	protected String cmt;
	protected String desc;
	protected String src;
	protected List<LinkType> link;
	// Holds the schema's nonNegativeInteger as a BigInteger with no size limit.
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger number;
	protected String type;
	protected ExtensionsType extensions;
	protected List<TrksegType> trkseg;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getCmt() {
		return cmt;
	}

	public void setCmt(String value) {
		this.cmt = value;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String value) {
		this.desc = value;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String value) {
		this.src = value;
	}

	// Returns the live list, created on first call; callers add links to it directly because there
	// is no setter.
	public List<LinkType> getLink() {
		if (link == null) {
			link = new ArrayList<LinkType>();
		}
		return this.link;
	}

	public BigInteger getNumber() {
		return number;
	}

	public void setNumber(BigInteger value) {
		this.number = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}

	public ExtensionsType getExtensions() {
		return extensions;
	}

	public void setExtensions(ExtensionsType value) {
		this.extensions = value;
	}

	// Created lazily, so a track with no segments yields an empty list and adds no points when
	// converted.
	public List<TrksegType> getTrkseg() {
		if (trkseg == null) {
			trkseg = new ArrayList<TrksegType>();
		}
		return this.trkseg;
	}

}
