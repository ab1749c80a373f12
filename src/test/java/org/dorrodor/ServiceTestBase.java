package org.dorrodor;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.dorrodor.services.mail.MailService;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.junit4.SpringRunner;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Starts the whole service once (H2 in MySQL mode, see application-test.properties) for every
 * test class, with the real mail service watched so tests can read what was handed to it.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = DorroDorApplication.class, webEnvironment = WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
public abstract class ServiceTestBase {

	private static final AtomicInteger NEXT_ID = new AtomicInteger(100000);

	protected static final long DAY = TimeUnit.DAYS.toMillis(1);

	protected static final ObjectMapper JSON = new ObjectMapper();

	@Autowired
	protected TestRestTemplate rest;

	@Autowired
	protected JdbcTemplate jdbc;

	@SpyBean
	protected MailService mailService;

	/**
	 * Stores a member of the service (role 1 USER, 3 ADMIN) whose forum password is the given one,
	 * and returns the member's e-mail address.
	 */
	protected String member(String memberName, String password, int role, long expiresInMillis, boolean locked) {
		int id = NEXT_ID.incrementAndGet();
		String email = memberName.toLowerCase().replace(' ', '.') + id + "@example.org";
		jdbc.update("INSERT INTO smf_member (id_member, email_address, passwd, member_name, user_role, locked,"
				+ " expiry_date, disclaimer) VALUES (?, ?, ?, ?, ?, ?, ?, '0')", id, email,
				forumHash(memberName, password), memberName, role, locked,
				new Timestamp(System.currentTimeMillis() + expiresInMillis));
		return email;
	}

	/** A current member with the USER role. */
	protected String member(String memberName, String password) {
		return member(memberName, password, 1, 365 * DAY, false);
	}

	/** The forum's password hash: SHA-1 of the lower-cased member name followed by the password. */
	protected static String forumHash(String memberName, String password) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-1")
					.digest((memberName.toLowerCase() + password).getBytes(StandardCharsets.UTF_8));
			return String.format("%040x", new BigInteger(1, hash));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	protected ResponseEntity<String> login(String email, String password) {
		HttpHeaders headers = new HttpHeaders();
		headers.set("Username", email);
		headers.set("Password", password);
		return rest.exchange("/login/", HttpMethod.POST, new HttpEntity<>(headers), String.class);
	}

	/** Logs in and returns the token the service answered. */
	protected String token(String email, String password) {
		ResponseEntity<String> response = login(email, password);
		assertEquals(HttpStatus.OK, response.getStatusCode());
		return response.getHeaders().getFirst("AuthToken");
	}

	protected HttpHeaders auth(String token) {
		HttpHeaders headers = new HttpHeaders();
		headers.set("AuthToken", token);
		return headers;
	}

	protected <T> ResponseEntity<T> call(HttpMethod method, String url, String token, Object body, Class<T> type) {
		HttpHeaders headers = auth(token);
		return rest.exchange(url, method, new HttpEntity<>(body, headers), type);
	}

	/** A multipart file part with the given name and text. */
	protected static ByteArrayResource file(String name, String text) {
		return new ByteArrayResource(text.getBytes(StandardCharsets.UTF_8)) {
			@Override
			public String getFilename() {
				return name;
			}
		};
	}

	protected ResponseEntity<String> get(String url, String token) {
		return call(HttpMethod.GET, url, token, null, String.class);
	}
}
