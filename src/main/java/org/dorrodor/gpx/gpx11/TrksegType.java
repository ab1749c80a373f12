package org.dorrodor.gpx.gpx11;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A track segment: track points that are logically connected, in order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trksegType", propOrder = { "trkpt", "extensions" })
public class TrksegType {

	protected List<WptType> trkpt;
	protected ExtensionsType extensions;

	// Created on first access and returned live; never null.
	public List<WptType> getTrkpt() {
		if (trkpt == null) {
			trkpt = new ArrayList<WptType>();
		}
		return this.trkpt;
	}

	public ExtensionsType getExtensions() {
		return extensions;
	}

	public void setExtensions(ExtensionsType value) {
		this.extensions = value;
	}

}
