/*
 * Imports GPX or KML files sent by an admin in one multipart POST and returns one combined
 * LoadSummary. uploadGPXFile walks the uploaded parts in order, checks each filename and decodes
 * the bytes to text. It passes a Reader to importFile, which picks the service by file extension
 * and takes the area and key arguments from the filename. Each file's count and errors are merged
 * into one summary as the loop runs.
 */
package org.dorrodor.controller.importer;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.controller.common.BaseController;
import org.dorrodor.controller.common.FileUpload;
import org.dorrodor.domain.LoadError;
import org.dorrodor.domain.LoadSummary;
import org.dorrodor.domain.ProwKey;
import org.dorrodor.services.importer.gpx.GPXImportService;
import org.dorrodor.services.importer.kml.KMLImportService;
import org.dorrodor.util.ProwFileNameParser;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

import springfox.documentation.annotations.ApiIgnore;

@RestController
public class ImportController extends BaseController {
	
	private Logger log = LoggerFactory.getLogger(ImportController.class);	
	
	@Autowired
	private GPXImportService gpxService;
	
	@Autowired
	private KMLImportService kmlService;

	/**
	 * The AuthToken header is only declared for the API docs; access is enforced by PreAuthorize,
	 * which admits only callers with the ADMIN authority.
	 */
	@ApiImplicitParams({@ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")})
	@PreAuthorize("hasAuthority('ADMIN')")
    @RequestMapping(value = "/upload", method = RequestMethod.POST)
    @ResponseBody
    public LoadSummary uploadGPXFile(
    		MultipartHttpServletRequest request,
    		@ApiIgnore Principal principal) {
		
		// This id goes to every import call made for the files below.
		String userId = getUsername(getCurrentUser(principal)); 
		log.debug("Importer called by {}", userId);
		 
		LoadSummary summary = new LoadSummary();

		// One try covers the whole loop, so the first exception stops any remaining files; the
		// summary keeps what earlier files added, plus one error carrying the exception message.
		try {			 
			// 1. build an iterator
			Iterator<String> itr =  request.getFileNames();
			MultipartFile file = null;
			FileUpload newFile = null;

			// 2. get each file
			while(itr.hasNext()){

				// 2.1 get next MultipartFile
				String uploadedFile = itr.next();
				file = request.getFile(uploadedFile);
				String mimeType = file.getContentType();
				String filename = file.getOriginalFilename();
				byte[] bytes = file.getBytes();
				
				// If this check throws, the file is not imported and control goes to the catch
				// below.
				ProwFileNameParser.validateFileName(filename);

				newFile = new FileUpload(filename, bytes, mimeType);
				
				// The bytes are decoded as UTF-8, whatever the platform default charset.
				String fileContents = new String(newFile.getFile(), StandardCharsets.UTF_8);
				Reader reader = new StringReader(fileContents);
				
				// Each file's count and errors are added to the summary, so the caller gets every
				// file's result.
				LoadSummary fileSummary = importFile(reader, filename, userId);
				// Area is overwritten, so after several files it holds the last file's area, while
				// count is a running total; e.g. files with 3 and 5 records give 8.
				summary.setArea(fileSummary.getArea());
				summary.setCount(summary.getCount() + fileSummary.getCount());
				summary.getErrorList().addAll(fileSummary.getErrorList());
					
				log.debug("File uploaded:{}", newFile.getFilename());	
				
				log.info("fileLoaded with {} records and {} errors",
						fileSummary.getCount(), fileSummary.getErrorList().size());

			}
       
        } catch (Exception e) {
        	LoadError error = new LoadError(null,e.getMessage());
        	summary.addLoadError(error);
        	 
        	log.info("error - file failed to load");  
        }

		return summary;
    }
	
	private LoadSummary importFile(Reader reader, String filename, String userId) {
		
		LoadSummary summary = null;
		
		// The extension match is case-sensitive, so "route.GPX" matches neither branch and the
		// method returns null.
		if (filename.endsWith(".gpx")) {

			ProwKey prowKey = ProwFileNameParser.getProwKey(filename);

			summary = gpxService.importGPX(reader,
					filename,
					prowKey.getArea(),
					prowKey.getProwType(),
					prowKey.getProwKey(),
					userId);

		} else if (filename.endsWith(".kml")) {			
			String areaKey = getAreaName(filename); 
			summary = kmlService.importKML(reader, filename, areaKey, userId);
		}
				
		return summary;		
	}
	
	private String getAreaName(String filename) {
		// The KML area key is the filename's first two characters; e.g. "AB-routes.kml" gives
		// "AB".
		String area = filename.substring(0, 2);
		return area;
	}
	
}
