package org.dorrodor.security;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

/**
 * Keeps the logged on members' tokens in memory, each with the member's details.
 */
@Component
public class TokenManager {

	private final Map<String, UserDetails> tokens = new ConcurrentHashMap<>();

	/**
	 * @param userDetails the logged on member
	 * @return a new random token standing for the member
	 */
	public String createToken(UserDetails userDetails) {
		String token;
		do {
			token = UUID.randomUUID().toString();
		} while (null != tokens.putIfAbsent(token, userDetails));
		return token;
	}

	/**
	 * @param token the token
	 * @return the member the token stands for, or null when the token is unknown
	 */
	public UserDetails getUserDetails(String token) {
		return null == token ? null : tokens.get(token);
	}

	/**
	 * @param token the token to drop
	 */
	public void removeToken(String token) {
		if (null != token) {
			tokens.remove(token);
		}
	}

}
