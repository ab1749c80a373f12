/*
 * Composite key for login history rows, embedded in LoginHistoryEntity: an email address and a
 * login date that together name one row.
 */
package org.dorrodor.dao;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class LoginHistoryKey implements Serializable {

	private static final long serialVersionUID = 6592162007221090660L;
	
	@Column(name="email_address")
	private String emailAddress;
	
	@Column(name="login_date")
	private Date lastLogin;

	public String getEmailAddress() {
		return emailAddress;
	}

	public Date getLastLogin() {
		return lastLogin;
	}

	public LoginHistoryKey(String emailAddress, Date lastLogin) {
		super();
		this.emailAddress = emailAddress;
		this.lastLogin = lastLogin;
	}
	
	/**
	 * For the persistence provider when it builds a key from a loaded row.
	 */
	public LoginHistoryKey() {
		
	}
	
	
}
