/*
 * Maps a GML point, with the srsName attribute and the gml:pos text.
 */
package org.dorrodor.services.importer.gml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Representation of a point object
 * 
 */
public class Point {

	@XStreamAlias("srsName")
	@XStreamAsAttribute
	private String srsName;
	
	/**
	 * The gml:pos text is kept as one string and is not split into coordinates.
	 */
	@XStreamAlias("gml:pos")
	private String position;

	public String getSrsName() {
		return srsName;
	}

	public void setSrsName(String srsName) {
		this.srsName = srsName;
	}

	
}
