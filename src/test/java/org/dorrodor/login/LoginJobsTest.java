/*
 * Exercises login, user details, disclaimer acceptance, logout and the upload's role check over
 * HTTP, using members created through the shared test base. Tests log in with login() or token(),
 * send the token on later calls, and check status codes and fragments of the JSON answers.
 */
package org.dorrodor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.dorrodor.ServiceTestBase;
import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class LoginJobsTest extends ServiceTestBase {

	@Test
	public void loginAnswersTheMemberAndATokenButNoPasswordHash() {
		String email = member("Lena Login", "secret");
		// A town row plus the member's town and county let the login answer carry that town's
		// latitude and longitude, checked below.
		jdbc.update("INSERT INTO towns (id, name, county, latitude, longitude) VALUES (3001, 'Threeford', 'Loginshire', 52.5, -0.5)");
		jdbc.update("UPDATE smf_member SET user_town = 'Threeford', user_county = 'Loginshire' WHERE email_address = ?", email);

		ResponseEntity<String> response = login(email, "secret");

		assertEquals(HttpStatus.OK, response.getStatusCode());
		assertNotNull(response.getHeaders().getFirst("AuthToken"));
		String body = response.getBody();
		assertTrue(body, body.contains("\"memberName\":\"Lena Login\"") && body.contains("\"roles\":[\"USER\"]"));
		assertTrue(body, body.contains("\"userLat\":52.5") && body.contains("\"userLong\":-0.5"));
		// Neither the stored hash nor a field named encryptedPassword may appear in the answer.
		assertFalse(body, body.contains(forumHash("Lena Login", "secret")) || body.contains("encryptedPassword"));
		// A successful login records a last-login value.
		assertNotNull(jdbc.queryForObject("SELECT last_login FROM smf_member WHERE email_address = ?", Object.class, email));
	}

	@Test
	public void wrongPasswordExpiredAndLockedMembersAreRefused() {
		String email = member("Wanda Wrong", "secret");
		ResponseEntity<String> wrong = login(email, "guess");
		assertEquals(HttpStatus.UNAUTHORIZED, wrong.getStatusCode());
		assertNull(wrong.getHeaders().getFirst("AuthToken"));

		// The fourth argument sets expiry relative to now, so minus one day makes an expired
		// member; the last argument, true below, locks the member.
		String expired = member("Ed Expired", "secret", 1, -DAY, false);
		assertEquals(HttpStatus.UNAUTHORIZED, login(expired, "secret").getStatusCode());

		String locked = member("Lou Locked", "secret", 1, 365 * DAY, true);
		assertEquals(HttpStatus.UNAUTHORIZED, login(locked, "secret").getStatusCode());
	}

	/** The handler answers only requests that accept anything. */
	private ResponseEntity<String> userDetails(String token) {
		HttpHeaders headers = auth(token);
		headers.set("Accept", "*/*");
		return rest.exchange("/userdetails/", HttpMethod.GET, new HttpEntity<>(headers), String.class);
	}

	@Test
	public void userDetailsShowTheAcceptedDisclaimer() {
		String email = member("Dee Disclaimer", "secret");
		String token = token(email, "secret");
		assertTrue(userDetails(token).getBody().contains("\"disclaimerAccepted\":false"));

		// Accepting the disclaimer is a PUT with no body; the same token then sees it as accepted.
		assertEquals(HttpStatus.OK, call(HttpMethod.PUT, "/disclaimer/", token, null, String.class).getStatusCode());

		ResponseEntity<String> details = userDetails(token);
		assertTrue(details.getBody(), details.getBody().contains("\"username\":\"" + email + "\""));
		assertTrue(details.getBody(), details.getBody().contains("\"disclaimerAccepted\":true"));
	}

	@Test
	public void logoutDropsTheToken() {
		String token = token(member("Otto Out", "secret"), "secret");
		assertEquals(HttpStatus.OK, userDetails(token).getStatusCode());

		// The logout answer is not checked; the next call with the same token must be refused.
		call(HttpMethod.POST, "/logout/", token, null, String.class);

		assertEquals(HttpStatus.UNAUTHORIZED, userDetails(token).getStatusCode());
	}

	@Test
	public void onlyAnAdministratorReachesTheUpload() {
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		// A bare gpx element with no route is enough, since only the status is checked.
		form.add("file", file("BOAT-L3-1.gpx", "<gpx/>"));
		String user = token(member("Una User", "secret"), "secret");
		assertEquals(HttpStatus.FORBIDDEN, call(HttpMethod.POST, "/upload", user, form, String.class).getStatusCode());

		// A member made with third argument 3 gets OK where the ordinary member gets FORBIDDEN.
		String admin = token(member("Ada Admin", "secret", 3, 365 * DAY, false), "secret");
		assertEquals(HttpStatus.OK, call(HttpMethod.POST, "/upload", admin, form, String.class).getStatusCode());
	}
}
