package org.dorrodor.controller.export;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;

import org.dorrodor.controller.common.BaseController;
import org.dorrodor.services.importer.gpx.GPXExportService;
import org.dorrodor.services.importer.gpx.domain.Gpx;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller for GPX export functions 
 *
 */
@RestController
public class GPXExportController extends BaseController {

	@Autowired
	private GPXExportService exportService;
	
	
	public void setExportService(GPXExportService exportService) {
		this.exportService = exportService;
	}

	/**
	 * Request a GPX document for the area within the specified distance around the specified location
	 * 
	 * @param theLatitude requested latitude
	 * @param theLongitude requested longitude
	 * @param searchDistance search distance around latitude and longitude
	 * @param theUsername username making the request
	 * @return GPX formatted document
	 */
	@ApiImplicitParams({
	        // Documents the AuthToken header for the generated API docs only; access is enforced
	        // by PreAuthorize.
	        @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
	    })
	@PreAuthorize("hasAuthority('USER')")
	@RequestMapping (value="/gpx/{latitude}/{longitude}/{searchDistance}", method=RequestMethod.GET)
	@ResponseBody
	public String export(@PathVariable("latitude") Double theLatitude, 
					   @PathVariable("longitude") Double theLongitude, 
					   @PathVariable("searchDistance") Integer searchDistance, 
					   String theUsername) {

		// theUsername has no annotation, so Spring binds it from a request parameter of the same
		// name, and it is null when that parameter is absent.
		Gpx gpx = exportService.exportGPX(theLatitude, theLongitude, searchDistance, theUsername);
		StringWriter outputWriter = null;
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(Gpx.class);
 
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
 
			// output pretty printed
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			outputWriter = new StringWriter();
			jaxbMarshaller.marshal(gpx, outputWriter);
		} catch (PropertyException e) {
			// PropertyException extends JAXBException, so its catch must come first or the code
			// will not compile. Both handlers print the stack trace and rethrow, so the caller gets
			// an error, not a partial document.
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}
		
		return outputWriter.toString();
	}
}
