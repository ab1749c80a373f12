// Stand-in for GeoTools, which is not served here: only the members the project calls.
package org.geotools.data;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

/**
 * Finds a data store for connection parameters. Only ESRI shapefiles are known: the "url" key
 * names the .shp file, as a URL, a File or a path.
 */
public final class DataStoreFinder {

	private DataStoreFinder() {
	}

	/**
	 * Returns a store reading the .shp named by "url", or null when the parameters name no .shp
	 * file.
	 */
	public static DataStore getDataStore(Map<String, ?> params) throws IOException {
		File shp = toFile(params.get("url"));
		if (shp == null || !shp.getName().toLowerCase().endsWith(".shp")) {
			return null;
		}
		return new DataStore(shp);
	}

	private static File toFile(Object value) {
		if (value instanceof File) {
			return (File) value;
		}
		if (value instanceof String) {
			return new File((String) value);
		}
		if (value instanceof URL && "file".equals(((URL) value).getProtocol())) {
			URL url = (URL) value;
			try {
				return new File(url.toURI());
			} catch (URISyntaxException | IllegalArgumentException e) {
				// File.toURL() leaves characters such as spaces unescaped.
				return new File(url.getPath());
			}
		}
		return null;
	}
}
