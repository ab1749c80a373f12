/*
 * Maps one row of user_evidence, the record of a drive along a track, and links it to its
 * PROWEntity through a three-column join. The setters fill in the details of the drive. The join
 * columns are read-only on this side, so setEntity links the objects in memory but never writes
 * which track the row belongs to.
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

/**
 * A member's evidence of use of a track. The track's key columns are written through the
 * track's usage list, as for RestrictionEntity.
 */
@Entity
@Table(name = "user_evidence")
public class UserEvidenceEntity {

	/**
	 * Under IDENTITY the id stays null until the row is inserted.
	 */
	@Id
	@Column(name = "id")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	@Basic
	@Column(name = "date_driven")
	private Date dateDriven;

	@Basic
	@Column(name = "direction", length = 20)
	private String direction;

	/**
	 * Free text of up to 4000 characters as mapped here.
	 */
	@Basic
	@Column(name = "notes", length = 4000)
	private String notes;

	@Basic
	@Column(name = "number_of_vehicles")
	private Integer numberOfVehicles;

	@Basic
	@Column(name = "user_id", length = 255)
	private String userId;

	@Basic
	@Column(name = "vehicle_type", length = 50)
	private String vehicleType;

	/**
	 * These are boxed Booleans, so a null column comes back as null rather than false, and
	 * unboxing it without a check would throw.
	 */
	@Basic
	@Column(name = "blocked", length = 1)
	private Boolean blocked;

	@Basic
	@Column(name = "hazard", length = 1)
	private Boolean hazard;

	/**
	 * The three join columns repeat the track's composite key; with insertable and updatable
	 * false, changing entity never writes prow_key, area or prow_type, and FK_EVIDENCE only names
	 * the foreign key constraint.
	 */
	@ManyToOne
	@JoinColumns(foreignKey = @ForeignKey(name = "FK_EVIDENCE"), value = {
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

	public Date getDateDriven() {
		return dateDriven;
	}

	public void setDateDriven(Date dateDriven) {
		this.dateDriven = dateDriven;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Integer getNumberOfVehicles() {
		return numberOfVehicles;
	}

	public void setNumberOfVehicles(Integer numberOfVehicles) {
		this.numberOfVehicles = numberOfVehicles;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public Boolean getBlocked() {
		return blocked;
	}

	public void setBlocked(Boolean blocked) {
		this.blocked = blocked;
	}

	public Boolean getHazard() {
		return hazard;
	}

	public void setHazard(Boolean hazard) {
		this.hazard = hazard;
	}

	public PROWEntity getEntity() {
		return entity;
	}

	public void setEntity(PROWEntity entity) {
		this.entity = entity;
	}

	@Override
	public String toString() {
		// Prints only id, date and user, leaving out the notes and the linked track.
		return "UserEvidenceEntity [id=" + id + ", dateDriven=" + dateDriven + ", userId=" + userId + "]";
	}
}
