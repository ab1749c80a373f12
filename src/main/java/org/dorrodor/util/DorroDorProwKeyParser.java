/*
 * Builds path keys from a parish number, a hyphen, then the path number with each hash or slash
 * turned into a hyphen, so "12" and "3/4#5" give "12-3-4-5". An area and a key are joined with a
 * hyphen in the same way.
 */
package org.dorrodor.util;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

@Component
@Service
public class DorroDorProwKeyParser implements ProwKeyParser {
	
	/**
	 * These are passed to replaceAll as patterns, and each is a literal character as a regex.
	 */
	private String[] replacementCharacters = {
			DorroDorServiceConstants.HASH,
			DorroDorServiceConstants.FORWARD_SLASH
			};
	
	@Override
	public String formatPathNumber(String parishNumber, String thePathNumber) {
		StringBuffer prowKey = new StringBuffer();
		// A null or empty parish number adds no separator, which leaves only the path number.
		if (null != parishNumber) {
			prowKey.append(parishNumber);
			if ((null != parishNumber) && (parishNumber.length() > 0)) {
				prowKey.append(DorroDorServiceConstants.DEFAULT_SPERATOR);
			}
		}
		prowKey.append(formatPathNumber(thePathNumber));		
		return prowKey.toString();
	}

	private String formatPathNumber(String thePathNumber) {
		if (null != thePathNumber) {
			for (int i = 0; i < replacementCharacters.length; i++) {
				thePathNumber = thePathNumber.replaceAll(replacementCharacters[i], DorroDorServiceConstants.HYPHEN);

			}
		}
		return thePathNumber;
	}

	@Override
	public String formatAreaAndKey(String area, String key) {
		String theKey = String.format("%s-%s", area, key);
		return theKey;
	}
}
