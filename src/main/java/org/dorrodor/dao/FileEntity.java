/*
 * Maps each file load to the file table through plain setters, with the database supplying the id
 * on insert. The name, the area and the file's own date are strings, while the load time is a
 * Date, so each column keeps the form it arrived in.
 */
package org.dorrodor.dao;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One row per loaded file; each track saved from it points here through file_id.
 */
@Entity
@Table(name = "file")
public class FileEntity {

	/**
	 * Under IDENTITY a new instance has a null id until its row is inserted and the generated
	 * value is read back, so the id is only there to use after that insert.
	 */
	@Id
	@Column(name = "id")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	@Basic
	@Column(name = "filename", length = 255)
	private String filename;

	/**
	 * Area code of the load, 20 characters long like a council's key.
	 */
	@Basic
	@Column(name = "area", length = 20)
	private String area;

	/**
	 * The file's own date is kept as text up to 20 characters, not parsed into a Date like the
	 * load time.
	 */
	@Basic
	@Column(name = "file_date", length = 20)
	private String fileDateTimeStamp;

	@Basic
	@Column(name = "load_date")
	private Date loadDateTimeStamp;

	@Basic
	@Column(name = "loaded_by", length = 255)
	private String loadedBy;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getFileDateTimeStamp() {
		return fileDateTimeStamp;
	}

	public void setFileDateTimeStamp(String fileDateTimeStamp) {
		this.fileDateTimeStamp = fileDateTimeStamp;
	}

	public Date getLoadDateTimeStamp() {
		return loadDateTimeStamp;
	}

	public void setLoadDateTimeStamp(Date loadDateTimeStamp) {
		this.loadDateTimeStamp = loadDateTimeStamp;
	}

	public String getLoadedBy() {
		return loadedBy;
	}

	public void setLoadedBy(String loadedBy) {
		this.loadedBy = loadedBy;
	}

	@Override
	public String toString() {
		// Only id, filename and area are printed; the dates and the loader are left out.
		return "FileEntity [id=" + id + ", filename=" + filename + ", area=" + area + "]";
	}
}
