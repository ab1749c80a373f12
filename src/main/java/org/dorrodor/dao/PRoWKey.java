/*
 * Holds the three columns that together name a track, as an embedded JPA key. Its equals and
 * hashCode both go over type, key and area with nulls allowed, so two keys built from the same
 * three strings match in hash maps and sets.
 */
package org.dorrodor.dao;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite key of a track: its type, its key within the area and the area (council) code.
 * Equal keys name the same track.
 */
@Embeddable
public class PRoWKey implements Serializable {

	private static final long serialVersionUID = 3165411246329487211L;

	@Column(name = "prow_type", length = 20)
	private String type;

	@Column(name = "prow_key", length = 50)
	private String key;

	@Column(name = "area", length = 20)
	private String area;

	public PRoWKey() {
	}

	public PRoWKey(String type, String key, String area) {
		this.type = type;
		this.key = key;
		this.area = area;
	}

	public String getType() {
		return type;
	}

	/**
	 * These setters change fields that hashCode reads, so a key already stored in a hash set or
	 * map cannot be found there after one is called.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	@Override
	public int hashCode() {
		// A null field adds 0, so a key with all three fields null hashes to 0.
		int result = (type == null) ? 0 : type.hashCode();
		result = 31 * result + ((key == null) ? 0 : key.hashCode());
		return 31 * result + ((area == null) ? 0 : area.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PRoWKey)) {
			return false;
		}
		PRoWKey other = (PRoWKey) obj;
		return same(type, other.type) && same(key, other.key) && same(area, other.area);
	}

	/**
	 * Two nulls count as the same; a null and a non-null never do.
	 */
	private static boolean same(String a, String b) {
		return (a == null) ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		return "PRoWKey [type=" + type + ", key=" + key + ", area=" + area + "]";
	}
}
