// Stand-in for GeoTools, which is not served here: only the members the project calls.
package org.opengis.feature;

/**
 * A value of a feature: its geometry or one attribute.
 */
public class Property {

	private final Object value;

	public Property(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
