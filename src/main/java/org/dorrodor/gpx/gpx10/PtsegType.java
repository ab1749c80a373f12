/*
 * JAXB binding for the GPX 1.0 ptsegType, which holds an ordered list of pt elements mapped
 * directly through the field.
 */
package org.dorrodor.gpx.gpx10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ptsegType", propOrder = { "pt" })
public class PtsegType {

	protected List<PtType> pt;

	public List<PtType> getPt() {
		// Created lazily, so callers always get a live list to read or add to, even when no pt
		// elements were parsed.
		if (pt == null) {
			pt = new ArrayList<PtType>();
		}
		return this.pt;
	}
}
