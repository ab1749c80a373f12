// Stand-in for GeoTools, which is not served here: only the members the project calls.
package org.geotools.feature;

import com.linuxense.javadbf.DBFReader;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import org.opengis.feature.Feature;
import org.opengis.feature.Property;

/**
 * Reads a shapefile record by record, together with the matching .dbf row. Polyline records
 * become a MultiLineString with one LineString per part, null shapes a null geometry. Each .dbf
 * column becomes a property of that name; numbers are read as Double, text as trimmed String.
 */
public class FeatureIterator {

	/** Name of the geometry property. */
	public static final String GEOMETRY_NAME = "the_geom";

	private static final int FILE_CODE = 9994;

	private static final int HEADER_LENGTH = 100;

	private static final int RECORD_HEADER_LENGTH = 8;

	private final GeometryFactory geometryFactory = new GeometryFactory();

	private final DataInputStream shp;

	private final DBFReader dbf;

	private final String[] fieldNames;

	private long remaining;

	public FeatureIterator(File shpFile, File dbfFile) throws IOException {
		shp = new DataInputStream(new BufferedInputStream(new FileInputStream(shpFile)));
		try {
			byte[] header = new byte[HEADER_LENGTH];
			shp.readFully(header);
			ByteBuffer buffer = ByteBuffer.wrap(header);
			if (buffer.getInt(0) != FILE_CODE) {
				throw new IOException(shpFile.getName() + " is not a shapefile");
			}
			// The file length is counted in 16-bit words and includes the header.
			remaining = 2L * buffer.getInt(24) - HEADER_LENGTH;
		} catch (IOException e) {
			shp.close();
			throw e;
		}
		if (dbfFile != null) {
			// Deleted rows are kept so that rows stay in step with the shape records.
			dbf = new DBFReader(new BufferedInputStream(new FileInputStream(dbfFile)), Boolean.TRUE);
			fieldNames = new String[dbf.getFieldCount()];
			for (int i = 0; i < fieldNames.length; i++) {
				fieldNames[i] = dbf.getField(i).getName();
			}
		} else {
			dbf = null;
			fieldNames = new String[0];
		}
	}

	public boolean hasNext() {
		return remaining >= RECORD_HEADER_LENGTH;
	}

	public Feature next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		try {
			// Record header, big-endian: record number, then content length in 16-bit words.
			shp.readInt();
			byte[] content = new byte[2 * shp.readInt()];
			shp.readFully(content);
			remaining -= RECORD_HEADER_LENGTH + content.length;

			Property geometry = new Property(readGeometry(ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN)));
			Map<String, Property> properties = new LinkedHashMap<String, Property>();
			properties.put(GEOMETRY_NAME, geometry);
			if (dbf != null) {
				Object[] row = dbf.nextRecord();
				if (row == null) {
					throw new IOException("The .dbf has fewer rows than the .shp has records");
				}
				for (int i = 0; i < fieldNames.length; i++) {
					properties.put(fieldNames[i], new Property(toValue(row[i])));
				}
			}
			return new Feature(properties, geometry);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void close() {
		try {
			shp.close();
			if (dbf != null) {
				dbf.close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Geometry readGeometry(ByteBuffer content) throws IOException {
		int shapeType = content.getInt();
		switch (shapeType) {
		case 0:
			return null;
		case 3: // polyline
		case 13: // polyline Z: the z and m values after the points are not read
		case 23: // polyline M
			content.position(content.position() + 4 * 8); // bounding box
			int numParts = content.getInt();
			int numPoints = content.getInt();
			int[] parts = new int[numParts];
			for (int i = 0; i < numParts; i++) {
				parts[i] = content.getInt();
			}
			Coordinate[] points = new Coordinate[numPoints];
			for (int i = 0; i < numPoints; i++) {
				points[i] = new Coordinate(content.getDouble(), content.getDouble());
			}
			LineString[] lines = new LineString[numParts];
			for (int i = 0; i < numParts; i++) {
				int end = i + 1 < numParts ? parts[i + 1] : numPoints;
				Coordinate[] line = new Coordinate[end - parts[i]];
				System.arraycopy(points, parts[i], line, 0, line.length);
				lines[i] = geometryFactory.createLineString(line);
			}
			return geometryFactory.createMultiLineString(lines);
		default:
			throw new IOException("Shape type " + shapeType + " is not read");
		}
	}

	private Object toValue(Object value) {
		if (value instanceof BigDecimal) {
			return Double.valueOf(((BigDecimal) value).doubleValue());
		}
		if (value instanceof String) {
			return ((String) value).trim();
		}
		return value;
	}
}
