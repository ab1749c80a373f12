package org.dorrodor.security;

import java.util.Collection;
import java.util.Date;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.User;

/**
 * A member's login details, with the forum name (part of the password hash), the forum salt, the
 * membership expiry date and the lock flag.
 */
public class DorroDorUserDetails extends User {

	private static final long serialVersionUID = 1L;

	private String paswordSalt;

	private String memberName;

	private Date expiryDate;

	private boolean locked = false;

	public DorroDorUserDetails(String username, String password, boolean enabled, boolean accountNonExpired,
			boolean credentialsNonExpired, boolean accountNonLocked, Collection<? extends GrantedAuthority> authorities) {
		super(username, password, enabled, accountNonExpired, credentialsNonExpired, accountNonLocked, authorities);
	}

	public String getPaswordSalt() {
		return paswordSalt;
	}

	public void setPaswordSalt(String paswordSalt) {
		this.paswordSalt = paswordSalt;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * @return true when the membership has an expiry date that has passed (no date: still active)
	 */
	public boolean isMembershipExpired() {
		return null != expiryDate && expiryDate.before(new Date());
	}

	@Override
	public boolean isAccountNonLocked() {
		return super.isAccountNonLocked() && !locked;
	}

	@Override
	public boolean isAccountNonExpired() {
		return super.isAccountNonExpired() && !isMembershipExpired();
	}

}
