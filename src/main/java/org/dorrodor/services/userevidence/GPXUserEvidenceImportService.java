package org.dorrodor.services.userevidence;

import java.io.Reader;
import java.util.List;

import org.dorrodor.domain.GPXLoadSummary;
import org.springframework.stereotype.Service;

@Service
public interface GPXUserEvidenceImportService {

	/**
	 * Import user evidence into ProW via a GPX file
	 * @param source Input source file
	 * @param fileName The name of the file.
	 * @param notes Notes associated with the drive
	 * @param dateDriven Date the prow was driven
	 * @param numberOfVehicles Number of vehicles associated with the drive
	 * @param type type of vehicles driven
	 * @param userId Id of the user driving the prow
	 * @param emailAddress Email address of the user driving the prow
	 * @param fileVersion The GPX file version 1.0 or 1.1
	 */


	public abstract List<GPXLoadSummary> importUserEvidenceViaGPX(
			Reader source, String fileName, String notes, String dateDriven,
			String numberOfVehicles, String type, String userId,
			String emailAddress, String fileVersion);

}
