package org.dorrodor.dao;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Read-only row of the system_summary view: per council area its name, code, number of tracks
 * and their total length, computed from the prow table.
 */
@Entity
@Table(name = "system_summary")
public class SystemSummaryEntity {

	@Id
	@Column(name = "area")
	private String area;

	@Column(name = "name")
	private String name;

	@Column(name = "number")
	private Integer number;

	@Column(name = "total_length")
	private Double totalLength;

	public String getArea() {
		return area;
	}

	public String getName() {
		return name;
	}

	public Integer getNumber() {
		return number;
	}

	public Double getTotalLength() {
		return totalLength;
	}
}
