/*
 * JAXB binding for the GPX 1.1 rteType. With field access, JAXB reads and writes the protected
 * fields directly, and by default each field name becomes the element name in propOrder, so
 * renaming a field changes the XML mapping. Text fields and extensions stay null when absent,
 * while the two list getters create empty lists on demand. GPX11ConversionService reads desc and
 * each route point's lat and lon from this class.
 */
package org.dorrodor.gpx.gpx11;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * A route: an ordered list of route points leading to a destination. propOrder fixes the element
 * order used when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rteType", propOrder = { "name", "cmt", "desc", "src", "link", "number", "type", "extensions", "rtept" })
public class RteType {

	protected String name;
	protected String cmt;
	protected String desc;
	protected String src;
	protected List<LinkType> link;
	// The schema type is nonNegativeInteger; BigInteger holds any size, and the annotation records
	// the schema type for the binding.
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger number;
	protected String type;
	// Null when the route has no extensions element.
	protected ExtensionsType extensions;
	protected List<WptType> rtept;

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

	// No setter: callers change the live list this getter returns.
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

	// Created lazily like getLink, so a route without rtept elements yields an empty list and the
	// converter's loop adds no points.
	public List<WptType> getRtept() {
		if (rtept == null) {
			rtept = new ArrayList<WptType>();
		}
		return this.rtept;
	}

}
