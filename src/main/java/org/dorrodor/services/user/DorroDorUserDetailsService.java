package org.dorrodor.services.user;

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
        if (null != user) {

            //modify the below to use the users active and cancelled flags
            userDetails = new DorroDorUserDetails(user.getUsername(), user.getEncryptedPassword(), true, true,
                    true, true, AuthorityUtils.createAuthorityList("USER"));

            userDetails.setPaswordSalt(user.getPasswordSalt());
            userDetails.setMemberName(user.getMemberName());
            userDetails.setExpiryDate(user.getExpiryDate());
            userDetails.setLocked(user.isLocked());
        } else {
            LOG.debug("User not found");
        }
        return userDetails;
    }

    @Override
    public void updateUserLogin(String username, String ipAddress) {
        this.userService.updateUserLastLoggedIn(username, ipAddress);
    }

}
