/*
 * Immutable pairing of an area string with a file name, both set by the constructor and read
 * through getters.
 */
package org.dorrodor.domain;

public class RestrictionFileName {

	private String area;
	
	private String fileName;
	
	public RestrictionFileName(String area, String fileName) {
		this.area = area;
		this.fileName = fileName;
	}
	
	
	public String getArea() {
		return area;
	}

	public String getFileName() {
		return fileName;
	}

}
