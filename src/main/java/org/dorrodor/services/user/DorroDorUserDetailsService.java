/*
 * Adapts the application's user lookup to Spring Security. loadUserByUsername asks UserService for
 * the user, turns its roles into granted authorities and builds a DorroDorUserDetails carrying the
 * encrypted password, salt, member name, expiry date and lock flag. updateUserLogin passes a
 * login's IP address on to UserService so the stored last-login data is updated.
 */
package org.dorrodor.services.user;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.domain.User;
import org.dorrodor.security.DorroDorUserDetails;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
public class DorroDorUserDetailsService implements UserDetailsService {

    private static final Logger LOG = LoggerFactory.getLogger(DorroDorUserDetailsService.class);
    @Autowired
    private UserService userService;

    public void setUserService(UserService userService) {
        this.userService = userService;
    }

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        DorroDorUserDetails userDetails = null;

        LOG.info("loadByUsername called:" + username);

        User user = this.userService.findActiveUser(username);
        // A missing user becomes a UsernameNotFoundException, as Spring Security's contract
        // expects, so this method never returns null.
        if (null != user) {

            // Every user is granted USER plus the user's roles.
            List<String> authorities = new ArrayList<>(Arrays.asList("USER"));
            if (null != user.getRoles()) {
                // With roles [ADMIN], as findActiveUser builds them, the authorities become USER
                // and ADMIN.
                authorities.addAll(user.getRoles());
            }
            //modify the below to use the users active and cancelled flags
            userDetails = new DorroDorUserDetails(user.getUsername(), user.getEncryptedPassword(), true, true,
                    true, true, AuthorityUtils.createAuthorityList(authorities.toArray(new String[0])));

            // These values are set after construction; the constructor call above takes only the
            // name, password, four flags and authorities.
            userDetails.setPaswordSalt(user.getPasswordSalt());
            userDetails.setMemberName(user.getMemberName());
            userDetails.setExpiryDate(user.getExpiryDate());
            userDetails.setLocked(user.isLocked());
        } else {
            LOG.debug("User not found");
            throw new UsernameNotFoundException(username);
        }
        return userDetails;
    }

    @Override
    public void updateUserLogin(String username, String ipAddress) {
        this.userService.updateUserLastLoggedIn(username, ipAddress);
    }

}
