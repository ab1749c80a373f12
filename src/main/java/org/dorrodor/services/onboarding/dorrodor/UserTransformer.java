/*
 * Converts a stored entity back into a domain user for the account service's lookups. A null
 * source throws, and any source that is not a UserEntity yields null.
 */
package org.dorrodor.services.onboarding.dorrodor;

import org.apache.commons.collections.Transformer;
import org.dorrodor.dao.UserEntity;
import org.dorrodor.services.onboarding.domain.User;
import org.springframework.stereotype.Component;

@Component
public class UserTransformer implements Transformer {

	@Override
	public Object transform(Object source) {
		User user = null;

		if (null == source) {
			throw new IllegalArgumentException();
		}

		if (source instanceof UserEntity) {
			UserEntity theUser = (UserEntity) source;

			user = new User();

			user.setCounty(theUser.getUserCounty());
			user.setDateJoined(theUser.getDateRegistered());
			user.setEmailAddress(theUser.getEmailAddress());
			// A null membership number stays null.
			user.setMembershipNumber(String.valueOf(theUser.getMembershipNumber()));
			// The numeric id becomes its decimal string, the same form the entity transformer
			// parses back.
			user.setIdMember(String.valueOf(theUser.getId()));
			user.setExpiryDate(theUser.getExpiryDate());
			if (null == theUser.getMembershipNumber()) {
				user.setMembershipNumber(null);
			}
			// Salt, names, town and role are not copied, so a user read here carries them as null.
			user.setPassword(theUser.getPassword());
		}

		return user;
	}
}
