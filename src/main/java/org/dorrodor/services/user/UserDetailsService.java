/*
 * Adds a login-recording hook to Spring Security's user lookup contract.
 */
package org.dorrodor.services.user;

public interface UserDetailsService extends org.springframework.security.core.userdetails.UserDetailsService {

    public void updateUserLogin(String username, String ipAddress);

}
