// Stand-in for GeoTools, which is not served here: only the members the project calls.
package org.geotools.data;

import java.io.File;
import java.io.IOException;

/**
 * A shapefile store: one feature type, named after the .shp file without its extension. The
 * attributes come from the .dbf beside it, when there is one.
 */
public class DataStore {

	private final File shp;

	public DataStore(File shp) {
		this.shp = shp;
	}

	public String[] getTypeNames() {
		return new String[] { baseName() };
	}

	public FeatureSource getFeatureSource(String typeName) throws IOException {
		if (!baseName().equals(typeName)) {
			throw new IOException("No feature type " + typeName + " in " + shp.getName());
		}
		return new FeatureSource(shp, findDbf());
	}

	/**
	 * Releases the store. Nothing is held open here: each FeatureIterator closes its own files.
	 */
	public void dispose() {
	}

	private String baseName() {
		String name = shp.getName();
		return name.substring(0, name.length() - ".shp".length());
	}

	private File findDbf() {
		for (String extension : new String[] { ".dbf", ".DBF" }) {
			File dbf = new File(shp.getParentFile(), baseName() + extension);
			if (dbf.isFile()) {
				return dbf;
			}
		}
		return null;
	}
}
