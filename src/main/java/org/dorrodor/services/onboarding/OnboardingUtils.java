/*
 * Builds dot-separated usernames from a user's name parts, either read off a User or passed
 * directly.
 */
package org.dorrodor.services.onboarding;

import org.dorrodor.services.onboarding.domain.User;

public class OnboardingUtils {
	/*
	 * Builds a username of the form firstname.middlename.surname
	 */
	public static String getUsername(User smfUser) {
		String firstname = smfUser.getFirstname();
		String middlename = smfUser.getMiddleName();
		String surname = smfUser.getSurname();

		return getUsername(firstname, middlename, surname);
	}

	/**
	 * Parts are joined unchanged, with no trimming or case change; a null or empty middle name is
	 * dropped along with its dot, so Jo, null, Bloggs gives Jo.Bloggs while Jo, Ann, Bloggs gives
	 * Jo.Ann.Bloggs.
	 */
	public static String getUsername(String firstname, String middlename,
			String surname) {
		// Generate UserName
		StringBuffer username = new StringBuffer();
		username.append(firstname);
		username.append(".");
		if (null != middlename && middlename.length() > 0) {
			username.append(middlename);
			username.append(".");
		}
		username.append(surname);
		return username.toString();
	}
}
