/*
 * Marks a user's disclaimer as accepted. The user is looked up by email address through the user
 * repository, its flag is set to 1 and the entity is saved back.
 */
package org.dorrodor.services.user;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.dao.UserEntity;
import org.dorrodor.dao.UserRepository;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DorroDorDisclaimerService implements DisclaimerService {
    private static final Logger LOG = LoggerFactory.getLogger(DorroDorDisclaimerService.class);

    @Autowired
    private UserRepository userRepos;

    public void setUserRepos(UserRepository userRepos) {
        this.userRepos = userRepos;
    }
    
    /**
     * Updates the user to accept the disclaimer
     * @param userId the user's email address
     */
    @Override
    public void acceptDisclaimer(String userId){
        // A null or empty id is logged as an error and nothing is saved. An id with no matching
        // user is ignored without any logging.
        if (null != userId && userId.length() > 0 ){
            UserEntity theUser = this.userRepos.findByEmail(userId);
            if (null != theUser){
                theUser.setDisclaimerAccepted(1);
                this.userRepos.save(theUser);
                if (LOG.isDebugEnabled())
                    LOG.debug("User dislaimer updated");
            }
        } else {
            if (LOG.isErrorEnabled())
                LOG.error("UserId: " + userId + " cannot be found");
        }
    }
}
