/*
 * Sets up web security in two layers: a token filter, backed by an authentication service built
 * here, runs early in each request, while URL rules and HTTP Basic decide which paths need an
 * authenticated user. Method-level @PreAuthorize checks are enabled as well, so controllers can
 * require authorities beyond the URL rules. A second authentication path checks usernames and
 * passwords against the user details service with a SHA encoder. The injected services are only
 * read while the beans and the filter chain are being built.
 */
package org.dorrodor.config;

import org.dorrodor.security.AuthenticationService;
import org.dorrodor.security.BasicAuthenticationManager;
import org.dorrodor.security.PasswordEncoder;
import org.dorrodor.security.DorrodorAuthenticationService;
import org.dorrodor.security.TokenAuthenticationFilter;
import org.dorrodor.security.TokenManager;
import org.dorrodor.services.mail.MailService;
import org.dorrodor.services.onboarding.OnboardingService;
import org.dorrodor.services.user.UserDetailsService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.security.Http401AuthenticationEntryPoint;
import org.springframework.boot.autoconfigure.web.ErrorMvcAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;
import org.springframework.security.web.authentication.SimpleUrlAuthenticationFailureHandler;
import org.springframework.security.web.context.SecurityContextPersistenceFilter;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

/**
 *
 * A configuration class defining the configuration required for security
 * access.
 *
 */
@Configuration
@EnableWebSecurity
@EnableGlobalMethodSecurity(prePostEnabled = true)
@EnableAutoConfiguration(exclude = { ErrorMvcAutoConfiguration.class })
public class SecurityConfig extends WebSecurityConfigurerAdapter {

    // Filled from the passwordEncoder bean declared below and used only by configureGlobal, not by
    // the token-based authentication manager.
    @Autowired
    private ShaPasswordEncoder encoder;

    @Autowired
    private UserDetailsService userDetailsService;

    @Autowired
    private OnboardingService onboardingService;

    @Autowired
    private MailService mailService;

    @Autowired
    private TokenManager tokenManager;

    public void setEncoder(ShaPasswordEncoder encoder) {
	this.encoder = encoder;
    }

    public void setUserDetailsService(UserDetailsService userDetailsService) {
	this.userDetailsService = userDetailsService;
    }

    public void setTokenManager(TokenManager tokenManager) {
	this.tokenManager = tokenManager;
    }

    public void setOnboardingService(OnboardingService onboardingService) {
	this.onboardingService = onboardingService;
    }

    public void setMailService(MailService mailService) {
	this.mailService = mailService;
    }
    
    // Builds the token authentication chain: a basic manager that looks users up, uses the
    // onboarding service and checks passwords with the project's own PasswordEncoder, wrapped
    // together with the token manager in the service that the filter calls. Because the class is a
    // @Configuration, repeated calls from other bean methods return the same singleton rather than
    // a new instance.
    @Bean
    public AuthenticationService getAuuthenticationService() {
	final BasicAuthenticationManager authenticationManger = new BasicAuthenticationManager(userDetailsService);
	authenticationManger.setOnboardingService(onboardingService);
	authenticationManger.setPasswordEncoder(new PasswordEncoder());
	final AuthenticationService authenticationService = new DorrodorAuthenticationService(authenticationManger, tokenManager);
	return authenticationService;
    }
    
    @Bean
    public TokenAuthenticationFilter getTokenFilter() {
	// The "/logout/" path passed here matches the logout URL configured in the HTTP rules below.
	return new TokenAuthenticationFilter(getAuuthenticationService(), "/logout/");
    }
 
    @Override
    public void configure(WebSecurity web) throws Exception {
	// OPTIONS requests on any path skip the whole security filter chain, so CORS preflight calls
	// succeed without a token.
	web.ignoring().antMatchers(HttpMethod.OPTIONS, "/**");
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {

	http
		.addFilterAfter(getTokenFilter(), SecurityContextPersistenceFilter.class)
		.csrf().disable()
		.authorizeRequests()
		.antMatchers(
			// Health check
			"/healthcheck/").permitAll()
		.antMatchers(
			// Ping test
			"/ping/").permitAll()
		.antMatchers(
			// Swagger resources
			"/swagger*").permitAll()
		.antMatchers(
			// Login/Logout services
			"/login/*").permitAll()
		.antMatchers(
			// Map requests
			"/map/*").fullyAuthenticated()
		.antMatchers(
			// Evidence requests
			"/evidence/").permitAll()
		.antMatchers(
			// Localities
			"/localities/").fullyAuthenticated()
		.antMatchers(
			// Tracks
			"/tracks/").fullyAuthenticated()
		.antMatchers(
			// Disclaimer
			"/disclaimer/*").fullyAuthenticated()
		.antMatchers(
			// Import requests
			"/import/*").fullyAuthenticated()
		.antMatchers(
			// Prow Status requests
			"/prow*").fullyAuthenticated()
		.antMatchers(
			// System requests
			"/system*").fullyAuthenticated()
		.antMatchers(
			// UserEvidence requests
			"/userevidence*").fullyAuthenticated()
		.and()
		.exceptionHandling()
		.authenticationEntryPoint(new Http401AuthenticationEntryPoint("headerValue"))
		.and()
		.logout()
		.logoutRequestMatcher(new AntPathRequestMatcher("/logout/"))
		.logoutSuccessUrl("/login")
		.and()
		.httpBasic()
		.and()
		.sessionManagement()
		.maximumSessions(1);
    }

    // Spring calls this during startup, after the fields are injected; it sets up the username and
    // password check used by HTTP Basic.
    @Autowired
    public void configureGlobal(AuthenticationManagerBuilder auth) throws Exception {
	auth.userDetailsService(userDetailsService).passwordEncoder(encoder);
    }

    // The bean name passwordEncoder is the one injected into the encoder field above.
    @Bean(name = "passwordEncoder")
    public ShaPasswordEncoder passwordEncoder() {
	return new ShaPasswordEncoder();
    }

    @Bean
    public AuthenticationFailureHandler authenticationFailureHandler() {
	return new SimpleUrlAuthenticationFailureHandler();
    }

}
