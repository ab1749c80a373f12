package org.dorrodor.services.onboarding.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The users one system created, updated and deleted, kept until reset is called.
 */
public class Stats {
	private List<User> createdUsers = new ArrayList<User>();
	private List<User> updatedUsers = new ArrayList<User>();
	private List<User> deletedUsers = new ArrayList<User>();

	public List<User> getCreatedUsers() {
		return createdUsers;
	}
	public List<User> getUpdatedUsers() {
		return updatedUsers;
	}
	public List<User> getDeletedUsers() {
		return deletedUsers;
	}

	/**
	 * Empties every list.
	 */
	public void reset() {
		createdUsers.clear();
		updatedUsers.clear();
		deletedUsers.clear();
	}

}
