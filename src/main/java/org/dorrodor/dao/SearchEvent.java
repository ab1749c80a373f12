/*
 * Base for logged searches: every subclass is stored in the one search_event table, and the
 * search_type column decides which subclass a loaded row becomes. The database assigns the id on
 * insert, so getId returns null until the event has been saved.
 */
package org.dorrodor.dao;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

@Entity
@Table(name="search_event")
@Inheritance(strategy=InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name="search_type")
public abstract class SearchEvent {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name="id")
	private Integer id;
	
	/**
	 * Email and search date are declared non-nullable, while zoom and function may stay null.
	 */
	@Column(name="email_address", nullable = false)
	private String email;
	
	@Column(name="search_date", nullable = false)
	private Date searchDate;
	
	@Column(name="zoom")
	private Long zoom;
	
	@Column(name="function")
	private String function;
	
	/** For the persistence provider, which fills the fields of a loaded row. */
	protected SearchEvent() {
	}

	/**
	 * Leaves id null so the database can assign it.
	 */
	public SearchEvent(String email, Date searchDate, Long zoom, String function) {
		this.email = email;
		this.searchDate = searchDate;
		this.zoom = zoom;
		this.function = function;
	}

	public Integer getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public Date getSearchDate() {
		return searchDate;
	}

	public Long getZoom() {
		return zoom;
	}
	
}
