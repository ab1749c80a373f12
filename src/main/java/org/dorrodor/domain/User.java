/*
 * Carries a member's identity, roles, account state and position between the services and the JSON
 * the client reads. Jackson writes every public getter except the two marked @JsonIgnore. Both
 * flags start false, so a member built without them counts as not having accepted the disclaimer
 * and not locked.
 */
package org.dorrodor.domain;

import java.util.Date;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * The logged on member as the client sees it, built from UserEntity by the user service. The
 * password hash and its salt are kept for the authentication checks and never written to JSON.
 */
public class User {

	/**
	 * An identifier kept apart from username, which holds the e-mail address.
	 */
	private String userId;

	/**
	 * The member's e-mail address.
	 */
	private String username;

	private String memberName;

	private String encryptedPassword;

	private String passwordSalt;

	/**
	 * Null until setRoles is called, so check it before iterating.
	 */
	private List<String> roles;

	private boolean disclaimerAccepted = false;

	private boolean locked = false;

	private Date expiryDate;

	/**
	 * Latitude and longitude are separate wrappers and either may be null, so check both before
	 * using the position.
	 */
	private Double userLat;

	private Double userLong;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	@JsonIgnore
	public String getEncryptedPassword() {
		return encryptedPassword;
	}

	public void setEncryptedPassword(String encryptedPassword) {
		this.encryptedPassword = encryptedPassword;
	}

	@JsonIgnore
	public String getPasswordSalt() {
		return passwordSalt;
	}

	public void setPasswordSalt(String passwordSalt) {
		this.passwordSalt = passwordSalt;
	}

	public List<String> getRoles() {
		return roles;
	}

	public void setRoles(List<String> roles) {
		this.roles = roles;
	}

	/**
	 * A primitive, so it is never null; a new object reads false until setDisclaimerAccepted(true)
	 * is called.
	 */
	public boolean getDisclaimerAccepted() {
		return disclaimerAccepted;
	}

	public void setDisclaimerAccepted(boolean disclaimerAccepted) {
		this.disclaimerAccepted = disclaimerAccepted;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public Double getUserLat() {
		return userLat;
	}

	public void setUserLat(Double userLat) {
		this.userLat = userLat;
	}

	public Double getUserLong() {
		return userLong;
	}

	public void setUserLong(Double userLong) {
		this.userLong = userLong;
	}
}
