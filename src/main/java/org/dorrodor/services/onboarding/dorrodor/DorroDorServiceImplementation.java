package org.dorrodor.services.onboarding.dorrodor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dorrodor.dao.UserEntity;
import org.dorrodor.dao.UserRepository;
import org.dorrodor.services.onboarding.domain.Stats;
import org.dorrodor.services.onboarding.domain.User;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A singleton Spring bean, so the one Stats instance is shared by every caller and grows until
 * resetStats is called.
 */
@Service
public class DorroDorServiceImplementation implements DorroDorService {

	/**
	 * Domain
	 ********************************************************************************************************************/
	private Stats stats = new Stats();

	@Autowired
	private UserRepository userRepo;

	@Autowired
	private UserTransformer userTransformer;

	@Autowired
	private UserEntityTransformer userEntityTransformer;

	public void setUserRepo(UserRepository userRepo) {
		this.userRepo = userRepo;
	}

	public void setUserTransformer(UserTransformer t) {
		this.userTransformer = t;
	}

	public void setUserEntityTransformer(UserEntityTransformer t) {
		this.userEntityTransformer = t;
	}

	@Override
	public void updateUser(User smfUser) {
		// Precondition: a stored user with this email must exist, or findUser returns null and the
		// next line throws. Password, salt and a given expiry come from the argument; every other
		// field comes from the store.
		User user = findUser(smfUser.getEmailAddress());
		user.setPassword(smfUser.getPassword());
		user.setPasswordSalt(smfUser.getPasswordSalt());

		// The credentials are set on the stored entity, which keeps its member name, role and town.
		UserEntity theUser = userRepo.findByEmail(user.getEmailAddress());
		theUser.setPassword(user.getPassword());
		theUser.setPasswordSalt(user.getPasswordSalt());
		// Onboarding's refresh gives the renewed expiry from Mojo; the e-mail sync gives none.
		if (null != smfUser.getExpiryDate()) {
			theUser.setExpiryDate(smfUser.getExpiryDate());
		}
		userRepo.save(theUser);
		stats.getUpdatedUsers().add(user);
		System.out.println("Updated dorrodor user:" + user.getEmailAddress());
	}

	@Override
	public void createUser(User user) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		try {
			Date adminExpiry = sdf.parse("01/01/2099");
			// Admin roles, in any case, get the fixed expiry 01/01/2099. A null role throws
			// NullPointerException.
			if (user.getMembershipRole().equalsIgnoreCase("Admin")) {
				user.setExpiryDate(adminExpiry);
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		UserEntity theUser = (UserEntity) userEntityTransformer.transform(user);
		userRepo.save(theUser);
		stats.getCreatedUsers().add(user);
		System.out.println("Created dorrodor user:" + user.getEmailAddress());
	}

	@Override
	public void deleteUser(User user) {
		// The account is found by e-mail, because a member from the Mojo list carries no idMember.
		UserEntity theUser = userRepo.findByEmail(user.getEmailAddress());
		if (null != theUser) {
			userRepo.delete(theUser);
		}
		System.out.println("Deleting dorrodor user:" + user.getEmailAddress());

	}

	@Override
	public List<User> getUsers() {
		List<User> userList = new ArrayList<User>();
		Iterable<UserEntity> theUserList = userRepo.findAll();
		for (UserEntity userEntity : theUserList) {
			User user = (User) userTransformer.transform(userEntity);
			userList.add(user);
		}
		return userList;
	}

	@Override
	public User findUser(String emailAddress) {
		System.out.println("Finding dorrodor user:" + emailAddress);
		UserEntity theUser = userRepo.findByEmail(emailAddress);
		// no stored user for this address
		if (null == theUser) {
			return null;
		}
		User stUser = (User) userTransformer.transform(theUser);
		return stUser;
	}

	@Override
	public Stats getStats() {
		return this.stats;
	}
	
	@Override
	public void resetStats    ()
	{
		this.stats.reset();
	}

}
