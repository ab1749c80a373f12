package org.dorrodor.services.onboarding;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dorrodor.services.onboarding.domain.Stats;
import org.dorrodor.services.onboarding.domain.User;
import org.dorrodor.services.onboarding.mojo.MojoService;
import org.dorrodor.services.onboarding.dorrodor.DorroDorService;
import org.dorrodor.services.onboarding.smf.SMFService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class DorroDorOnboardingService implements OnboardingService {

	/**
	 * Domain
	 ********************************************************************************************************************/
	@Autowired
	private SMFService smfService;

	@Autowired
	private MojoService mojoService;

	@Autowired
	private DorroDorService dorroDorService;

	public void setSmfService(SMFService smfForumService) {
		this.smfService = smfForumService;
	}

	public void setMojoService(MojoService mojoService) {
		this.mojoService = mojoService;
	}

	public void setDorroDorService(DorroDorService dorroDorService) {
		this.dorroDorService = dorroDorService;
	}

	/**
	 * Public
	 ********************************************************************************************************************/
	public Map<String, Stats> onboardNewUsers() {
		Map<String, Stats> statsList = new HashMap<String, Stats>();
		System.out.println("Onboarding starting");
		// The time is taken once, so every member in this run is judged against the same instant.
		Date now = new Date(System.currentTimeMillis());
		List<User> mojoUserList = this.mojoService.getMembers();

		for (Iterator<User> iterator = mojoUserList.iterator(); iterator.hasNext();) {
			// A member whose expiry is at or before now is removed from both systems. A null
			// expiry is treated as active.
			User mojoUser = iterator.next();

			// If the user is historic, we can immediately delete
			if (null != mojoUser.getExpiryDate() && !mojoUser.getExpiryDate().after(now))
			{
				smfService.deleteUser(mojoUser);
				dorroDorService.deleteUser(mojoUser);
			}			
			else{
	
				User smfUser = this.smfService.findUser(mojoUser.getEmailAddress());
	
				// user not found in SMF
				if (null == smfUser) {
					// The result of createUser is discarded and the user is re-read by email. The
					// DorroDor account is created only once that forum row can be found.
					smfUser = this.smfService.createUser(mojoUser);
					smfUser = this.smfService.findUser(mojoUser.getEmailAddress());
					if (null != smfUser) {
						// copy the forum credentials to the new dorrodor user
						mojoUser.setPassword(smfUser.getPassword());
						mojoUser.setPasswordSalt(smfUser.getPasswordSalt());
						// The forum member id becomes the DorroDor id, so both accounts carry
						// the same key.
						mojoUser.setIdMember(smfUser.getIdMember());
						dorroDorService.createUser(mojoUser);
					}
				} else {
					// The forum account exists. Create the DorroDor account if it is missing,
					// otherwise refresh it from Mojo.
					User stUser = dorroDorService.findUser(mojoUser.getEmailAddress());
					if (null == stUser) {
						// The new account takes the forum's member name and credentials, with which it logs in.
						mojoUser.setMemberName(smfUser.getMemberName());
						mojoUser.setPassword(smfUser.getPassword());
						mojoUser.setPasswordSalt(smfUser.getPasswordSalt());
						mojoUser.setIdMember(smfUser.getIdMember());
						dorroDorService.createUser(mojoUser);
					} else {
						// user reactivated in mojo
						stUser.setPassword(smfUser.getPassword());
						stUser.setPasswordSalt(smfUser.getPasswordSalt());
						mojoUser.setIdMember(smfUser.getIdMember());
						stUser.setExpiryDate(mojoUser.getExpiryDate());
						stUser.setFirstname(mojoUser.getFirstname());
						// A null middle name leaves the stored one in place.
						if (null != mojoUser.getMiddleName())
						{
							stUser.setMiddleName(mojoUser.getMiddleName());
						}
						stUser.setSurname(mojoUser.getSurname());
						dorroDorService.updateUser(stUser);
					}
				}
			}
		}

		Stats smfStats = this.smfService.getStats();
		// This is the service's live Stats object. Nothing here resets it, so its lists keep
		// growing across runs until resetStats is called.
		Stats dorroDorStats = this.dorroDorService.getStats();
		statsList.put("smf", smfStats);
		statsList.put("dorrodor", dorroDorStats);
		System.out.println("Onboarding finished");
		return statsList;
	}

	public void syncroniseForumAndMapping() {
		System.out.println("Syncronizing starting");
		List<User> userList = dorroDorService.getUsers();

		for (Iterator<User> iterator = userList.iterator(); iterator.hasNext();) {
			User dorroDorUser = iterator.next();
			// Only accounts already in DorroDor are touched. Forum users without one are
			// skipped, and an account with no forum match is left as it is.
			User smfUser = smfService.findUser(dorroDorUser.getEmailAddress());
			if (null != smfUser) {
				dorroDorUser.setPassword(smfUser.getPassword());
				dorroDorUser.setPasswordSalt(smfUser.getPasswordSalt());
				System.out.println("Updating credentials for user:" + dorroDorUser.getEmailAddress());
				this.dorroDorService.updateUser(dorroDorUser);
			}

		}
		System.out.println("Syncronizing finished");
	}

	@Override
	public boolean syncroniseForumAndMapping(String emailAddress) {
		// Returns false when the forum has no user with this address, and nothing is written then.
		boolean syncComplete = false;
		User smfUser = smfService.findUser(emailAddress);
		if (null != smfUser) {
			// clean object carrying only the values needed for the update
			User dorroDorUser = new User();
			// Only email, password and salt are needed. updateUser looks the stored user up by
			// email and copies just the password and salt.
			dorroDorUser.setEmailAddress(smfUser.getEmailAddress());
			dorroDorUser.setPassword(smfUser.getPassword());
			dorroDorUser.setPasswordSalt(smfUser.getPasswordSalt());
			System.out.println("Updating credentials for user:" + dorroDorUser.getEmailAddress());
			this.dorroDorService.updateUser(dorroDorUser);
			syncComplete = true;
		}
		return syncComplete;
	}
}
