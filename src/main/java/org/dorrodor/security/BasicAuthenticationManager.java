/*
 * Authenticates a member by e-mail address and password for Spring Security, and returns an
 * authentication that carries the member and authorities but no credentials. authenticate loads
 * the member through loadMember, which refuses an unknown, locked, disabled or expired account,
 * and then compares the password with the stored hash. On a mismatch it asks the onboarding
 * service to copy the forum credentials again and compares once more against the reloaded member.
 * After a success it records the login with the client address and erases the stored hash. The
 * password encoder must be set before the first call; the onboarding service may stay unset.
 */
package org.dorrodor.security;

import org.dorrodor.services.onboarding.OnboardingService;
import org.dorrodor.services.user.UserDetailsService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.LockedException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

/**
 * Checks a member's e-mail address and forum password. A password that does not match is checked
 * once more after the member's credentials are copied again from the forum (the member may have
 * changed the password there).
 */
public class BasicAuthenticationManager implements AuthenticationManager {

	private static final Logger LOG = LoggerFactory.getLogger(BasicAuthenticationManager.class);

	private static final String BAD_CREDENTIALS = "Bad credentials";

	/**
	 * Final and given to the constructor, unlike the two collaborators set through setters below.
	 */
	private final UserDetailsService userDetailsService;

	/**
	 * Optional: when null, a wrong password is refused without trying to copy the forum
	 * credentials again.
	 */
	private OnboardingService onboardingService;

	/**
	 * Used without a null check, so it must be set before authenticate is called.
	 */
	private PasswordEncoder passwordEncoder;

	public BasicAuthenticationManager(UserDetailsService userDetailsService) {
		this.userDetailsService = userDetailsService;
	}

	public void setOnboardingService(OnboardingService onboardingService) {
		this.onboardingService = onboardingService;
	}

	public void setPasswordEncoder(PasswordEncoder passwordEncoder) {
		this.passwordEncoder = passwordEncoder;
	}

	/**
	 * @param authentication the e-mail address as principal, the password as credentials and the
	 *            request details (WebAuthenticationDetails) for the client address
	 * @return the authenticated member with the member's authorities
	 */
	@Override
	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
		final String email = authentication.getName();
		// Missing credentials become the empty string, so the encoder gets a non-null password.
		final String password = null == authentication.getCredentials() ? "" : authentication.getCredentials().toString();
		if (null == email || email.isEmpty()) {
			throw new BadCredentialsException(BAD_CREDENTIALS);
		}

		// The account state is checked here, before the password, so a locked, disabled or expired
		// account gets its own exception whatever password was sent.
		DorroDorUserDetails user = loadMember(email);
		if (!passwordEncoder.isPasswordValid(user.getPassword(), user.getMemberName(), password)) {
			LOG.info("Password mismatch, copying the forum credentials again for user:" + email);
			// Reached only on a mismatch; a false from the copy, or no onboarding service, ends in
			// the same Bad credentials as a wrong password.
			if (null == onboardingService || !onboardingService.syncroniseForumAndMapping(email)) {
				throw new BadCredentialsException(BAD_CREDENTIALS);
			}
			// Reloaded through loadMember so the copied hash and member name are used, and the
			// account checks run again.
			user = loadMember(email);
			if (!passwordEncoder.isPasswordValid(user.getPassword(), user.getMemberName(), password)) {
				throw new BadCredentialsException(BAD_CREDENTIALS);
			}
		}

		// Records the login under the loaded username with the address from getClientAddress,
		// which may be null.
		userDetailsService.updateUserLogin(user.getUsername(), getClientAddress(authentication));
		// the password hash is not kept in the session or the token store
		user.eraseCredentials();
		// The principal is the member itself, so callers can cast it to UserDetails; the
		// credentials are null.
		final UsernamePasswordAuthenticationToken result = new UsernamePasswordAuthenticationToken(user, null,
				user.getAuthorities());
		// The request details are copied so later code still sees the client address.
		result.setDetails(authentication.getDetails());
		LOG.debug("Authenticated user:" + user.getUsername());
		return result;
	}

	/**
	 * Loads the member and refuses an unknown, disabled, locked or expired one.
	 */
	private DorroDorUserDetails loadMember(String email) {
		final UserDetails details;
		// An unknown e-mail address is mapped to Bad credentials, the same answer as a wrong
		// password.
		try {
			details = userDetailsService.loadUserByUsername(email);
		} catch (UsernameNotFoundException e) {
			throw new BadCredentialsException(BAD_CREDENTIALS);
		}
		// Details of any other class are refused, because the member name is needed for the hash.
		if (!(details instanceof DorroDorUserDetails)) {
			LOG.info("Unknown user:" + email);
			throw new BadCredentialsException(BAD_CREDENTIALS);
		}
		final DorroDorUserDetails user = (DorroDorUserDetails) details;
		// Checks run in this order: lock, enabled, expiry; the overridden isAccountNonLocked and
		// isAccountNonExpired also cover the member's lock flag and membership expiry date.
		if (!user.isAccountNonLocked()) {
			LOG.info("Locked user:" + email);
			throw new LockedException("User account is locked");
		}
		if (!user.isEnabled()) {
			throw new DisabledException("User is disabled");
		}
		if (!user.isAccountNonExpired()) {
			LOG.info("Membership expired for user:" + email);
			throw new AccountExpiredException("User account has expired");
		}
		return user;
	}

	/**
	 * Takes the remote address from WebAuthenticationDetails, or the details themselves when they
	 * are a String; any other details, or none, give null.
	 */
	private String getClientAddress(Authentication authentication) {
		final Object details = authentication.getDetails();
		String address = null;
		if (details instanceof WebAuthenticationDetails) {
			address = ((WebAuthenticationDetails) details).getRemoteAddress();
		} else if (details instanceof String) {
			address = (String) details;
		}
		return address;
	}

}
