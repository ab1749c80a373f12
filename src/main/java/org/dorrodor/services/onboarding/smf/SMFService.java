package org.dorrodor.services.onboarding.smf;

import org.dorrodor.services.onboarding.domain.Stats;
import org.dorrodor.services.onboarding.domain.User;

/**
 * Reads and writes members of the SMF forum, looked up by email, and keeps counts of the changes
 * made.
 */
public interface SMFService {

	/**
	 * The forum member with this email address, or null when there is none.
	 */
	User findUser(String emailAddress);

	/**
	 * Registers the user in the forum, with its member name as initial password, and returns the
	 * member as the forum now holds it. The chosen member name is set on the given user too.
	 */
	User createUser(User user);

	/**
	 * Removes the forum member with the user's email address, if there is one.
	 */
	void deleteUser(User user);

	Stats getStats();

}
