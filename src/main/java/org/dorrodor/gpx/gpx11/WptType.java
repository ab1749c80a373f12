package org.dorrodor.gpx.gpx11;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A waypoint, route point or track point. Only the commonly used child elements are bound; the
 * others (magvar, fix, hdop and the like) are skipped when reading.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "wptType", propOrder = { "ele", "time", "name", "cmt", "desc", "src", "link", "sym", "type", "extensions" })
public class WptType {

	protected BigDecimal ele;
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar time;
	protected String name;
	protected String cmt;
	protected String desc;
	protected String src;
	protected List<LinkType> link;
	protected String sym;
	protected String type;
	protected ExtensionsType extensions;
	// WGS84 decimal degrees; the schema bounds them, but the setters do not check the range.
	@XmlAttribute(name = "lat", required = true)
	protected BigDecimal lat;
	@XmlAttribute(name = "lon", required = true)
	protected BigDecimal lon;

	public BigDecimal getEle() {
		return ele;
	}

	public void setEle(BigDecimal value) {
		this.ele = value;
	}

	public XMLGregorianCalendar getTime() {
		return time;
	}

	public void setTime(XMLGregorianCalendar value) {
		this.time = value;
	}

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

	public String getSym() {
		return sym;
	}

	public void setSym(String value) {
		this.sym = value;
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

	public BigDecimal getLat() {
		return lat;
	}

	public void setLat(BigDecimal value) {
		this.lat = value;
	}

	public BigDecimal getLon() {
		return lon;
	}

	public void setLon(BigDecimal value) {
		this.lon = value;
	}

}
