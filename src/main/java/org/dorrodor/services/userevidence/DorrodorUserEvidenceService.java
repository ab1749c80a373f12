/*
 * Stores and maintains records of vehicle use that users report against rights-of-way records.
 * createUserEvidence resolves the parent PROWEntity from area, key and prow type, builds a new
 * UserEvidenceEntity linked to it, saves it and writes the generated id back into the caller's
 * object. updateUserEvidence, deleteEvidence and getUserEvidence work by evidence id. Dates are
 * converted between the domain's form and the entity's form through DateService, in both
 * directions.
 */
package org.dorrodor.services.userevidence;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.dao.PROWEntity;
import org.dorrodor.dao.PROWRepository;
import org.dorrodor.dao.UserEvidenceEntity;
import org.dorrodor.dao.UserEvidenceRepository;
import org.dorrodor.domain.UserEvidence;
import org.dorrodor.util.DateService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DorrodorUserEvidenceService implements UserEvidenceService {

    private static final Logger LOG = LoggerFactory.getLogger(DorrodorUserEvidenceService.class);

    @Autowired
    private UserEvidenceRepository repos;
    @Autowired
    private PROWRepository prowRepository;
    @Autowired
    private DateService dateService;

    public void setRepos(UserEvidenceRepository repos) {
        this.repos = repos;
    }

    public void setProwRepository(PROWRepository prowRepository) {
        this.prowRepository = prowRepository;
    }

    public void setDateService(DateService dateService) {
        this.dateService = dateService;
    }

    /**
     * Method creates a new piece of user evidence in the database
     *
     * @param newEvidence the evidence to store
     */
    @Override
    public UserEvidence createUserEvidence(UserEvidence newEvidence) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("createUserEvidence starting");
        }
        // A null argument is returned as null. Missing area, key or type, or no matching parent
        // record, returns the input without touching its id, so callers can check the id to see
        // whether anything was stored.
        if (null != newEvidence) {

            if ((null != newEvidence.getArea()) && (null != newEvidence.getKey()) && newEvidence.getType() != null) {

                // The parent is matched on area, key and prow type together; no match means
                // nothing is stored.
                PROWEntity theProw = this.prowRepository.findByAreaAndIdAndProwType(newEvidence.getArea(),
                        newEvidence.getKey(), newEvidence.getProwType());

                if (null != theProw) {
                    UserEvidenceEntity theUserEvidence = new UserEvidenceEntity();

                    // DateService converts the domain date into the entity's form; getUserEvidence
                    // reverses this with formatDate.
                    theUserEvidence.setDateDriven(dateService.getDate(newEvidence.getDateDriven()));
                    theUserEvidence.setDirection(newEvidence.getDirection());
                    theUserEvidence.setNotes(newEvidence.getNotes());
                    theUserEvidence.setNumberOfVehicles(newEvidence.getNumberOfVehicles());
                    theUserEvidence.setUserId(newEvidence.getUserId());
                    theUserEvidence.setVehicleType(newEvidence.getType());
                    theUserEvidence.setBlocked(newEvidence.getBlocked());
                    theUserEvidence.setEntity(theProw);

                    // The new record is appended to the parent's usage list, and a list is created
                    // when none exists.
                    List<UserEvidenceEntity> theUserEvidenceList = theProw.getUsageList();
                    if (null == theUserEvidenceList) {
                        //create the evidence array list
                        theUserEvidenceList = new ArrayList<>();
                    }

                    theUserEvidenceList.add(theUserEvidence);

                    //save the user evidence entity
                    UserEvidenceEntity savedEvidence = this.repos.save(theUserEvidence);

                    //update the parent Rights of Way record
                    this.prowRepository.save(theProw);

                    if (LOG.isDebugEnabled()) {
                        LOG.debug("UserEvidence created for " + newEvidence.getArea() + ":" + newEvidence.getKey());
                    }

                    // The id generated by the save is copied back so the caller can address this
                    // record in later update, delete or get calls.
                    newEvidence.setId(savedEvidence.getId());
                }
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("createUserEvidence finished");
            }
        }
        return newEvidence;
    }

    @Override
    public UserEvidence updateUserEvidence(UserEvidence updatedEvidence) {

        if (LOG.isDebugEnabled()) {
            LOG.debug("updateUserEvidence sarting");
        }
        // Only the date, direction, vehicle count, vehicle type and notes are overwritten; userId,
        // blocked and the parent link keep their stored values.
        UserEvidenceEntity theEvidence = this.repos.findOne(updatedEvidence.getId());

        if (null != theEvidence) {
            theEvidence.setDateDriven(dateService.getDate(updatedEvidence.getDateDriven()));
            theEvidence.setDirection(updatedEvidence.getDirection());
            theEvidence.setNumberOfVehicles(updatedEvidence.getNumberOfVehicles());
            theEvidence.setVehicleType(updatedEvidence.getType());
            theEvidence.setNotes(updatedEvidence.getNotes());
            this.repos.save(theEvidence);

            if (LOG.isDebugEnabled()) {
                LOG.debug("evidence updated");
            }

        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("updateUserEvidence finished");
        }
        // The argument is returned as given, whether or not a stored record matched its id.
        return updatedEvidence;
    }

    /**
     * Method deletes an evidence record in the database via the id
     *
     * @param id the id of the evidence record
     */
    @Override
    public void deleteEvidence(Integer id) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("deleteEvidence starting");
        }

        // A null, zero or negative id is ignored, so nothing is deleted and no error is raised.
        if (null != id && id > 0) {
            this.repos.delete(id);
            if (LOG.isDebugEnabled()) {
                LOG.debug("deletedEvidence:" + id);
            }
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("deleteEvidence finished");
        }
    }

    @Override
    public UserEvidence getUserEvidence(Integer evidenceId) {
        UserEvidence evidence = null;
        // An unknown id yields null rather than an empty object.
        UserEvidenceEntity theEvidence = this.repos.findOne(evidenceId);

        if (null != theEvidence) {
            evidence = new UserEvidence();
            // A null date leaves dateDriven unset.
            if (null != theEvidence.getDateDriven()) {
                evidence.setDateDriven(dateService.formatDate(theEvidence.getDateDriven()));
            }
            evidence.setDirection(theEvidence.getDirection());
            // The area is taken from the parent record's parish. The returned object carries no
            // id, key or blocked flag.
            evidence.setArea(theEvidence.getEntity().getParish());
            evidence.setNotes(theEvidence.getNotes());
            evidence.setNumberOfVehicles(theEvidence.getNumberOfVehicles());
            evidence.setType(theEvidence.getVehicleType());
            evidence.setUserId(theEvidence.getUserId());
        }

        return evidence;
    }
}
