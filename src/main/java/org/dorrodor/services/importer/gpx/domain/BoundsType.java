package org.dorrodor.services.importer.gpx.domain;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The two corners of the rectangle that holds all the data of a GPX 1.0 file, in decimal degrees.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "boundsType")
public class BoundsType {

	// The schema makes all four required, but nothing here checks that they are set.
	@XmlAttribute(name = "minlat", required = true)
	protected BigDecimal minlat;
	@XmlAttribute(name = "minlon", required = true)
	protected BigDecimal minlon;
	@XmlAttribute(name = "maxlat", required = true)
	protected BigDecimal maxlat;
	@XmlAttribute(name = "maxlon", required = true)
	protected BigDecimal maxlon;

	public BigDecimal getMinlat() {
		return minlat;
	}

	public void setMinlat(BigDecimal value) {
		this.minlat = value;
	}

	public BigDecimal getMinlon() {
		return minlon;
	}

	public void setMinlon(BigDecimal value) {
		this.minlon = value;
	}

	public BigDecimal getMaxlat() {
		return maxlat;
	}

	public void setMaxlat(BigDecimal value) {
		this.maxlat = value;
	}

	public BigDecimal getMaxlon() {
		return maxlon;
	}

	public void setMaxlon(BigDecimal value) {
		this.maxlon = value;
	}

}
