package org.dorrodor.domain;

/**
 * Evidence of use of one path, as a member reports it. The path is named by area, key and
 * prowType; type is the kind of vehicle driven.
 */
public class UserEvidence {

	/**
	 * Null until the evidence is stored.
	 */
	private Integer id;

	private String userId;

	private String area;

	private String key;

	private String prowType;

	private String type;

	/**
	 * Kept as text in the form DateService formats and parses.
	 */
	private String dateDriven;

	private String direction;

	private String notes;

	private Integer numberOfVehicles;

	/**
	 * Wrappers default to false, so a request that leaves them out reports neither.
	 */
	private Boolean blocked = Boolean.FALSE;

	private Boolean hazard = Boolean.FALSE;

	/**
	 * True only when the evidence belongs to the user asking for it.
	 */
	private boolean editable = false;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getProwType() {
		return prowType;
	}

	public void setProwType(String prowType) {
		this.prowType = prowType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDateDriven() {
		return dateDriven;
	}

	public void setDateDriven(String dateDriven) {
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

	public boolean getEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public String toString() {
		return "UserEvidence [id=" + id + ", userId=" + userId + ", area=" + area + ", key=" + key
				+ ", prowType=" + prowType + ", type=" + type + ", dateDriven=" + dateDriven
				+ ", direction=" + direction + ", notes=" + notes + ", numberOfVehicles=" + numberOfVehicles
				+ ", blocked=" + blocked + ", hazard=" + hazard + "]";
	}
}
