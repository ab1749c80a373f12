package org.dorrodor.services.onboarding.domain;

import java.util.Date;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A member as onboarding moves it between Mojo, the SMF forum and DorroDor. Each source fills
 * only the fields it has; the rest stay null.
 */
public class User {
	/**
	 * The forum's id_member, as a decimal string; DorroDor uses it as its own id.
	 */
	private String idMember;
	private String emailAddress;
	/**
	 * The forum's member name, which is also the initial password of an account onboarding made.
	 */
	private String memberName;
	/**
	 * The forum's passwd: SHA-1 of the lower-cased member name followed by the password.
	 */
	private String password;
	private String passwordSalt;
	private String firstname;
	private String middleName;
	private String surname;
	private String town;
	private String county;
	private String membershipNumber;
	private String membershipRole;
	private Date dateJoined;
	private Date expiryDate;

	public String getIdMember() {
		return idMember;
	}
	public void setIdMember(String idMember) {
		this.idMember = idMember;
	}
	public String getEmailAddress() {
		return emailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	/**
	 * The name the member is known by in the forum: the member name.
	 */
	@JsonIgnore
	public String getUsername() {
		return memberName;
	}

	/**
	 * Kept out of JSON so the onboarding report never shows a password hash.
	 */
	@JsonIgnore
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	@JsonIgnore
	public String getPasswordSalt() {
		return passwordSalt;
	}
	public void setPasswordSalt(String passwordSalt) {
		this.passwordSalt = passwordSalt;
	}
	public String getFirstname() {
		return firstname;
	}
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	public String getSurname() {
		return surname;
	}
	public void setSurname(String surname) {
		this.surname = surname;
	}
	public String getTown() {
		return town;
	}
	public void setTown(String town) {
		this.town = town;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public String getMembershipNumber() {
		return membershipNumber;
	}
	public void setMembershipNumber(String membershipNumber) {
		this.membershipNumber = membershipNumber;
	}
	public String getMembershipRole() {
		return membershipRole;
	}
	public void setMembershipRole(String membershipRole) {
		this.membershipRole = membershipRole;
	}
	public Date getDateJoined() {
		return dateJoined;
	}
	public void setDateJoined(Date dateJoined) {
		this.dateJoined = dateJoined;
	}
	public Date getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	/**
	 * The date the membership now runs to: the expiry as last renewed.
	 */
	@JsonIgnore
	public Date getLatestExpiryDate() {
		return expiryDate;
	}

}
