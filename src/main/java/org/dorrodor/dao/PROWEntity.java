/*
 * Maps one row of the prow table, identified by an embedded composite key, to an object that
 * Spring Data repositories load and store. Besides descriptive columns it holds start, finish and
 * one-way coordinates and a many-to-one link to a file row. It also holds two eagerly loaded child
 * lists, restrictions and user evidence, both joined on the three key columns prow_key, area and
 * prow_type. The key has no generator, so it must be assigned before the entity is saved. Apart
 * from toString, every method only reads or writes one field.
 */
package org.dorrodor.dao;

import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Domain object representing PROW.
 * 
 */
@Entity
@Table(name = "prow")
public class PROWEntity {

	/**
	 * Composite identifier whose parts the repository queries reach as key.area, key.key and
	 * key.type; the child list joins use the matching columns prow_key, area and prow_type.
	 */
	@EmbeddedId
	private PRoWKey key;

	@Basic
	@Column(name = "prow_name", length = 255)
	private String name;

	@Basic
	@Column(name = "prow_status", length = 20)
	private String status;
	
	@Basic
	@Column(name = "parish", length = 40)
	private String parish;
	
	@Basic
	@Column(name = "width")
	private Double width;

	@Basic
	@Column(name = "unit_id", length = 20)
	private String unitId;
	
	@Basic
	@Column(name = "parish_id", length = 20)
	private String parishId;
	
	@Basic
	@Column(name = "prow_number", length = 20)
	private String number;
	
	@Basic
	@Column(name = "rwattkey", length = 20)
	private String RWATTRKEY;
	
	@Basic
	@Column(name = "url", length = 20)
	private String url;
	
	@Basic
	@Column(name = "confirmed_type", length = 20)
	private String confirmedType;
	
	/**
	 * Primitive, so a newly built entity holds false until it is set.
	 */
	@Basic
	@Column(name = "bvpi", length = 1)
	private boolean bvpi;

	@Basic
	@Column(name = "start_longitude", length = 20)
	private Double startLongitude;
	
	@Basic
	@Column(name = "start_latitude", length = 20)
	private Double startLatitude;
	
	@Basic
	@Column(name = "finish_longitude", length = 20)
	private Double finishLongitude;
	
	@Basic
	@Column(name = "finish_latitude", length = 20)
	private Double finishLatitude;
	
	/**
	 * Held as a single text value of up to 4000 characters; this class does not parse it.
	 */
	@Basic
	@Column(name = "waypoints", length = 4000)
	private String waypoints;
	
	@Basic
	@Column(name = "length")
	private Double length;
	
	@Basic
	@Column(name = "create_date")
	private Date createDate;
	
	@Basic
	@Column(name = "update_date")
	private Date updateDate;
	
	/**
	 * Many PROW rows may point to one file row: file_id refers to that row's id under the
	 * constraint FK_FILE.
	 */
	@Basic
	@ManyToOne
	@JoinColumn(foreignKey = @ForeignKey(name = "FK_FILE"), name = "file_id", referencedColumnName = "id")
	private FileEntity file;

	@Basic
	@Column(name = "quality")
	private Integer quality;

	@Basic
	@Column(name = "description")
	private String description;
	
	
	@Basic
	@Column(name = "usrn", length = 20)
	private String usrn;

	@Basic
	@Column(name = "surface", length = 40)
	private String surface;

	/**
	 * Like ford, gates and oneWay below, a primitive flag that starts as false on a new entity.
	 */
	@Basic
	@Column(name = "scratchy", length = 1)
	private boolean scratchy;

	@Basic
	@Column(name = "ford", length = 1)
	private boolean ford;

	@Basic
	@Column(name = "gates", length = 1)
	private boolean gates;

	@Basic
	@Column(name = "one_way", length = 1)
	private boolean oneWay;

	/**
	 * These are independent of the route's start and finish coordinates. All four one-way values
	 * are wrappers and may be null.
	 */
	@Basic
	@Column(name = "one_way_start_latitude")
	private Double oneWayStartLatitude;

	@Basic
	@Column(name = "one_way_start_longitude")
	private Double oneWayStartLongitude;

	@Basic
	@Column(name = "one_way_finish_latitude")
	private Double oneWayFinishLatitude;

	@Basic
	@Column(name = "one_way_finish_longitude")
	private Double oneWayFinishLongitude;

	/**
	 * Only a setter exists for this field, and toString leaves it out.
	 */
	@Basic
	@Column(name = "updated_by")
	private String updatedBy;

	// Both lists are eager: each is read by its own select, as Hibernate cannot join-fetch two lists.
	@Fetch(FetchMode.SELECT)
	@OneToMany(fetch = FetchType.EAGER)
	@JoinColumns(foreignKey=@ForeignKey( name = "FK_RESTRICTION"),value = { 
		@JoinColumn(name = "prow_key", referencedColumnName = "prow_key", nullable = false), 
		@JoinColumn(name = "area", referencedColumnName = "area", nullable = false), 
		@JoinColumn(name = "prow_type", referencedColumnName = "prow_type", nullable = false) })
	private List<RestrictionEntity> troList;
	
	
	/**
	 * Loaded by a separate select, like the restriction list. The evidence is sorted on its
	 * dateDriven property in descending order, so the highest date comes first. It uses the same
	 * three join columns as the restriction list, under the constraint name FK_EVIDENCE.
	 */
	@Fetch(FetchMode.SELECT)
	@OrderBy("dateDriven desc")
	@OneToMany(fetch = FetchType.EAGER)
	@JoinColumns(foreignKey=@ForeignKey( name = "FK_EVIDENCE"), value = { 
		@JoinColumn(name = "prow_key", referencedColumnName = "prow_key", nullable = false), 
		@JoinColumn(name = "area", referencedColumnName = "area", nullable = false), 
		@JoinColumn(name = "prow_type", referencedColumnName = "prow_type", nullable = false) })
	private List<UserEvidenceEntity> usageList;

	/**
	 * Returns the held key object itself, so changes made to it are seen by this entity.
	 */
	public PRoWKey getKey() {
		return key;
	}

	public void setKey(PRoWKey key) {
		this.key = key;
	}

	

	public Double getWidth() {
		return width;
	}

	public void setWidth(Double width) {
		this.width = width;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getParish() {
		return parish;
	}

	public void setParish(String parish) {
		this.parish = parish;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getParishId() {
		return parishId;
	}

	public void setParishId(String parishId) {
		this.parishId = parishId;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getRWATTRKEY() {
		return RWATTRKEY;
	}

	public void setRWATTRKEY(String rWATTRKEY) {
		RWATTRKEY = rWATTRKEY;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getConfirmedType() {
		return confirmedType;
	}

	public void setConfirmedType(String confirmedType) {
		this.confirmedType = confirmedType;
	}

	public boolean isBvpi() {
		return bvpi;
	}

	public void setBvpi(boolean bvpi) {
		this.bvpi = bvpi;
	}

	public Double getStartLongitude() {
		return startLongitude;
	}

	public void setStartLongitude(Double startLongitude) {
		this.startLongitude = startLongitude;
	}

	public Double getStartLatitude() {
		return startLatitude;
	}

	public void setStartLatitude(Double startLatitude) {
		this.startLatitude = startLatitude;
	}

	public Double getFinishLongitude() {
		return finishLongitude;
	}

	public void setFinishLongitude(Double finishLongitude) {
		this.finishLongitude = finishLongitude;
	}

	public Double getFinishLatitude() {
		return finishLatitude;
	}

	public void setFinishLatitude(Double finishLatitude) {
		this.finishLatitude = finishLatitude;
	}

	public String getWaypoints() {
		return waypoints;
	}

	public void setWaypoints(String waypoints) {
		this.waypoints = waypoints;
	}

	/**
	 * After loading, holds the restrictions whose prow_key, area and prow_type columns equal this
	 * row's key.
	 */
	public List<RestrictionEntity> getTroList() {
		return troList;
	}

	/**
	 * This side declares the join columns, and RestrictionEntity maps them read-only. The list set
	 * here is therefore what links restriction rows to this PROW when it is saved.
	 */
	public void setTroList(List<RestrictionEntity> troList) {
		this.troList = troList;
	}

	
	/**
	 * Ordered newest dateDriven first when loaded from the database; a list set through the setter
	 * keeps whatever order it was given.
	 */
	public List<UserEvidenceEntity> getUsageList() {
		return usageList;
	}

	public void setUsageList(List<UserEvidenceEntity> usageList) {
		this.usageList = usageList;
	}

	public Double getLength() {
		return length;
	}

	public void setLength(Double length) {
		this.length = length;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * Returns the associated file row, or null when file_id is empty.
	 */
	public FileEntity getFile() {
		return file;
	}

	public void setFile(FileEntity file) {
		this.file = file;
	}

	public Integer getQuality() {
		return quality;
	}

	public void setQuality(Integer quality) {
		this.quality = quality;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUsrn() {
		return usrn;
	}

	public void setUsrn(String usrn) {
		this.usrn = usrn;
	}

	public String getSurface() {
		return surface;
	}

	public void setSurface(String surface) {
		this.surface = surface;
	}

	public boolean isScratchy() {
		return scratchy;
	}

	public void setScratchy(boolean scratchy) {
		this.scratchy = scratchy;
	}

	public boolean isFord() {
		return ford;
	}

	public void setFord(boolean ford) {
		this.ford = ford;
	}

	public boolean isGates() {
		return gates;
	}

	public void setGates(boolean gates) {
		this.gates = gates;
	}

	public boolean isOneWay() {
		return oneWay;
	}

	public void setOneWay(boolean oneWay) {
		this.oneWay = oneWay;
	}

	public Double getOneWayStartLatitude() {
		return oneWayStartLatitude;
	}

	public void setOneWayStartLatitude(Double oneWayStartLatitude) {
		this.oneWayStartLatitude = oneWayStartLatitude;
	}

	public Double getOneWayStartLongitude() {
		return oneWayStartLongitude;
	}

	public void setOneWayStartLongitude(Double oneWayStartLongitude) {
		this.oneWayStartLongitude = oneWayStartLongitude;
	}

	public Double getOneWayFinishLatitude() {
		return oneWayFinishLatitude;
	}

	public void setOneWayFinishLatitude(Double oneWayFinishLatitude) {
		this.oneWayFinishLatitude = oneWayFinishLatitude;
	}

	public Double getOneWayFinishLongitude() {
		return oneWayFinishLongitude;
	}

	public void setOneWayFinishLongitude(Double oneWayFinishLongitude) {
		this.oneWayFinishLongitude = oneWayFinishLongitude;
	}

	/**
	 * There is no matching getter in this class.
	 */
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	@Override
	public String toString() {
		// The troList and usageList values are printed through each element's own toString, so the
		// text grows with the number of loaded restrictions and evidence records. The fields from
		// usrn onward, including the one-way coordinates and updatedBy, are not included.
		return "PROWEntity [key=" + key + ", name=" + name + ", status=" + status + ", parish=" + parish + ", width="
				+ width + ", unitId=" + unitId + ", parishId=" + parishId + ", number=" + number + ", RWATTRKEY="
				+ RWATTRKEY + ", url=" + url + ", confirmedType=" + confirmedType + ", bvpi=" + bvpi + ", startLongitude="
				+ startLongitude + ", startLatitude=" + startLatitude + ", finishLongitude=" + finishLongitude
				+ ", finishLatitude=" + finishLatitude + ", waypoints=" + waypoints + ", length=" + length
				+ ", createDate=" +createDate + ", updateDate=" + updateDate + ", file=" + file + ", quality=" + quality
				+ ", description=" + description + ", troList=" + troList + ", usageList=" + usageList + "]";
	}

	
}
