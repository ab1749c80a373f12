package org.dorrodor.services.userevidence;

import org.dorrodor.domain.UserEvidence;

public interface RudeWordsService {

	/**
	 * Checks the user supplied notes for rude words
	 * @param evidence The user evidence
	 * @param userId The user id.
	 * @return true if rude words found, false otherwise
	 */

	public boolean containsRudeWords(UserEvidence evidence,String userId);

}
