// Stand-in for GeoTools, which is not served here: only the members the project calls.
package org.geotools.feature;

import java.io.File;
import java.io.IOException;

/**
 * All records of a shapefile; each call to features() reads the files afresh.
 */
public class FeatureCollection {

	private final File shp;

	private final File dbf;

	public FeatureCollection(File shp, File dbf) {
		this.shp = shp;
		this.dbf = dbf;
	}

	/**
	 * Opens the files; the caller closes the iterator.
	 */
	public FeatureIterator features() throws IOException {
		return new FeatureIterator(shp, dbf);
	}
}
