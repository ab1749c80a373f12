/*
 * Maps the restriction_list columns for reports: a restriction's area, track key and type, free
 * text, the permanence flag, and the tro fields with start and finish coordinates, dates and a
 * seasonal day-and-month window. Each column has a plain getter and setter with no checks or
 * conversion. RestrictionReportRepository loads these by id or lists them by area.
 */
package org.dorrodor.dao.reports;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Maps rows of restriction_list, one for each restriction, identified by the restriction's id.
 */
@Entity
@Table(name="restriction_list")
public class RestrictionReportEntity {

	/**
	 * Assigned, not generated: a new instance needs its id set before it is saved, and saving one
	 * whose id already exists overwrites that row.
	 */
	@Column(name="id")
	@Id
	private Integer id;

	/**
	 * findRestrictionsByArea compares this value with plain equality, not a pattern match.
	 */
	@Column(name="area")
	@Basic
	private String area;
	
	/**
	 * Several rows may share a prow_key: one for each restriction on the track.
	 */
	@Column(name="prow_key")
	@Basic
	private String prowKey;
	
	@Column(name="prow_type")
	@Basic
	private String prowType;
	
	/**
	 * The declared lengths here and on tro_link and exceptions only shape a generated schema; the
	 * entity itself neither trims nor rejects longer text.
	 */
	@Column(name="details",length=255)
	@Basic
	private String details;
	
	@Column(name="notes")
	@Basic
	private String notes;
	
	/**
	 * Declared non-nullable, so writing a row with this left null fails. The property keeps the
	 * pernament spelling in JPQL and bean access.
	 */
	@Column(name="pernament",nullable=false,length=1)
	@Basic
	private Boolean pernament;
	
	/**
	 * The four coordinate columns are each nullable and set independently, so a row can carry a
	 * start point with no finish point.
	 */
	@Column(name="tro_start_longitude")
	@Basic
	private Double startLongitude;
	
	@Column(name="tro_finish_longitude")
	@Basic
	private Double finishLongitude;
	
	@Column(name="tro_start_latitude")
	@Basic
	private Double startLatitude;
	
	@Column(name="tro_finish_latitude")
	@Basic
	private Double finishLatitude;
	
	/**
	 * Nullable, unlike troSeasonal below, so it has three states: true, false or unset.
	 */
	@Column(name="tro")
	@Basic
	private Boolean tro;
	
	@Column(name="tro_date")
	@Basic
	private Date troDate;
	
	/**
	 * Non-nullable, so it needs a value even on rows where tro is false or null.
	 */
	@Column(name="tro_seasonal",nullable=false,length=1)
	@Basic
	private Boolean troSeasonal;
	
	@Column(name="tro_start_date")
	@Basic
	private Date troStartDate;
	
	@Column(name="tro_end_date")
	@Basic
	private Date troEndDate;
	
	/**
	 * The field and its accessors keep the troSeson spelling, which is the property name JPQL must
	 * use.
	 */
	@Column(name="tro_season_start_day")
	@Basic
	private Integer troSesonStartDay;
	
	/**
	 * Maps to tro_seas_start_month, a shorter name than the other season columns use, so native
	 * SQL on this table must use that name.
	 */
	@Column(name="tro_seas_start_month")
	@Basic
	private Integer troSeasonStartMonth;
	
	/**
	 * Season day and month values are plain Integers with no range check, so a month of 13, for
	 * example, is stored as given.
	 */
	@Column(name="tro_season_end_day")
	@Basic
	private Integer troSeasonEndDay;
	
	@Column(name="tro_season_end_month")
	@Basic
	private Integer troSeasonEndMonth;
	
	@Column(name="tro_link",length=250)
	@Basic
	private String troLink;
	
	@Column(name="exceptions",length=10)
	@Basic
	private String exceptions;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getProwKey() {
		return prowKey;
	}

	public void setProwKey(String prowKey) {
		this.prowKey = prowKey;
	}

	public String getProwType() {
		return prowType;
	}

	public void setProwType(String prowType) {
		this.prowType = prowType;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Boolean getPernament() {
		return pernament;
	}

	public void setPernament(Boolean pernament) {
		this.pernament = pernament;
	}

	public Double getStartLongitude() {
		return startLongitude;
	}

	public void setStartLongitude(Double startLongitude) {
		this.startLongitude = startLongitude;
	}

	public Double getFinishLongitude() {
		return finishLongitude;
	}

	public void setFinishLongitude(Double finishLongitude) {
		this.finishLongitude = finishLongitude;
	}

	public Double getStartLatitude() {
		return startLatitude;
	}

	public void setStartLatitude(Double startLatitude) {
		this.startLatitude = startLatitude;
	}

	public Double getFinishLatitude() {
		return finishLatitude;
	}

	public void setFinishLatitude(Double finishLatitude) {
		this.finishLatitude = finishLatitude;
	}

	public Boolean getTro() {
		return tro;
	}

	public void setTro(Boolean tro) {
		this.tro = tro;
	}

	public Date getTroDate() {
		return troDate;
	}

	public void setTroDate(Date troDate) {
		this.troDate = troDate;
	}

	public Boolean getTroSeasonal() {
		return troSeasonal;
	}

	public void setTroSeasonal(Boolean troSeasonal) {
		this.troSeasonal = troSeasonal;
	}

	public Date getTroStartDate() {
		return troStartDate;
	}

	public void setTroStartDate(Date troStartDate) {
		this.troStartDate = troStartDate;
	}

	public Date getTroEndDate() {
		return troEndDate;
	}

	public void setTroEndDate(Date troEndDate) {
		this.troEndDate = troEndDate;
	}

	public Integer getTroSesonStartDay() {
		return troSesonStartDay;
	}

	public void setTroSesonStartDay(Integer troSesonStartDay) {
		this.troSesonStartDay = troSesonStartDay;
	}

	public Integer getTroSeasonStartMonth() {
		return troSeasonStartMonth;
	}

	public void setTroSeasonStartMonth(Integer troSeasonStartMonth) {
		this.troSeasonStartMonth = troSeasonStartMonth;
	}

	public Integer getTroSeasonEndDay() {
		return troSeasonEndDay;
	}

	public void setTroSeasonEndDay(Integer troSeasonEndDay) {
		this.troSeasonEndDay = troSeasonEndDay;
	}

	public Integer getTroSeasonEndMonth() {
		return troSeasonEndMonth;
	}

	public void setTroSeasonEndMonth(Integer troSeasonEndMonth) {
		this.troSeasonEndMonth = troSeasonEndMonth;
	}

	public String getTroLink() {
		return troLink;
	}

	public void setTroLink(String troLink) {
		this.troLink = troLink;
	}

	public String getExceptions() {
		return exceptions;
	}

	public void setExceptions(String exceptions) {
		this.exceptions = exceptions;
	}
}
