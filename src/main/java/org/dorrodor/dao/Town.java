/*
 * Maps the towns table for reading: the class has getters only, so rows are loaded and never built
 * or changed through it.
 */
package org.dorrodor.dao;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A gazetteer entry: a town or village with its county and WGS84 position.
 */
@Entity
@Table(name = "towns")
public class Town {

	@Id
	@Column(name = "id")
	private Integer id;

	@Column(name = "name", length = 100)
	private String name;

	@Column(name = "county", length = 100)
	private String county;

	/**
	 * Latitude and longitude are wrappers, so a row with no position gives null rather than zero.
	 */
	@Column(name = "latitude")
	private Double latitude;

	@Column(name = "longitude")
	private Double longitude;

	public String getName() {
		return name;
	}

	public String getCounty() {
		return county;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}
}
