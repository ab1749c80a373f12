/*
 * Supplies the current Mojo membership list as domain users.
 */
package org.dorrodor.services.onboarding.mojo;

import java.util.List;

import org.dorrodor.services.onboarding.domain.User;

public interface MojoService
{
	List<User> getMembers();
}
