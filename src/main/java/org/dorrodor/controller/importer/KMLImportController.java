package org.dorrodor.controller.importer;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Principal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.domain.LoadSummary;
import org.dorrodor.services.importer.kml.KMLImportService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * Controller for KML import functions 
 *
 */
@RestController
public class KMLImportController {

	private static final Logger LOG = LoggerFactory.getLogger(KMLImportController.class);

	/**
	 * Root directory for KML imports comes from the loader.kml.dir property; the setter can
	 * replace it.
	 */
	@Value("${loader.kml.dir}")
	private String baseDir;  
	
	@Autowired
	private KMLImportService importService;
	
	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}
	
	public void setImportService(KMLImportService importService) {
		this.importService = importService;
	}
	
	/**
	 * Imports KML data from a supplied KML data file held on a source drop zone
	 * 
	 * @param areaName Smart Trail area name for this import
	 * @param countyName county directory containing the KML file
	 * @param fileName name of the KML file to be imported
	 * @param theUser user doing the import
	 * @return loading statistics
	 */
	@ApiImplicitParams({
        @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
    })
	@PreAuthorize("hasAuthority('USER')")
	@RequestMapping (value="/import/{area}/kml/{county}/{fileName}", method=RequestMethod.POST)
	@ResponseBody
	public LoadSummary importKMLFile(
					@PathVariable("area") String areaName, 
					@PathVariable("county") String countyName, 
					@PathVariable("fileName") String fileName, 
					@ApiIgnore Principal theUser)
	{

		if (LOG.isDebugEnabled()) {
			LOG.debug("importKMLFile");
		}

		// County and file name both come from the URL and become separate segments under the base
		// directory. For example, county "norfolk" and name "paths" give
		// baseDir/norfolk/paths.kml.
		String filename = this.baseDir + "/" + countyName + "/" + fileName + ".kml";
		// Normalising drops the trailing slash from the base, so the check covers both segments:
		// ".." in either one that climbs above baseDir is rejected with IllegalArgumentException.
		if (!isInside(this.baseDir + "/", filename)) {
			throw new IllegalArgumentException("File is outside the import directory");
		}
		LoadSummary loadSummary = this.importService.importKML(filename, areaName);
		return loadSummary;
		
	}	

	private static boolean isInside(String baseDir, String path) {
		Path base = Paths.get(baseDir).toAbsolutePath().normalize();
		return Paths.get(path).toAbsolutePath().normalize().startsWith(base);
	}

}
