/*
 * Maps one row of the restriction table: its details and notes, whether it is permanent, and
 * optional start and finish coordinates. It also holds TRO data given either as dates or as a
 * seasonal day-and-month range. The row is tied to a PROW through the prow_key, area and prow_type
 * columns. This class maps those columns only for reading, and the PROWEntity restriction list
 * writes them. The id comes from a database identity column.
 */
package org.dorrodor.dao;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "restriction")
public class RestrictionEntity {
	
	
	/**
	 * Null until the row is inserted, when the identity value generated by the database is
	 * assigned.
	 */
	@Id
	@Column(name="id")
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	private Integer id;
	
	@Basic
	@Column(name="details",length=255)
	private String details;
	
	@Basic
	@Column(name="notes")
	private String notes;

	/**
	 * Declared not null, yet held as a Boolean wrapper, so it must be set before saving. A caller
	 * that unboxes it while it is unset gets a NullPointerException.
	 */
	@Basic
	@Column(name="pernament",length=1,nullable=false)
	private Boolean pernament;
	
	@Basic
	@Column(name="start_longitude")
	private Double startLongitude;
	
	@Basic
	@Column(name="finish_longitude")
	private Double finishLongitude;
	
	@Basic
	@Column(name="start_latitude")
	private Double startLatitude;
	
	@Basic
	@Column(name="finish_latitude")
	private Double finishLatitude;
	
	/**
	 * A nullable wrapper; unlike pernament and troSeasonal, this column is not declared not null.
	 */
	@Basic
	@Column(name="tro")
	private Boolean tro;

	@Basic
	@Column(name="tro_date")
	private Date troDate;
	
	/**
	 * The not-null rule on pernament applies here too: it must be set before saving.
	 */
	@Basic
	@Column(name="tro_seasonal",length=1,nullable=false)
	private Boolean troSeasonal;

	@Basic
	@Column(name="tro_start_date")
	private Date troStartDate;

	@Basic
	@Column(name="tro_end_date")
	private Date troEndDate;

	
	/**
	 * The seasonal day and month values are plain nullable integers, and this class applies no
	 * range checks to them.
	 */
	@Basic
	@Column(name="tro_season_start_day")
	private Integer troSesonStartDay;
	
	@Basic
	@Column(name="tro_seas_start_month")
	private Integer troSeasonStartMonth;
	
	@Basic
	@Column(name="tro_season_end_day")
	private Integer troSeasonEndDay;
	
	@Basic
	@Column(name="tro_season_end_month")
	private Integer troSeasonEndMonth;
	
	@Basic
	@Column(name="tro_link",length=250)
	private String troLink;
	
	@Basic
	@Column(name="exceptions",length=10)
	private String exceptions;
	
	/**
	 * Primitive, so false on a new entity, unlike the nullable Boolean flags above; voluntary
	 * behaves the same way.
	 */
	@Basic
	@Column(name="temporary",length=1)
	private boolean temporary;

	@Basic
	@Column(name="voluntary",length=1)
	private boolean voluntary;

	/**
	 * All three join columns are marked insertable=false and updatable=false, so calling setEntity
	 * does not change which PROW a saved row belongs to. That link is written through PROWEntity's
	 * restriction list.
	 */
	@ManyToOne
	@JoinColumns(foreignKey=@ForeignKey( name = "FK_RESTRICTION"),value = { 
			@JoinColumn(name = "prow_key", referencedColumnName = "prow_key", insertable = false, updatable = false), 
            @JoinColumn(name = "area", referencedColumnName = "area", insertable = false, updatable = false), 
            @JoinColumn(name = "prow_type", referencedColumnName = "prow_type", insertable = false, updatable = false) })
	private PROWEntity entity;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	/**
	 * Reads the same field as getPernament, so it may return null.
	 */
	public Boolean isPernament() {
		return pernament;
	}
	
	/**
	 * May return null before troSeasonal is set, even though the column is declared not null.
	 */
	public Boolean isTroSeasonal() {
		return troSeasonal;
	}
	

	public void setTroSeasonal(Boolean troSeasonal) {
		this.troSeasonal = troSeasonal;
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

	public void setFinishLongitude(Double endLongitude) {
		this.finishLongitude = endLongitude;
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

	public void setFinishLatitude(Double endLatitude) {
		this.finishLatitude = endLatitude;
	}

	public Boolean getPernament() {
		return pernament;
	}

	/**
	 * Returns the same field as isTro, including null when it is unset.
	 */
	public Boolean getTro() {
		return tro;
	}

	public PROWEntity getEntity() {
		return entity;
	}

	/**
	 * Only changes the in-memory reference; the stored key columns are not updated from it.
	 */
	public void setEntity(PROWEntity entity) {
		this.entity = entity;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Boolean isTro() {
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
	
	
	
	public boolean isTemporary() {
		return temporary;
	}

	/**
	 * Changing this flag has no effect on the other flags or on the TRO dates.
	 */
	public void setTemporary(boolean temporary) {
		this.temporary = temporary;
	}

	public boolean isVoluntary() {
		return voluntary;
	}

	public void setVoluntary(boolean voluntary) {
		this.voluntary = voluntary;
	}
}
