package org.dorrodor.services.onboarding.dorrodor;

import java.util.List;

import org.dorrodor.services.onboarding.domain.Stats;
import org.dorrodor.services.onboarding.domain.User;

/**
 * Reads and writes DorroDor accounts, looked up by email, and keeps counts of the changes made.
 */
public interface DorroDorService
{
	void createUser(User smfUser);

	void updateUser(User smfUser);

	void deleteUser(User smfUser);

	List<User> getUsers();

	User findUser(String emailAddress);

	Stats getStats();

	void resetStats();

}
