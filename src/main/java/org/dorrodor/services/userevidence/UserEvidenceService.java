/*
 * Declares creation, update, deletion and lookup of user evidence. After creation, each record is
 * addressed by its integer id.
 */
package org.dorrodor.services.userevidence;

import org.dorrodor.domain.UserEvidence;
import org.springframework.stereotype.Service;

@Service
public interface UserEvidenceService {

    public UserEvidence createUserEvidence(UserEvidence newEvidence);
    public UserEvidence updateUserEvidence(UserEvidence updatedEvidence);
    public void deleteEvidence(Integer id);
    public UserEvidence getUserEvidence(Integer evidenceId);
}
