/*
 * Immutable pairing of a key string with an error message; both are fixed by the constructor, and
 * toString prints them in brackets.
 */
package org.dorrodor.domain;

public class LoadError {

	private String prowKey;
	
	private String errorMsg;
	
	public LoadError(String prowKey, String errorMsg) {
		this.prowKey = prowKey;
		this.errorMsg = errorMsg;
	}

	
	public String getProwKey() {
		return prowKey;
	}


	public String getErrorMsg() {
		return errorMsg;
	}


	@Override
	public String toString() {
		return "LoadError [prowKey=" + prowKey + ", errorMsg=" + errorMsg + "]";
	}
	
}
