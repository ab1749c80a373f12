/*
 * Holds the column header texts of the member CSV export. importUsers looks up each field by one
 * of these names, so each must match the header row exactly or that lookup fails.
 */
package org.dorrodor.services.onboarding.mojo;

public interface HeaderNames
{

	public static final String MEMBERSHIP_TYPE = "Membership";
	public static final String FIRST_NAME = "First name";
	public static final String MIDDLE_NAME = "Middle Name / Initial";
	public static final String SURNAME = "Last name";
	public static final String ADDRESS_LINE_1 = "Address Line 1";
	public static final String ADDRESS_LINE_2 = "Address Line 2";
	public static final String TOWN = "Town";
	public static final String COUNTY = "County";
	public static final String POSTCODE = "Postcode";
	public static final String MOBILE_NUMBER = "Mobile number";
	public static final String EMAIL_ADDRESS = "Email";
	public static final String DONATION = "Donation (\u00a3)";
	public static final String MEMBER_NUMBER = "Member number";
	/**
	 * The length of this column's value decides the date pattern used for both the expiry and
	 * member-since values.
	 */
	public static final String EXPIRY_DATE = "Expires on";
	public static final String SYSTEM_EMAIL = "System email";
	public static final String RENEWED_ON = "Renewed on";
	public static final String MEMBER_SINCE = "Member since";
	/**
	 * Its value becomes the membership role, which decides the stored role and gives an Admin the
	 * far-off expiry on creation.
	 */
	public static final String SITE_ROLE = "Site role";
	public static final String LINKED_TO = "Linked To";
	public static final String MEMBERSHIP_STATE = "Membership state";
	public static final String MEMBER_MOJO_ID = "membermojo ID";
	public static final String LEAD_MEMBERMOJO_ID = "Lead membermojo ID";
	public static final String SHORT_URL = "Short URL";




}
