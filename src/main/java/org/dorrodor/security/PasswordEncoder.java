package org.dorrodor.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Hashes passwords as the forum keeps them: the 40-hex lower-case SHA-1 of the lower-cased member
 * name followed by the password. The forum's salt is not part of this hash.
 */
public class PasswordEncoder {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * @param memberName the member's forum name
	 * @param rawPassword the password as typed
	 * @return the forum hash of the password
	 */
	public String encodePassword(String memberName, String rawPassword) {
		final MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("SHA-1 is not available", e);
		}
		final String text = memberName.toLowerCase(Locale.ROOT) + rawPassword;
		final byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
		final char[] hex = new char[hash.length * 2];
		for (int i = 0; i < hash.length; i++) {
			hex[i * 2] = HEX[(hash[i] >> 4) & 0x0f];
			hex[i * 2 + 1] = HEX[hash[i] & 0x0f];
		}
		return new String(hex);
	}

	/**
	 * @param encodedPassword the stored forum hash
	 * @param memberName the member's forum name
	 * @param rawPassword the password as typed
	 * @return true when the password hashes to the stored hash
	 */
	public boolean isPasswordValid(String encodedPassword, String memberName, String rawPassword) {
		if (null == encodedPassword || null == memberName || null == rawPassword) {
			return false;
		}
		final byte[] expected = encodedPassword.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8);
		final byte[] actual = encodePassword(memberName, rawPassword).getBytes(StandardCharsets.UTF_8);
		return MessageDigest.isEqual(expected, actual);
	}

}
