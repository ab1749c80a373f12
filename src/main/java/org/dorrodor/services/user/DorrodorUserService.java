/*
 * Turns a stored user record into the domain User used for authentication, and records logins.
 * findActiveUser reads the entity by email and copies identity, password, salt, expiry and lock
 * data. It then maps the numeric role id to a single role name and asks SearchService for
 * localities matching the user's town to fill in home coordinates. updateUserLastLoggedIn stamps
 * the current time and IP address on the same entity and saves it. Both methods look users up by
 * the email address passed as the username.
 */
package org.dorrodor.services.user;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.dao.UserEntity;
import org.dorrodor.dao.UserRepository;
import org.dorrodor.domain.Locality;
import org.dorrodor.domain.RoleConstants;
import org.dorrodor.domain.User;
import org.dorrodor.services.search.SearchService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class DorrodorUserService implements UserService {

    private static final Logger LOG = LoggerFactory.getLogger(DorrodorUserService.class);
    @Autowired
    private UserRepository userRepos;
    @Autowired
    private ShaPasswordEncoder encoder;
    @Autowired
    private SearchService searchService;

    public void setUserRepos(UserRepository userRepos) {
        this.userRepos = userRepos;
    }

    public void setEncoder(ShaPasswordEncoder encoder) {
        this.encoder = encoder;
    }

    public void setSearchService(SearchService searchService) {
        this.searchService = searchService;
    }

    /**
     * Looks up a user by email address and builds the user details, including
     * role and home location, or returns null if the user is not found
     *
     * @param username the user's email address
     * @return the user, or null
     */
    @Override
    public User findActiveUser(String username) {
        LOG.debug("findActiveUser called for user:" + username);
        User user = null;

        UserEntity theUser = this.userRepos.findByEmail(username);
        if (null != theUser) {
            LOG.debug("founduser:" + theUser.getEmailAddress());
            user = new User();
            user.setUsername(username);
            user.setEncryptedPassword(theUser.getPassword());
            user.setUsername(theUser.getEmailAddress());
            // The numeric id is kept as text, so 42 becomes "42".
            user.setUserId(String.valueOf(theUser.getId()));
            user.setMemberName(theUser.getMemberName());

            // Only a stored value of exactly 1 counts as accepted; null or any other number gives
            // false.
            if (null != theUser.getDisclaimerAccepted() && theUser.getDisclaimerAccepted().intValue() == 1) {
                user.setDisclaimerAccepted(true);
            } else {
                user.setDisclaimerAccepted(false);
            }

            user.setPasswordSalt(theUser.getPasswordSalt());
            user.setExpiryDate(theUser.getExpiryDate());
            // Locked is only ever switched on here; a null or false stored value leaves the User's
            // own default.
            if (null != theUser.getLocked() && theUser.getLocked()) {
                user.setLocked(true);
            }

            String userRole = null;
            List<String> roleList = new ArrayList<>();
            // A role id matching none of the three constants falls back to USER, so the list
            // always holds exactly one name.
            if (theUser.getUserRole().equals(RoleConstants.USER_ROLE_ID)) {
                userRole = "USER";
            } else if (theUser.getUserRole().equals(RoleConstants.REP_ROLE_ID)) {
                userRole = "REP";
            } else if (theUser.getUserRole().equals(RoleConstants.ADMIN_ROLE_ID)) {
                userRole = "ADMIN";
            } else {
                userRole = "USER";
            }
            roleList.add(userRole);

            user.setRoles(roleList);

            // The search is by town name. Each result whose county and name both match the stored
            // county and town, ignoring case, sets the coordinates. With several matches the last
            // one wins, and with none they stay unset.
            List<Locality> searchResults = searchService.searchForLocalities(theUser.getUserTown(), user.getUsername());
            if (null != searchResults) {
                Iterator<Locality> iterator = searchResults.iterator();
                while (iterator.hasNext()) {
                    Locality locality = iterator.next();
                    if (locality.getCounty().equalsIgnoreCase(theUser.getUserCounty())
                            && locality.getName().equalsIgnoreCase(theUser.getUserTown())) {
                        user.setUserLong(locality.getLongitude());
                        user.setUserLat(locality.getLatitude());
                    }
                }
            }

        } else {
            LOG.debug("User not found");
        }
        return user;
    }

    @Override
    public void updateUserLastLoggedIn(String username, String ipAddres) {
        // An email with no stored user is ignored without logging. Otherwise the current system
        // time becomes the last-login date.
        UserEntity theUser = this.userRepos.findByEmail(username);
        if (null != theUser) {
            Date modifiedDate = new Date(System.currentTimeMillis());
            theUser.setLastLogin(modifiedDate);
            theUser.setIpAddress(ipAddres);
            this.userRepos.save(theUser);
            if (LOG.isDebugEnabled()) {
                LOG.debug("last login date updated for user:" + username);
            }
        }
    }

    private String getDefaultPassword(String rawPassword) {
        return encoder.encodePassword(rawPassword, "BreakingGlass");
    }

}
