/*
 * Holds one member's onboarding state, identified by email address: a status from the SMF side and
 * one from DorroDor, with member name, member type and expiry date. The reporting service hands a
 * collection of these to its status report template.
 */
package org.dorrodor.services.onboarding.domain;

import java.util.Date;

import org.dorrodor.services.onboarding.Status;

public class OnboardingStatus {
	/**
	 * Set only by the constructor and never changed, since there is no setter.
	 */
	private String emailAddress;
	private Status smfStatus;
	private Status dorroDorStatus;
	private String memberName;
	private Date expiryDate;
	private String memberType;

	public OnboardingStatus(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getEmailAddress() {
		return emailAddress;
	}
	public Status getSmfStatus() {
		return smfStatus;
	}
	public void setSmfStatus(Status smfStatus) {
		this.smfStatus = smfStatus;
	}
	public Status getDorroDorStatus() {
		return dorroDorStatus;
	}
	public void setDorroDorStatus(Status dorroDorStatus) {
		this.dorroDorStatus = dorroDorStatus;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public Date getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}
	public String getMemberType() {
		return memberType;
	}
	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	@Override
	public String toString() {
		// Lists every field, showing null for any not yet set.
		return "OnboardingStatus [emailAddress=" + emailAddress
				+ ", smfStatus=" + smfStatus + ", dorroDorStatus="
				+ dorroDorStatus + ", memberName=" + memberName
				+ ", expiryDate=" + expiryDate + ", memberType=" + memberType
				+ "]";
	}



}
