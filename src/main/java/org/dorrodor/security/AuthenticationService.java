package org.dorrodor.security;

/**
 * Logs members in with their forum credentials and keeps their sessions as tokens.
 */
public interface AuthenticationService {

	/**
	 * Checks the member's credentials; on success holds the authentication in the
	 * SecurityContext and returns a new token.
	 *
	 * @param username the member's e-mail address
	 * @param password the member's forum password
	 * @param details the request details (e.g. WebAuthenticationDetails carrying the client address)
	 * @return the new token, or null when the login is refused
	 */
	String authenticate(String username, String password, Object details);

	/**
	 * Looks the token up; when known holds the member's authentication in the SecurityContext.
	 *
	 * @param token the token given at login
	 * @return true when the token is known and the member may still log in
	 */
	boolean checkToken(String token);

	/**
	 * Drops the token, so it is refused from then on.
	 *
	 * @param token the token given at login
	 */
	void logout(String token);

}
