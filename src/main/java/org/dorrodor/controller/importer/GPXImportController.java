package org.dorrodor.controller.importer;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Principal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.domain.LoadSummary;
import org.dorrodor.services.importer.gpx.GPXImportService;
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
 * Controller for GPX import functions
 * 
 *
 */
@RestController
public class GPXImportController {

	private static final Logger LOG = LoggerFactory.getLogger(GPXImportController.class);

	@Autowired
	private GPXImportService importService;

	/**
	 * Folder of the GPX files, from loader.gpx.dir.
	 */
	@Value("${loader.gpx.dir}")
	private String gpxDir;

	/**
	 * Set import service implementation used by this controller
	 * 
	 * @param importService import service
	 */
	public void setImportService(GPXImportService importService) {
		this.importService = importService;
	}

	/**
	 * Imports GPX data from a supplied GPX data file held on a source drop zone
	 * 
	 * @param areaName Smart Trail area name for this import
	 * @param prowType characterising this prow type 
	 * @param userId key for this import
	 * @param filename name of GPX file to be imported
	 * @param theUser logged on user
	 *  
	 * @return summary of what was loaded
	 */
	@ApiImplicitParams({
        @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
    })
	@PreAuthorize("hasAuthority('USER')")
	@RequestMapping (value="/import/{area}/{prowType}/{key}/gpx/{fileName}", method=RequestMethod.GET)
	@ResponseBody
	public LoadSummary importGMLFile(
						@PathVariable("area") String areaName, 
						@PathVariable("prowType") String prowType, 
						@PathVariable("key") String userId, 
						@PathVariable("fileName") String filename, 
			               @ApiIgnore Principal theUser)
	{

		if (LOG.isDebugEnabled()) {
			LOG.debug("importGMLFile");
		}

		String directory = this.gpxDir;
		// The caller's name is joined to the fixed directory with .gpx appended, e.g. "walks"
		// gives resources/walks.gpx.
		String source = directory + filename + ".gpx";
		// Normalising resolves "..", so a name like "../other" lands outside the directory and is
		// rejected before any file is read. Path.startsWith compares whole name elements, so a
		// sibling folder sharing the prefix does not pass.
		if (!isInside(directory, source)) {
			throw new IllegalArgumentException("File is outside the import directory");
		}
		// The "key" segment is passed on as the user id; the logged-on principal is not used.
		LoadSummary summary = this.importService.importGPX(source, areaName, prowType, userId);
		return summary;
	}

	/**
	 * Both paths are made absolute and normalised before comparing, so relative parts and
	 * redundant separators cannot change the outcome.
	 */
	private static boolean isInside(String baseDir, String path) {
		Path base = Paths.get(baseDir).toAbsolutePath().normalize();
		return Paths.get(path).toAbsolutePath().normalize().startsWith(base);
	}

}
