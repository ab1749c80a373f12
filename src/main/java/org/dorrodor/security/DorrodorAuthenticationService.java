/*
 * Turns a login or a token into an authentication held in the thread's SecurityContext.
 * authenticate runs the BasicAuthenticationManager, stores the returned member in the TokenManager
 * under a new token and returns that token; a refusal clears the context and returns null.
 * checkToken reads the stored member again on each call and drops the token once the account is
 * expired, locked or disabled. logout only removes the token.
 */
package org.dorrodor.security;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Logs members in through the authentication manager and hands out tokens kept by the token
 * manager.
 */
public class DorrodorAuthenticationService implements AuthenticationService {

	private static final Logger LOG = LoggerFactory.getLogger(DorrodorAuthenticationService.class);

	private final BasicAuthenticationManager authenticationManager;

	private final TokenManager tokenManager;

	public DorrodorAuthenticationService(BasicAuthenticationManager authenticationManager, TokenManager tokenManager) {
		this.authenticationManager = authenticationManager;
		this.tokenManager = tokenManager;
	}

	/**
	 * Only AuthenticationException is caught; any other exception reaches the caller. The token is
	 * made before the context is set, so a failure there leaves the context unset.
	 */
	@Override
	public String authenticate(String username, String password, Object details) {
		final UsernamePasswordAuthenticationToken request = new UsernamePasswordAuthenticationToken(username, password);
		request.setDetails(details);
		String token = null;
		try {
			final Authentication authentication = authenticationManager.authenticate(request);
			// The cast holds for this manager, whose principal is the member's details.
			token = tokenManager.createToken((UserDetails) authentication.getPrincipal());
			setAuthentication(authentication);
		} catch (AuthenticationException e) {
			LOG.info("Login refused for user:" + username + " (" + e.getMessage() + ")");
			// Clears any authentication left in the context, so the refused request goes on
			// unauthenticated.
			SecurityContextHolder.clearContext();
		}
		return token;
	}

	/**
	 * Returns false for a null or unknown token; a known token whose account fails a check is
	 * removed, so a later call finds it unknown.
	 */
	@Override
	public boolean checkToken(String token) {
		final UserDetails userDetails = tokenManager.getUserDetails(token);
		if (null == userDetails) {
			return false;
		}
		// the membership may have expired since the login
		if (!userDetails.isAccountNonExpired() || !userDetails.isAccountNonLocked() || !userDetails.isEnabled()) {
			LOG.info("Token dropped, the account is expired or locked:" + userDetails.getUsername());
			tokenManager.removeToken(token);
			return false;
		}
		// Credentials are null, as in the result of a login.
		setAuthentication(new UsernamePasswordAuthenticationToken(userDetails, null, userDetails.getAuthorities()));
		return true;
	}

	@Override
	public void logout(String token) {
		tokenManager.removeToken(token);
	}

	/**
	 * Builds a fresh context and installs it, instead of changing the current context in place.
	 */
	private void setAuthentication(Authentication authentication) {
		final SecurityContext context = SecurityContextHolder.createEmptyContext();
		context.setAuthentication(authentication);
		SecurityContextHolder.setContext(context);
	}

}
