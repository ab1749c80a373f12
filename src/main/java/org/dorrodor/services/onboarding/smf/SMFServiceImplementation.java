package org.dorrodor.services.onboarding.smf;

import java.security.SecureRandom;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.security.PasswordEncoder;
import org.dorrodor.services.onboarding.NameFormatter;
import org.dorrodor.services.onboarding.domain.Stats;
import org.dorrodor.services.onboarding.domain.User;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Works on the forum's own member table, smf_members, in the service's database. A singleton
 * Spring bean, so the one Stats instance is shared by every caller and grows for the life of the
 * service.
 */
@Service
public class SMFServiceImplementation implements SMFService {

	private static final String MEMBER_COLUMNS = "id_member, member_name, email_address, passwd, password_salt, date_registered";

	private static final String FIND_BY_EMAIL = "SELECT " + MEMBER_COLUMNS
			+ " FROM smf_members WHERE email_address = :emailAddress ORDER BY id_member";

	private static final String INSERT_MEMBER = "INSERT INTO smf_members"
			+ " (member_name, real_name, email_address, passwd, password_salt, date_registered, id_group, is_activated)"
			+ " VALUES (:memberName, :realName, :emailAddress, :passwd, :passwordSalt, :dateRegistered, :idGroup, :isActivated)";

	private static final String DELETE_BY_EMAIL = "DELETE FROM smf_members WHERE email_address = :emailAddress";

	/**
	 * The forum's group for regular members, who belong to no primary group.
	 */
	private static final int REGULAR_MEMBER_GROUP = 0;

	/**
	 * The forum's is_activated value for an account that may log in.
	 */
	private static final int ACTIVATED = 1;

	private static final String SALT_CHARACTERS = "0123456789abcdef";

	private static final int SALT_LENGTH = 4;

	/**
	 * Domain
	 ********************************************************************************************************************/
	private Logger log = LoggerFactory.getLogger(getClass());

	private Stats stats = new Stats();

	private SecureRandom random = new SecureRandom();

	private PasswordEncoder passwordEncoder = new PasswordEncoder();

	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Autowired
	private NameFormatter nameFormatter;

	public void setJdbcTemplate(NamedParameterJdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public void setNameFormatter(NameFormatter nameFormatter) {
		this.nameFormatter = nameFormatter;
	}

	/**
	 * Public
	 ********************************************************************************************************************/
	@Override
	public User findUser(String emailAddress) {
		log.debug("Finding forum user:{}", emailAddress);
		List<User> members = jdbcTemplate.query(FIND_BY_EMAIL,
				new MapSqlParameterSource("emailAddress", emailAddress), new MemberRowMapper());
		// the forum keeps one member per address; should there be more, the oldest is taken
		if (members.isEmpty()) {
			return null;
		}
		return members.get(0);
	}

	@Override
	public User createUser(User user) {
		// The member name, as the project builds it, is also the initial password the
		// account-created mail gives.
		String memberName = nameFormatter.formatName(user);
		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("memberName", memberName);
		params.addValue("realName", memberName);
		params.addValue("emailAddress", user.getEmailAddress());
		params.addValue("passwd", passwordEncoder.encodePassword(memberName, memberName));
		params.addValue("passwordSalt", newSalt());
		// the forum keeps its dates as unix time in seconds
		params.addValue("dateRegistered", System.currentTimeMillis() / 1000L);
		params.addValue("idGroup", REGULAR_MEMBER_GROUP);
		params.addValue("isActivated", ACTIVATED);
		jdbcTemplate.update(INSERT_MEMBER, params);

		user.setMemberName(memberName);
		User smfUser = findUser(user.getEmailAddress());
		stats.getCreatedUsers().add(smfUser);
		log.info("Created forum user:{} as {}", user.getEmailAddress(), memberName);
		return smfUser;
	}

	@Override
	public void deleteUser(User user) {
		int deleted = jdbcTemplate.update(DELETE_BY_EMAIL,
				new MapSqlParameterSource("emailAddress", user.getEmailAddress()));
		// an address the forum does not hold is left alone and not counted
		if (deleted > 0) {
			stats.getDeletedUsers().add(user);
			log.info("Deleted forum user:{}", user.getEmailAddress());
		}
	}

	@Override
	public Stats getStats() {
		return this.stats;
	}

	/**
	 * Private
	 ********************************************************************************************************************/

	/**
	 * A random salt of four hex characters, as the forum makes for a new member.
	 */
	private String newSalt() {
		StringBuilder salt = new StringBuilder();
		for (int i = 0; i < SALT_LENGTH; i++) {
			salt.append(SALT_CHARACTERS.charAt(random.nextInt(SALT_CHARACTERS.length())));
		}
		return salt.toString();
	}

	/**
	 * Reads one smf_members row into a User.
	 */
	private static class MemberRowMapper implements RowMapper<User> {

		@Override
		public User mapRow(ResultSet rs, int rowNum) throws SQLException {
			User user = new User();
			user.setIdMember(String.valueOf(rs.getInt("id_member")));
			user.setMemberName(rs.getString("member_name"));
			user.setEmailAddress(rs.getString("email_address"));
			user.setPassword(rs.getString("passwd"));
			user.setPasswordSalt(rs.getString("password_salt"));
			user.setDateJoined(new Date(rs.getLong("date_registered") * 1000L));
			return user;
		}
	}

}
