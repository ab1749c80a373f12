package org.dorrodor.security;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.web.authentication.WebAuthenticationDetails;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;
import org.springframework.security.web.util.matcher.RequestMatcher;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Logs a member in from the Username and Password headers (answering the new token in the
 * AuthToken header) or from the AuthToken header of an earlier login. A refused login or an
 * unknown token is answered with 401. A request to the logout path drops its token.
 */
public class TokenAuthenticationFilter extends OncePerRequestFilter {

	public static final String USERNAME_HEADER = "Username";

	public static final String PASSWORD_HEADER = "Password";

	public static final String TOKEN_HEADER = "AuthToken";

	private final AuthenticationService authenticationService;

	private final RequestMatcher logoutMatcher;

	public TokenAuthenticationFilter(AuthenticationService authenticationService, String logoutPath) {
		this.authenticationService = authenticationService;
		this.logoutMatcher = new AntPathRequestMatcher(logoutPath);
	}

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws ServletException, IOException {
		final String username = request.getHeader(USERNAME_HEADER);
		final String token = request.getHeader(TOKEN_HEADER);

		if (null != username && !username.isEmpty()) {
			final String password = request.getHeader(PASSWORD_HEADER);
			final String newToken = authenticationService.authenticate(username, null == password ? "" : password,
					new WebAuthenticationDetails(request));
			if (null == newToken) {
				response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Bad credentials");
				return;
			}
			response.setHeader(TOKEN_HEADER, newToken);
		} else if (null != token && !token.isEmpty()) {
			if (!authenticationService.checkToken(token)) {
				response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Unknown token");
				return;
			}
			if (logoutMatcher.matches(request)) {
				authenticationService.logout(token);
			}
		}
		chain.doFilter(request, response);
	}

}
