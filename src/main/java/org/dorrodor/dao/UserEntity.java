/*
 * Maps one row of the smf_member table to a JPA entity, with a getter and setter for most columns.
 * Because @Id sits on a field, the provider reads and writes the fields directly, and the
 * accessors serve application code only. UserRepository loads rows through this class and looks
 * them up by the emailAddress property.
 */
package org.dorrodor.dao;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "smf_member")
public class UserEntity {

	/**
	 * No generator is declared, so the id must be assigned before a new row is saved.
	 */
	@Id
	@Column(name = "id_member")
	private Integer id;

	/**
	 * The JPQL in findByEmail names this field as emailAddress, so renaming the field breaks that
	 * query.
	 */
	@Column(name = "email_address", length = 255)
	private String emailAddress;

	@Basic
	@Column(name = "passwd", length = 50 )
	private String password;
	
	@Basic
	@Column(name = "password_flood")
	private String passwordFlood;

	@Basic
	@Column(name = "membership_number", length = 255)
	private Integer membershipNumber;
	
	@Basic
	@Column(name = "member_name" )
	private String memberName;

	@Basic
	@Column(name = "date_registered")
	private Date dateRegistered;
	
	@Basic
	@Column(name = "date_created", length = 255)
	private Date created;
	
	@Basic
	@Column(name = "date_updated", length = 255)
	private Date updated;
	
	@Basic
	@Column(name = "last_login", length = 255)
	private Date lastLogin;
	
	/**
	 * This is a Boolean, so a null column comes back as null rather than false, and callers must
	 * check for null before unboxing it.
	 */
	@Basic
	@Column(name = "locked", length = 1)
	private Boolean locked;
	
	/**
	 * New instances start at 0 rather than null, to match nullable = false. The Integer is stored
	 * in a one-character VARCHAR column, so only 0 to 9 fit; 10 would need two characters.
	 */
	@Basic
	@Column(name = "disclaimer", nullable = false, columnDefinition = "VARCHAR(1)")
	private Integer disclaimerAccepted = 0;
	
	/**
	 * This field has no accessor, but under field access JPA still loads and saves the column.
	 */
	@Basic
	@Column(name = "mapping", length = 1)
	private String mapping;
	
	@Basic
	@Column(name = "ip_address", length = 15)
	private String ipAddress;
	
	@Basic
	@Column(name = "password_salt" )
	private String passwordSalt;
	
	@Basic
	@Column(name = "user_role")
	private Integer userRole;

	@Basic
	@Column(name = "user_town")
	private String userTown;
	
	@Basic
	@Column(name = "user_county")
	private String userCounty;
	
	@Basic
	@Column(name = "expiry_date")
	private Date expiryDate;
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String email) {
		this.emailAddress = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getMembershipNumber() {
		return membershipNumber;
	}

	public void setMembershipNumber(Integer membershipNumber) {
		this.membershipNumber = membershipNumber;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getUpdated() {
		return updated;
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}

	public Date getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(Date lastLogin) {
		this.lastLogin = lastLogin;
	}

	public Boolean getLocked() {
		return locked;
	}

	public void setLocked(Boolean locked) {
		this.locked = locked;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getPasswordSalt() {
		return passwordSalt;
	}

	public void setPasswordSalt(String passwordSalt) {
		this.passwordSalt = passwordSalt;
	}

	public Integer getUserRole() {
		return userRole;
	}

	public void setUserRole(Integer userRole) {
		this.userRole = userRole;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public Integer getDisclaimerAccepted() {
		return disclaimerAccepted;
	}

	public void setDisclaimerAccepted(Integer disclaimerAccepted) {
		this.disclaimerAccepted = disclaimerAccepted;
	}

	public String getUserTown() {
		return userTown;
	}

	public void setUserTown(String userTown) {
		this.userTown = userTown;
	}

	public String getUserCounty() {
		return userCounty;
	}

	public void setUserCounty(String userCounty) {
		this.userCounty = userCounty;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public Date getDateRegistered() {
		return dateRegistered;
	}

	public void setDateRegistered(Date dateRegistered) {
		this.dateRegistered = dateRegistered;
	}

	public String getPasswordFlood() {
		return passwordFlood;
	}

	public void setPasswordFlood(String passwordFlood) {
		this.passwordFlood = passwordFlood;
	}

}
