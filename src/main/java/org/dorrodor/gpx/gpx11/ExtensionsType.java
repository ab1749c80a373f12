package org.dorrodor.gpx.gpx11;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds the elements of other schemas that a GPX file carries inside extensions. Elements this
 * binding knows come back as their classes, any other as a DOM Element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extensionsType", propOrder = { "any" })
public class ExtensionsType {

	@XmlAnyElement(lax = true)
	protected List<Object> any;

	// Created on first access and returned live; never null.
	public List<Object> getAny() {
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
	}

}
