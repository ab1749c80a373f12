/*
 * Serves an authenticated GET request that loads a CSV file from a configured location into the
 * import service for a given area and returns the service's load summary. The URL supplies the
 * area, while the file location comes from configuration.
 */
package org.dorrodor.controller.importer;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.security.Principal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.domain.LoadSummary;
import org.dorrodor.services.importer.shape.CSVImporter;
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
 *
 * A Controller for importing data from CSV files.
 *
 *
 */
@RestController
public class CSVFileController {

    /** Logger. */
    private static final Logger LOG = LoggerFactory.getLogger(CSVFileController.class);

    /** Import service. */
    @Autowired
    private CSVImporter importService;

    /** The CSV file without its .csv ending, from loader.csv.file. */
    @Value("${loader.csv.file}")
    private String csvFile;

    /**
     * Lets tests or callers replace the autowired importer.
     */
    public void setImportService(CSVImporter importService) {
	this.importService = importService;
    }

    @ApiImplicitParams({
	    @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header"), })
    @PreAuthorize("hasAuthority('USER')")
    @RequestMapping(value = "/import/{area}/csv/{fileName}", method = RequestMethod.GET)
    @ResponseBody
    public LoadSummary importShapeFile(@PathVariable("area") String area, @PathVariable("fileName") String fileName, @ApiIgnore Principal principal) {
	if (LOG.isDebugEnabled()) {
	    LOG.debug("importShapeFile");
	}
	final String directory = csvFile;
	final String filename = directory + ".csv";
	// The area from the URL is passed through unchanged, and the summary the service returns
	// becomes the JSON response.
	final LoadSummary loadSummary = importService.importShapeFile(filename, area);
	return loadSummary;
    }
}
