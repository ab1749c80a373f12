package org.dorrodor.services.onboarding;

import java.util.Map;

import org.dorrodor.services.onboarding.domain.Stats;

/**
 * Keeps the Mojo member list, the SMF forum and the DorroDor accounts in step.
 */
public interface OnboardingService {

	/**
	 * Synchronise mojo member list with SMF forum and trip planner
	 */
	Map<String, Stats> onboardNewUsers();

	/**
	 * Synchronise SMF Forum and Trip Planner (associated with Mojo)
	 */
	void syncroniseForumAndMapping();

	/**
	 * Syncronise a single forum user and dorrodor account
	 */
	public boolean syncroniseForumAndMapping(String emailAddress);

}
