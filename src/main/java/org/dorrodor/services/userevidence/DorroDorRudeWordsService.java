/*
 * Checks the notes of one piece of user evidence against the stored rude words and mails a message
 * naming the track key, the user and the notes on a hit. containsRudeWords splits the notes into
 * words and stops at the first word that checkWord flags, and checkWord does a case-insensitive
 * substring test against each stored word.
 */
package org.dorrodor.services.userevidence;

import java.util.Iterator;
import java.util.StringTokenizer;

import org.dorrodor.dao.RudeWords;
import org.dorrodor.dao.RudeWordsRepository;
import org.dorrodor.domain.UserEvidence;
import org.dorrodor.services.mail.MailService;
import org.dorrodor.util.ProwKeyParser;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DorroDorRudeWordsService implements RudeWordsService {

	@Autowired
	private RudeWordsRepository rudeWordsRepository;
	@Autowired
	private MailService mailService;
	@Autowired
	private ProwKeyParser prowKeyParser;

	public void setRudeWordsRepository(RudeWordsRepository rudeWordsRepository) {
		this.rudeWordsRepository = rudeWordsRepository;
	}

	public void setMailService(MailService mailService) {
		this.mailService = mailService;
	}

	public void setProwKeyParser(ProwKeyParser prowKeyParser) {
		this.prowKeyParser = prowKeyParser;
	}

	public boolean containsRudeWords(UserEvidence evidence,String userId) {
		Iterable<RudeWords> rudeWordList = rudeWordsRepository.findAll();
		boolean hasRudeWords = false;
		// Only spaces split tokens, so punctuation stays on a word, but the substring test in
		// checkWord still finds a stored word inside such a token.
		StringTokenizer tokenizer = new StringTokenizer(evidence.getNotes()," ");

		while (tokenizer.hasMoreTokens() && !hasRudeWords) {
			String word = tokenizer.nextToken() ;
			hasRudeWords = checkWord(word,rudeWordList); 

		}

		// At most one mail is sent per call, however many words match.
		if (hasRudeWords) {
			String theKey = prowKeyParser.formatAreaAndKey(evidence.getArea(), evidence.getKey());
			String title = String.format("Rude words detected for %s",theKey);
			String theMessage = String.format("User evidence for %s added by %s was found to have contain rude words: \" %s \"",theKey,userId,evidence.getNotes());
			mailService.sendMail(title, theMessage);
		}

		return hasRudeWords;
	}

	private boolean checkWord(String word, Iterable<RudeWords> rudeWordList) {

		boolean isRudeWord = false;
		Iterator<RudeWords> iterator = rudeWordList.iterator();

		while (iterator.hasNext()) {
			RudeWords rudeWords = iterator.next();
			// Both sides are lowercased, so stored "bad" flags the token "BADGE," as well.
			isRudeWord = word.toLowerCase().contains(rudeWords.getWord().toLowerCase());
			if (isRudeWord) {
				break;
			}
		}

		return isRudeWord;
	}

}
