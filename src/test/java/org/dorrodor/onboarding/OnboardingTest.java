/*
 * Runs GET /onboard/ against a member CSV and checks how it creates, refreshes and removes members
 * in the forum table smf_members and the service table smf_member. It also checks that PUT
 * /syncronize/ copies forum passwords onto service accounts. onboard() writes the CSV into a
 * temporary folder and swaps the service's download command for a copy of that file. Set-up saves
 * the command and tear-down restores it, so the shared bean is unchanged for later tests. seed()
 * writes members straight into both tables with different salts, so a copy can be seen.
 */
package org.dorrodor.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Map;

import org.dorrodor.ServiceTestBase;
import org.dorrodor.services.onboarding.mojo.MojoService;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Onboarding from the member list (a CSV of this class copied by the download command) and the
 * copying of forum passwords onto the service accounts.
 */
public class OnboardingTest extends ServiceTestBase {

	/**
	 * Ten columns; row() fills them in the same order.
	 */
	private static final String HEADINGS = "First name,Middle Name / Initial,Last name,Town,County,Email,"
			+ "Member number,Expires on,Member since,Site role\n";

	/**
	 * An expiry far in the future, so rows that carry it count as current members.
	 */
	private static final String CURRENT = "2090-06-30";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Autowired
	private MojoService mojoService;

	/**
	 * Download command as configured, restored after each test.
	 */
	private Object savedDownloadCmd;

	private String caller;

	@Before
	public void setUp() {
		savedDownloadCmd = ReflectionTestUtils.getField(mojo(), "downloadCmd");
		// An ordinary member runs both the onboarding and the synchronising.
		caller = token(member("Onb7 Caller", "Caller7pw"), "Caller7pw");
	}

	@After
	public void restoreDownload() {
		ReflectionTestUtils.setField(mojo(), "downloadCmd", savedDownloadCmd);
	}

	@Test
	public void onboardCreatesNewMemberAndRefreshesExistingOnes() throws Exception {
		// Forum and service passwords differ and the service expiry is a day past; the assertions
		// below expect both to be refreshed.
		String renewed = seed("rita.onb7renew", "Forum7pw", "Old7pw", -DAY);
		// A null service password gives a forum member with no service account.
		String forumOnly = seed("fay.onb7forum", "Fay7pw", null, 0);
		JsonNode stats = onboard(row("Nina", "Quinn", "Onb7new", "nina.onb7@example.org", CURRENT),
				row("Rita", "", "Onb7renew", renewed, CURRENT), row("Fay", "", "Onb7forum", forumOnly, CURRENT));

		assertTrue(stats.toString(), emails(stats.path("smf").path("createdUsers")).contains("nina.onb7@example.org"));
		assertTrue(stats.toString(), emails(stats.path("dorrodor").path("createdUsers")).contains("nina.onb7@example.org"));
		assertTrue(stats.toString(), emails(stats.path("dorrodor").path("updatedUsers")).contains(renewed));
		Map<String, Object> forum = jdbc.queryForMap("SELECT * FROM smf_members WHERE email_address = ?",
				"nina.onb7@example.org");
		// The forum name is the first name, middle initial and last name, lower-cased and joined
		// by dots, so the first row gives nina.q.onb7new.
		assertEquals("nina.q.onb7new", forum.get("member_name"));
		// A new member's initial password is that same name.
		assertEquals(forumHash("nina.q.onb7new", "nina.q.onb7new"), forum.get("passwd"));
		Map<String, Object> account = jdbc.queryForMap("SELECT * FROM smf_member WHERE email_address = ?",
				"nina.onb7@example.org");
		// The service account shares the forum row's id, name, hash and salt, and gets user role
		// 1.
		assertEquals(forum.get("id_member"), account.get("id_member"));
		assertEquals("nina.q.onb7new", account.get("member_name"));
		assertEquals(forum.get("passwd"), account.get("passwd"));
		assertEquals(forum.get("password_salt"), account.get("password_salt"));
		assertEquals(1, account.get("user_role"));
		// the renewed member gets the forum password and the new expiry
		Map<String, Object> refreshed = jdbc.queryForMap("SELECT * FROM smf_member WHERE email_address = ?", renewed);
		assertEquals(forumHash("rita.onb7renew", "Forum7pw"), refreshed.get("passwd"));
		// Expiry becomes the CSV date at midnight.
		assertEquals(Timestamp.valueOf(CURRENT + " 00:00:00"), refreshed.get("expiry_date"));
		// a forum member without an account gets one under the forum's own id, name and password
		assertTrue(stats.toString(), emails(stats.path("dorrodor").path("createdUsers")).contains(forumOnly));
		assertEquals(jdbc.queryForMap("SELECT id_member, member_name, passwd FROM smf_members WHERE email_address = ?",
				forumOnly), jdbc.queryForMap("SELECT id_member, member_name, passwd FROM smf_member"
						+ " WHERE email_address = ?", forumOnly));
	}

	@Test
	public void onboardRemovesExpiredMemberFromForumAndService() throws Exception {
		String expired = seed("ed.onb7gone", "Ed7pw", "Ed7pw", 365 * DAY);
		String shortDate = seed("sid.onb7gone", "Sid7pw", "Sid7pw", 365 * DAY); // expiry in the dd/MM/yy form
		// Both rows carry past expiries, one in the long date form and one in the short form; both
		// members must leave both tables.
		JsonNode stats = onboard(row("Ed", "", "Onb7gone", expired, "2001-01-31"),
				row("Sid", "", "Onb7gone", shortDate, "31/01/01"));

		for (String gone : new String[] { expired, shortDate }) {
			assertTrue(stats.toString(), emails(stats.path("smf").path("deletedUsers")).contains(gone));
			assertEquals(0, count("smf_members", gone));
			assertEquals(0, count("smf_member", gone));
		}
	}

	@Test
	public void memberCreatedByOnboardingLogsInWithInitialPassword() throws Exception {
		onboard(row("Lena", "", "Onb7login", "lena.onb7@example.org", CURRENT));

		// With no middle name, the initial name, and so the password, is first and last name:
		// lena.onb7login.
		assertNotNull(token("lena.onb7@example.org", "lena.onb7login"));
	}

	@Test
	public void syncronizeCopiesEveryForumPassword() {
		String email = seed("sam.onb7all", "Old7pw", "Old7pw", 365 * DAY);
		// Only the forum password changes; the service account still holds the old hash.
		changeForumPassword(email, "sam.onb7all", "New7pw");

		assertEquals(HttpStatus.OK, put("/syncronize/").getStatusCode());
		assertCopied(email);
		// Logging in with the new password shows the copied hash is the one checked at login.
		assertNotNull(token(email, "New7pw"));
	}

	@Test
	public void syncronizeWithEmailCopiesOnlyThatMember() {
		String one = seed("una.onb7one", "Old7pw", "Old7pw", 365 * DAY);
		String other = seed("oto.onb7other", "Old7pw", "Old7pw", 365 * DAY);
		changeForumPassword(one, "una.onb7one", "New7pw");
		changeForumPassword(other, "oto.onb7other", "New7pw");

		// The emailAddress parameter limits copying to that member; the other keeps its old
		// service hash.
		assertEquals(HttpStatus.OK, put("/syncronize/?emailAddress=" + one).getStatusCode());
		assertCopied(one);
		assertEquals(forumHash("oto.onb7other", "Old7pw"),
				jdbc.queryForObject("SELECT passwd FROM smf_member WHERE email_address = ?", String.class, other));
		assertNotNull(token(one, "New7pw"));
	}

	/**
	 * Stores a member in the forum and, unless servicePassword is null, in the service (same id), with
	 * their own passwords; returns the e-mail.
	 */
	private String seed(String memberName, String forumPassword, String servicePassword, long expiresIn) {
		// Ids start above 770000 and above any existing id, so each call gets a new one: 770001 on
		// an empty table, then 770002.
		int id = jdbc.queryForObject("SELECT GREATEST(770000, COALESCE(MAX(id_member), 0)) + 1 FROM smf_members",
				Integer.class);
		String email = memberName + "@example.org";
		// Forum salt f7f7 and service salt a0a0 differ, so a copy can be seen.
		jdbc.update("INSERT INTO smf_members (id_member, member_name, real_name, email_address, passwd, password_salt)"
				+ " VALUES (?, ?, ?, ?, ?, 'f7f7')", id, memberName, memberName, email,
				forumHash(memberName, forumPassword));
		// A null service password leaves the member in the forum only.
		if (null == servicePassword) {
			return email;
		}
		jdbc.update("INSERT INTO smf_member (id_member, email_address, passwd, password_salt, member_name, user_role,"
				+ " locked, expiry_date, disclaimer) VALUES (?, ?, ?, 'a0a0', ?, 1, FALSE, ?, '0')", id, email,
				forumHash(memberName, servicePassword), memberName,
				new Timestamp(System.currentTimeMillis() + expiresIn));
		return email;
	}

	private void changeForumPassword(String email, String memberName, String password) {
		// The salt changes too, to c7c7, which assertCopied expects to find on the service
		// account.
		jdbc.update("UPDATE smf_members SET passwd = ?, password_salt = 'c7c7' WHERE email_address = ?",
				forumHash(memberName, password), email);
	}

	private void assertCopied(String email) {
		Map<String, Object> forum = jdbc.queryForMap("SELECT * FROM smf_members WHERE email_address = ?", email);
		Map<String, Object> account = jdbc.queryForMap("SELECT * FROM smf_member WHERE email_address = ?", email);
		assertEquals(forum.get("passwd"), account.get("passwd"));
		assertEquals("c7c7", account.get("password_salt"));
	}

	private static String row(String first, String middle, String last, String email, String expires) {
		// Town, county, member number, member-since and role are fixed; only the names, e-mail and
		// expiry vary.
		return String.join(",", first, middle, last, "Onb7town", "Onb7shire", email, "7007", expires,
				"2015-01-01", "USER") + "\n";
	}

	/** Points the member download at a CSV of the given rows and runs GET /onboard/. */
	private JsonNode onboard(String... rows) throws Exception {
		// newFile fails if the file already exists, so onboard() can run only once per test.
		File csv = folder.newFile("members.csv");
		Files.write(csv.toPath(), (HEADINGS + String.join("", rows)).getBytes(StandardCharsets.UTF_8));
		// The swapped command copies the CSV to where the download would put it; onboarding then
		// reads it as the member list.
		ReflectionTestUtils.setField(mojo(), "downloadCmd",
				"/bin/cp " + csv.getAbsolutePath() + " /downloads/mojo-members.csv");
		ResponseEntity<String> response = get("/onboard/", caller);
		assertEquals(response.getBody(), HttpStatus.OK, response.getStatusCode());
		return JSON.readTree(response.getBody());
	}

	private static String emails(JsonNode users) {
		StringBuilder list = new StringBuilder();
		// E-mails are joined with spaces; callers test with contains, so a substring also matches.
		users.forEach(user -> list.append(user.path("emailAddress").asText()).append(' '));
		return list.toString();
	}

	private int count(String table, String email) {
		// The table name is joined into the SQL text; callers pass only the two fixed table names.
		return jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE email_address = ?", Integer.class, email);
	}

	/** The download command lives on the bean itself, not on a proxy. */
	private Object mojo() {
		return AopTestUtils.getTargetObject(mojoService);
	}

	private ResponseEntity<String> put(String url) {
		// PUT with the caller's token and no body.
		return rest.exchange(url, HttpMethod.PUT, new HttpEntity<>(auth(caller)), String.class);
	}
}
