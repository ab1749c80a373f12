/*
 * Maps one login_history row: the email address and login date together form the embedded key, and
 * ip_address is the only other column.
 */
package org.dorrodor.dao;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="login_history")
public class LoginHistoryEntity {

	public LoginHistoryKey getKey() {
		return key;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	@EmbeddedId
	private LoginHistoryKey key;
	
	@Column(name="ip_address")
	private String ipAddress;
	
	/**
	 * Used by the persistence provider when it loads a row.
	 */
	public LoginHistoryEntity() {
	}

	public LoginHistoryEntity(LoginHistoryKey key, String ipAddress) {
		this.key = key;
		this.ipAddress = ipAddress;
	}
}
