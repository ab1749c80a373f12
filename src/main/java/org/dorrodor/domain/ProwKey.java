/*
 * Immutable holder of three strings (an area, a prowType and a prowKey), set once in the
 * constructor and exposed only through getters, with toString listing all three.
 */
package org.dorrodor.domain;

public class ProwKey {

	private String area;
	
	private String prowType;
	
	private String prowKey;
	
	public ProwKey(String area, String prowType, String prowKey) {
		this.area = area;
		this.prowType = prowType;
		this.prowKey = prowKey;
	}
	
	
	public String getArea() {
		return area;
	}

	public String getProwType() {
		return prowType;
	}

	public String getProwKey() {
		return prowKey;
	}


	@Override
	public String toString() {
		return "ProwKey [area=" + area + ", prowType=" + prowType
				+ ", prowKey=" + prowKey + "]";
	}
	

}
