/*
 * Carries a user's display details: login name, member name, whether the disclaimer was accepted,
 * and a default longitude and latitude.
 */
package org.dorrodor.domain;

public class UserDetails {

    private String username;
    
    private String memberName;
    
    /**
     * A primitive that starts false, unlike UserEntity's Integer disclaimer column; no conversion
     * between the two happens in this class.
     */
    private boolean disclaimerAccepted = false;
        
    /**
     * Both default coordinates stay null until set, so readers must handle a missing default
     * position.
     */
    private Double defaultLong;
    
    private Double defaultLat;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String name) {
		this.memberName = name;
	}

	public boolean getDisclaimerAccepted() {
		return disclaimerAccepted;
	}

	public void setDisclaimerAccepted(boolean disclaimerAccepted) {
		this.disclaimerAccepted = disclaimerAccepted;
	}

	public Double getDefaultLong() {
		return defaultLong;
	}

	public void setDefaultLong(Double defaultLong) {
		this.defaultLong = defaultLong;
	}

	public Double getDefaultLat() {
		return defaultLat;
	}

	public void setDefaultLat(Double defaultLat) {
		this.defaultLat = defaultLat;
	}
    
}
