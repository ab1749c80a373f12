/*
 * Exposes a GET endpoint that lets users with the USER authority import a shapefile from the
 * configured shape directory into a named area, and returns the importer's load summary. The
 * requested name is appended to shapeDir with a .shp ending and checked with isInside. Only a name
 * that passes is handed to the injected ShapeFileImporter.
 */
package org.dorrodor.controller.importer;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Principal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.domain.LoadSummary;
import org.dorrodor.services.importer.shape.ShapeFileImporter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
public class ShapeFileController {

	private static final Logger LOG = LoggerFactory.getLogger(ShapeFileController.class);

	@Autowired
	private ShapeFileImporter importService;

	/**
	 * Folder of the shapefiles, from loader.shape.dir.
	 */
	@Value("${loader.shape.dir}")
	private String shapeDir;
	
	public void setImportService(ShapeFileImporter importService) {
		this.importService = importService;
	}
	
	/**
	 * Imports Shape data from a supplied data file held on a source drop zone
	 * 
	 * @param areaName Smart Trail area name for this import
	 * @param fileName name of the shape file to be imported
	 * @param theUser logged on user
	 * @return loading statistics
	 */
	@ApiImplicitParams({
        @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
    })
	@PreAuthorize("hasAuthority('USER')")
	@RequestMapping (value="/import/{area}/shape/{fileName}", method=RequestMethod.GET)
	@ResponseBody
	public LoadSummary importShapeFile(
					@PathVariable("area") String areaName, 
					@PathVariable("fileName") String fileName, 
					@ApiIgnore Principal theUser)
	{

		if (LOG.isDebugEnabled()) {
			LOG.debug("importShapeFile");
		}
		
		String directory = this.shapeDir;
		
		// No separator is inserted, so shapeDir must end with one: a shapeDir of /data/shape/ and
		// a fileName of roads give /data/shape/roads.shp, while /data/shape gives
		// /data/shaperoads.shp, which fails the check below.
		String filename = directory + fileName + ".shp";
		// Both paths are made absolute and normalized before comparing, so a name whose ..
		// segments climb above shapeDir is rejected before the importer sees it.
		if (!isInside(directory, filename)) {
			throw new IllegalArgumentException("File is outside the import directory");
		}
		LoadSummary loadSummary = this.importService.importShapeFile(filename, areaName);
		return loadSummary;
		
	}	

	/**
	 * Path.startsWith compares whole name elements, not characters, so /data/shape2/x.shp is not
	 * inside /data/shape; relative paths resolve against the working directory.
	 */
	private static boolean isInside(String baseDir, String path) {
		Path base = Paths.get(baseDir).toAbsolutePath().normalize();
		return Paths.get(path).toAbsolutePath().normalize().startsWith(base);
	}

}
