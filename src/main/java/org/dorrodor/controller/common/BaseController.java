package org.dorrodor.controller.common;

import java.security.Principal;

import org.dorrodor.domain.User;
import org.dorrodor.services.user.UserService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base API controller that can be extended by controllers that need
 * access to the user service to retrieve information about the
 * logged on user
 *
 */
public class BaseController {

	/**
	 * The setter below allows the service to be supplied without relying on field injection.
	 */
	@Autowired
	private UserService userService;
	
	public void setUserService(UserService theService) {
		this.userService = theService;
	}
	
	/**
	 * @param principal logged on user
	 * @return internal user for this user or null if no user found
	 */
	protected User getCurrentUser(Principal principal) {
		// Stays null when there is no principal, so callers must check for null before using the
		// user.
		User currentUser = null;
		if (null != principal) {
			String username = principal.getName();
			currentUser = this.userService.findActiveUser(username);
		}
		return currentUser;
	}
	
	/**
	 * @param currentUser logged on user or null if no user found
	 * @return the member name for this user or 'Unknown' if no user found
	 */
	protected String getUsername(User currentUser) {
		// Fallback for a null user; otherwise the member name is returned exactly as the user
		// holds it.
		String userId = "Unknown";
		if (null != currentUser) {
			userId = currentUser.getMemberName();
		}
		return userId;
	}
}
