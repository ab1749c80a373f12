package org.dorrodor.services.onboarding;

import org.dorrodor.services.onboarding.domain.User;
import org.springframework.stereotype.Component;

@Component
public class ATUKNameFormatter implements NameFormatter {

	/**
	 * Formats as firstname.m.surname in lower case, separated by full stops,
	 * where m is the middle initial if there is a middle name
	 */
	@Override
	public String formatName(User user) {
		StringBuffer buffer = new StringBuffer();
		// A null first name or surname throws NullPointerException.
		buffer.append(user.getFirstname().toLowerCase().trim());
		buffer.append(".");
		// A null or empty middle name adds neither initial nor full stop, so John Smith gives
		// john.smith.
		if (null != user.getMiddleName() && !user.getMiddleName().isEmpty()) {
			String middleName = user.getMiddleName().substring(0, 1)
					.toLowerCase().trim();
			buffer.append(middleName);
			buffer.append(".");
		}
		buffer.append(user.getSurname().toLowerCase().trim());
		return buffer.toString();
	}

}
