// Stand-in for GeoTools, which is not served here: only the members the project calls.
package org.geotools.data;

import java.io.File;

import org.geotools.feature.FeatureCollection;

/**
 * The features of one shapefile type.
 */
public class FeatureSource {

	private final File shp;

	private final File dbf;

	public FeatureSource(File shp, File dbf) {
		this.shp = shp;
		this.dbf = dbf;
	}

	public FeatureCollection getFeatures() {
		return new FeatureCollection(shp, dbf);
	}
}
