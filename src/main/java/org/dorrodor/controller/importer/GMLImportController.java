package org.dorrodor.controller.importer;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.security.Principal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.services.importer.gml.GMLImportService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * Controller for GML import functions 
 *
 */
@RestController
public class GMLImportController {

	private static final Logger LOG = LoggerFactory.getLogger(GMLImportController.class);
	
	@Autowired
	private GMLImportService importService;

	/**
	 * The GML file imported, from loader.gml.file.
	 */
	@Value("${loader.gml.file}")
	private String gmlFile;
	
	public void setImportService(GMLImportService importService) {
		this.importService = importService;
	}
	
	/**
	 * Imports GML data from a fixed GML data file
	 * 
	 * @param areaName Smart Trail area name for this import
	 * @param file requested file name (not used, the fixed file is imported)
	 * @param theUser logged on user
	 */
	@ApiImplicitParams({
        @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
    })
	@PreAuthorize("hasAuthority('USER')")
	@RequestMapping (value="{area}/gml/{fileName}", method=RequestMethod.GET)
	public void importGMLFile(@PathVariable("area") String areaName, @PathVariable("fileName") String file, @ApiIgnore Principal theUser) {

		// Only the method name is logged; no request values are written.
		if (LOG.isDebugEnabled()) {
			LOG.debug("importGMLFile");
		}
		
		String fileName = "";
		// The requested file name and area are ignored; this fixed file is the one imported on
		// every call.
		fileName = this.gmlFile;
		// This method returns nothing, so the caller gets no load statistics, only an exception if
		// the import throws.
		this.importService.importGML(fileName);

	}

	

}
