package org.dorrodor.services.onboarding;

/**
 * What onboarding did to one member's account in one system (the forum or DorroDor).
 */
public enum Status {
	CREATED, UPDATED, DELETED, UNCHANGED
}
