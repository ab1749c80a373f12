/*
 * Loads a source file for an area and returns its load summary.
 */
package org.dorrodor.services.importer.shape;

import org.dorrodor.domain.LoadSummary;

public interface ShapeFileImporter {

     LoadSummary importShapeFile(String source, final String area);

}
