/*
 * Turns a User into a single formatted name string, in a form each implementation chooses.
 */
package org.dorrodor.services.onboarding;

import org.dorrodor.services.onboarding.domain.User;

public interface NameFormatter {

	String formatName(User user);

}
