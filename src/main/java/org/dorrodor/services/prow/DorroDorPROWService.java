/*
 * Applies a partial edit of a public right of way to the stored entity found by area and id. Name,
 * description, usrn, surface and width are copied only when non-null, while the scratchy, ford and
 * gates flags are copied on every call. The update date and user are stamped just before saving.
 */
package org.dorrodor.services.prow;

import java.util.Date;

import org.dorrodor.dao.PROWEntity;
import org.dorrodor.dao.PROWRepository;
import org.dorrodor.domain.PRoW;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DorroDorPROWService implements PROWService {

	@Autowired
	private PROWRepository prowRepository;

	public void setProwRepository(PROWRepository prowRepository) {
		this.prowRepository = prowRepository;
	}

	@Override
	public void updateTrack(PRoW prow, String userId) {
		// When nothing matches, no field is changed, nothing is saved and no error is raised.
		PROWEntity theProw = prowRepository.findByAreaAndId(prow.getArea(),
				prow.getId());

		if (null != theProw) {
			boolean isDirty = false;
			if (null != prow.getName()) {
				theProw.setName(prow.getName());
				isDirty = true;
			}
			if (null != prow.getDescription()) {
				theProw.setDescription(prow.getDescription());
				isDirty = true;
			}
			if (null != prow.getUsrn()) {
				theProw.setUsrn(prow.getUsrn());
				isDirty = true;
			}
			if (null != prow.getSurface()) {
				theProw.setSurface(prow.getSurface());
				isDirty = true;
			}
			if (null != prow.getWidth()) {
				theProw.setWidth(prow.getWidth());
				isDirty = true;
			}
			// Each of these three flags is written whichever way it is set, so isDirty is true
			// whenever the record exists, and the save below always runs with a fresh update date
			// and user.
			if (prow.isScratchy()) {
				theProw.setScratchy(true);
				isDirty = true;
			} else {
				theProw.setScratchy(false);
				isDirty = true;
			}
			if (prow.isFord()) {
				theProw.setFord(true);
				isDirty = true;
			} else {
				theProw.setFord(false);
				isDirty = true;
			}
			if (prow.isGates()) {
				theProw.setGates(true);
				isDirty = true;
			} else {
				theProw.setGates(false);
				isDirty = true;
			}
			// One-way can only be switched on here: when it is false, the stored flag and the
			// start and finish coordinates stay as they were.
			if (prow.isOneWay()) {
				theProw.setOneWay(true);
				theProw.setOneWayStartLatitude(prow.getOneWayStartLatitude());
				theProw.setOneWayStartLongitude(prow.getOneWayStartLongitude());
				theProw.setOneWayFinishLatitude(prow.getOneWayFinishLatitude());
				theProw.setOneWayFinishLongitude(prow.getOneWayFinishLongitude());
				isDirty = true;
			}
			if (isDirty) {
				theProw.setUpdateDate(new Date(System.currentTimeMillis()));
				theProw.setUpdatedBy(userId);
				prowRepository.save(theProw);
			}
		}
	}
}
