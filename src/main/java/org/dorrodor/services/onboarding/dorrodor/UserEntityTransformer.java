/*
 * Converts a domain user into a new persistence entity, as createUser does before saving. A null
 * argument throws, and any argument that is not a User yields null.
 */
package org.dorrodor.services.onboarding.dorrodor;

import org.apache.commons.collections.Transformer;
import org.dorrodor.dao.UserEntity;
import org.dorrodor.domain.RoleConstants;
import org.dorrodor.services.onboarding.domain.User;
import org.springframework.stereotype.Component;

@Component
public class UserEntityTransformer implements Transformer {

	@Override
	public Object transform(Object source) {
		if (null == source) {
			throw new IllegalArgumentException("source is a required parameter");
		}

		UserEntity theUser = null;
		if (source instanceof User) {
			User user = (User) source;
			theUser = new UserEntity();

			// The id is parsed from the member id string, so that string must be set and numeric.
			// Onboarding copies the forum member id into the user before creating it.
			theUser.setId(Integer.valueOf(user.getIdMember()));
			theUser.setEmailAddress(user.getEmailAddress());
			theUser.setPassword(user.getPassword());
			theUser.setPasswordSalt(user.getPasswordSalt());
			theUser.setMemberName(user.getUsername());
			theUser.setUserTown(user.getTown());
			theUser.setUserCounty(user.getCounty());
			if (null != user.getMembershipNumber()) {
				theUser.setMembershipNumber(Integer.valueOf(user.getMembershipNumber()));
			}
			theUser.setDateRegistered(user.getDateJoined());
			theUser.setExpiryDate(user.getExpiryDate());

			// "USER" must match exactly, while REP and ADMIN match in any case. Any other role, or
			// a null one, leaves the entity role unset.
			String userRole = user.getMembershipRole();
			if ("USER".equals(userRole)) {
				theUser.setUserRole(RoleConstants.USER_ROLE_ID);
			} else if ("REP".equalsIgnoreCase(userRole)) {
				theUser.setUserRole(RoleConstants.REP_ROLE_ID);
			} else if ("ADMIN".equalsIgnoreCase(userRole)) {
				theUser.setUserRole(RoleConstants.ADMIN_ROLE_ID);
			}
		}

		return theUser;
	}
}
