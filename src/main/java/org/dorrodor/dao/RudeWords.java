package org.dorrodor.dao;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A word that may not appear in a member's notes.
 */
@Entity
@Table(name = "rude_words")
public class RudeWords {

	@Id
	@Column(name = "id")
	private Integer id;

	@Column(name = "word", length = 100)
	private String word;

	public String getWord() {
		return word;
	}
}
