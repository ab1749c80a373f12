package org.dorrodor.controller.importer;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.security.Principal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.domain.LoadSummary;
import org.dorrodor.services.importer.shape.UCRImporter;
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
public class UCRFileController {

	private static final Logger LOG = LoggerFactory.getLogger(UCRFileController.class);

	@Autowired
	private UCRImporter importService;

	/**
	 * The UCR file without its .csv ending, from loader.ucr.file.
	 */
	@Value("${loader.ucr.file}")
	private String ucrFile;

	public void setImportService(UCRImporter importService) {
		this.importService = importService;
	}

	/**
	 * Imports UCR CSV data from a fixed data file
	 * 
	 * @param areaName Smart Trail area name for this import
	 * @param fileName requested file name (not used, the fixed file is imported)
	 * 
	 * @param theUser user
	 * 
	 * @return loading statistics
	 */
	@ApiImplicitParams({
        @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
    })
	@PreAuthorize("hasAuthority('USER')")
	@RequestMapping (value="/import/{area}/ucr/{fileName}", method=RequestMethod.GET)
	@ResponseBody
	public LoadSummary importShapeFile(
					@PathVariable("area") String areaName, 
					@PathVariable("fileName") String fileName, 
					@ApiIgnore Principal theUser)
	{

		if (LOG.isDebugEnabled()) {
			LOG.debug("importShapeFile");
		}
		
		String directory = this.ucrFile;
		// The file name from the URL is ignored: ".csv" is appended to the directory string
		// itself, so the same CSV is imported on every call. No request value reaches the path, so
		// there is no directory check.
		String filename = directory + ".csv";
		// The UCR importer is called through a method also named importShapeFile; the area name is
		// the only request value passed on.
		LoadSummary loadSummary = this.importService.importShapeFile(filename, areaName);
		return loadSummary;
		
	}	

}
