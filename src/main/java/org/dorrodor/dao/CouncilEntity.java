package org.dorrodor.dao;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A council (area) whose tracks the service holds, keyed by its area code.
 */
@Entity
@Table(name = "council")
public class CouncilEntity {

	@Id
	@Column(name = "area", length = 20)
	private String key;

	@Basic
	@Column(name = "name", length = 255)
	private String name;

	/**
	 * Only councils with reporting enabled and a mailing list get the restriction report.
	 */
	@Basic
	@Column(name = "reporting_enabled", length = 1)
	private boolean reportingEnabled;

	@Basic
	@Column(name = "mailing_list", length = 1000)
	private String mailingList;

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public boolean isReportingEnabled() {
		return reportingEnabled;
	}

	public String getMailingList() {
		return mailingList;
	}
}
