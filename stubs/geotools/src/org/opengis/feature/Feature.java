// Stand-in for GeoTools, which is not served here: only the members the project calls.
package org.opengis.feature;

import java.util.Map;

/**
 * One shapefile record: its geometry and its attributes, by name.
 */
public class Feature {

	private final Map<String, Property> properties;

	private final Property defaultGeometryProperty;

	public Feature(Map<String, Property> properties, Property defaultGeometryProperty) {
		this.properties = properties;
		this.defaultGeometryProperty = defaultGeometryProperty;
	}

	/**
	 * Returns the property of exactly this name, or null when there is none.
	 */
	public Property getProperty(String name) {
		return properties.get(name);
	}

	public Property getDefaultGeometryProperty() {
		return defaultGeometryProperty;
	}
}
