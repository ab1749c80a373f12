/*
 * Contract for turning GPX XML read from a Reader into a GPXFile; implementations exist for GPX
 * 1.0 and GPX 1.1.
 */
package org.dorrodor.gpx.convert;

import java.io.Reader;

import org.dorrodor.domain.gpx.GPXFile;

public interface GPXConversionService {

	GPXFile convert(Reader source);

}
