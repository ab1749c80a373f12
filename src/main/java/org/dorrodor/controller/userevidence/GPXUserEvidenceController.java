/*
 * Accepts a multipart upload of one or more GPX files together with form fields that describe the
 * drive, and sends each file to the user evidence import service. For each file it enforces a size
 * limit, reads the whole file into a string, detects the GPX version with the inherited helper,
 * and passes the text with the form fields and the caller's identity to the service. The summaries
 * from all files are collected into one list, and any failure aborts the whole request.
 */
package org.dorrodor.controller.userevidence;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.io.Reader;
import java.io.StringReader;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.controller.common.FileUpload;
import org.dorrodor.controller.common.FileUploadForm;
import org.dorrodor.controller.common.GPXBaseController;
import org.dorrodor.domain.GPXLoadSummary;
import org.dorrodor.domain.User;
import org.dorrodor.services.userevidence.GPXUserEvidenceImportService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 
 * A controller used to upload GPX files containing user evidence.
 * The version of GPX is detected and passed to the import service.
 *
 */
@RestController
public class GPXUserEvidenceController extends GPXBaseController {

    /** Logging support. */
    private Logger log = LoggerFactory.getLogger(GPXUserEvidenceController.class);

    /** GPX user evidence import service. */
    @Autowired
    private GPXUserEvidenceImportService importService;

    public void setImportService(GPXUserEvidenceImportService importService) {
	this.importService = importService;
    }

    // =========================================================================
    // GPX Import. Used to import User Evidence from GPX files.
    // =========================================================================
    @ApiImplicitParams({
	    @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header"), })
    @PreAuthorize("hasAuthority('USER')")
    @RequestMapping(value = "/userevidence/gpx/upload", method = RequestMethod.POST)
    @ResponseBody
    public List<GPXLoadSummary> uploadGPXFile(MultipartHttpServletRequest request, @ModelAttribute("files") FileUploadForm filesForm, @ApiIgnore Principal principal) {
	// Both values come from the inherited current-user lookup; the user's username is also used as
	// the email address passed on to the service.
	final String userId = getUsername(getCurrentUser(principal));
	final User currentUser = getCurrentUser(principal);
	final String emailAddress = currentUser.getUsername();

	log.debug("GPXUserEvidenceImporter called by {}", userId);
	List<GPXLoadSummary> loadSummary = new ArrayList<GPXLoadSummary>();

	// getParameter returns null for any field the form leaves out, and these values reach the
	// import service unchecked.
	String notes = request.getParameter("notes");
	String dateDriven = request.getParameter("dateDriven");
	String type = request.getParameter("type");
	String numberOfVehicles = request.getParameter("numberOfVehicles");

	// The iterator call runs inside the try block, so a null file list becomes a RuntimeException
	// there.
	List<MultipartFile> files = filesForm.getFiles();

	try {
	    Iterator<MultipartFile> itr = files.iterator();
	    while (itr.hasNext()) {
		final MultipartFile file = itr.next();

		// The size check comes before getBytes, so an oversized file is rejected before it is read
		// into memory.
		checkMaxFileSize(file);

		final String mimeType = file.getContentType();
		final String filename = file.getOriginalFilename();
		final byte[] bytes = file.getBytes();

		final FileUpload newFile = new FileUpload(filename, bytes, mimeType);
		// The bytes are decoded with the platform default charset, and the version check and the
		// import both use that decoded text.
		final String fileContents = new String(newFile.getFile());
		final String fileVersion = getFileVersion(fileContents);

		final Reader reader = new StringReader(fileContents);
		// Every file's summaries are appended to one list, so the response holds the results of
		// all files in upload order.
		loadSummary.addAll(importService.importUserEvidenceViaGPX(reader, filename, notes, dateDriven, numberOfVehicles, type, userId, emailAddress, fileVersion));
		log.info("File uplaoded with {} waypoints in {} ms");

		log.debug("File uploaded:{}", newFile.getFilename());
	    }

	} catch (final Exception e) {
	    // Any failure, including the size check, ends the request with a RuntimeException, and the
	    // summaries already collected for earlier files are not returned.
	    throw new RuntimeException(e.getMessage(), e);
	}
	return loadSummary;
    }

    /**
     * The limit is 2097152 bytes (2 × 1024 × 1024). A file of exactly that size passes, and one
     * byte more is rejected.
     */
    private void checkMaxFileSize(MultipartFile file) {
	// 2 MB, in bytes
	if (file.getSize() > 2097152L) {
	    throw new RuntimeException("Maximum file size exceed");
	}
    }

}
