package org.dorrodor.services.importer.gpx.domain;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The root of a GPX 1.0 document: its description, waypoints, routes and tracks. Child elements
 * that are not bound here (cmt, src, url, magvar and the like) are skipped when reading.
 * propOrder fixes the element order used when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "desc", "author", "email", "time", "bounds", "wpt", "rte", "trk" })
@XmlRootElement(name = "gpx")
public class Gpx {

	protected String name;
	protected String desc;
	protected String author;
	protected String email;
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar time;
	protected BoundsType bounds;
	protected List<Wpt> wpt;
	protected List<Rte> rte;
	protected List<Trk> trk;
	// The schema fixes the version at 1.0; a new instance starts with it.
	@XmlAttribute(name = "version", required = true)
	protected String version = "1.0";
	// Required by the schema; left unwritten while it is null.
	@XmlAttribute(name = "creator", required = true)
	protected String creator;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String value) {
		this.desc = value;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String value) {
		this.author = value;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String value) {
		this.email = value;
	}

	public XMLGregorianCalendar getTime() {
		return time;
	}

	public void setTime(XMLGregorianCalendar value) {
		this.time = value;
	}

	public BoundsType getBounds() {
		return bounds;
	}

	public void setBounds(BoundsType value) {
		this.bounds = value;
	}

	// The lists are created on first access and returned live; they are never null.
	public List<Wpt> getWpt() {
		if (wpt == null) {
			wpt = new ArrayList<Wpt>();
		}
		return this.wpt;
	}

	public List<Rte> getRte() {
		if (rte == null) {
			rte = new ArrayList<Rte>();
		}
		return this.rte;
	}

	public List<Trk> getTrk() {
		if (trk == null) {
			trk = new ArrayList<Trk>();
		}
		return this.trk;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String value) {
		this.version = value;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String value) {
		this.creator = value;
	}

	/**
	 * A waypoint.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "wptType", propOrder = { "ele", "time", "name", "desc", "sym" })
	public static class Wpt {

		protected BigDecimal ele;
		@XmlSchemaType(name = "dateTime")
		protected XMLGregorianCalendar time;
		protected String name;
		protected String desc;
		protected String sym;
		// WGS84 decimal degrees; the schema bounds them, but the setters do not check the range.
		@XmlAttribute(name = "lat", required = true)
		protected BigDecimal lat;
		@XmlAttribute(name = "lon", required = true)
		protected BigDecimal lon;

		public BigDecimal getEle() {
			return ele;
		}

		public void setEle(BigDecimal value) {
			this.ele = value;
		}

		public XMLGregorianCalendar getTime() {
			return time;
		}

		public void setTime(XMLGregorianCalendar value) {
			this.time = value;
		}

		public String getName() {
			return name;
		}

		public void setName(String value) {
			this.name = value;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String value) {
			this.desc = value;
		}

		public String getSym() {
			return sym;
		}

		public void setSym(String value) {
			this.sym = value;
		}

		public BigDecimal getLat() {
			return lat;
		}

		public void setLat(BigDecimal value) {
			this.lat = value;
		}

		public BigDecimal getLon() {
			return lon;
		}

		public void setLon(BigDecimal value) {
			this.lon = value;
		}

	}

	/**
	 * A route: an ordered list of route points leading to a destination.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "name", "desc", "rtept" })
	public static class Rte {

		protected String name;
		protected String desc;
		protected List<Rtept> rtept;

		public String getName() {
			return name;
		}

		public void setName(String value) {
			this.name = value;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String value) {
			this.desc = value;
		}

		// No setter: callers change the live list this getter returns; it is never null.
		public List<Rtept> getRtept() {
			if (rtept == null) {
				rtept = new ArrayList<Rtept>();
			}
			return this.rtept;
		}

		/**
		 * A route point.
		 */
		// A route point holds the same as a waypoint.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Rtept extends Wpt {
		}
	}

	/**
	 * A track: one or more segments of track points.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "name", "desc", "trkseg" })
	public static class Trk {

		protected String name;
		protected String desc;
		protected List<Trkseg> trkseg;

		public String getName() {
			return name;
		}

		public void setName(String value) {
			this.name = value;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String value) {
			this.desc = value;
		}

		// No setter: callers change the live list this getter returns; it is never null.
		public List<Trkseg> getTrkseg() {
			if (trkseg == null) {
				trkseg = new ArrayList<Trkseg>();
			}
			return this.trkseg;
		}

		/**
		 * A track segment: track points that are logically connected, in order.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "trkpt" })
		public static class Trkseg {

			protected List<Trkpt> trkpt;

			// Created on first access and returned live; never null.
			public List<Trkpt> getTrkpt() {
				if (trkpt == null) {
					trkpt = new ArrayList<Trkpt>();
				}
				return this.trkpt;
			}

			/**
			 * A track point.
			 */
			// A track point holds the same as a waypoint.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Trkpt extends Wpt {
			}
		}
	}

}
