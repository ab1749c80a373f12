/*
 * Declares lookup of a user by email and recording of their last login.
 */
package org.dorrodor.services.user;

import org.dorrodor.domain.User;
import org.springframework.stereotype.Service;

@Service
public interface UserService {
    public User findActiveUser(String email);
    public void updateUserLastLoggedIn(String username, String ipAddres);
}
