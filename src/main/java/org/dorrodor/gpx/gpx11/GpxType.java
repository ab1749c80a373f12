package org.dorrodor.gpx.gpx11;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The content of a GPX 1.1 document: its waypoints, routes and tracks. The metadata element is
 * not bound and is skipped when reading. The root element itself is declared in ObjectFactory,
 * so a document unmarshals to a JAXBElement wrapping this type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "gpxType", propOrder = { "wpt", "rte", "trk", "extensions" })
public class GpxType {

	protected List<WptType> wpt;
	protected List<RteType> rte;
	protected List<TrkType> trk;
	protected ExtensionsType extensions;
	// The schema fixes the version at 1.1; a new instance starts with it.
	@XmlAttribute(name = "version", required = true)
	protected String version = "1.1";
	@XmlAttribute(name = "creator", required = true)
	protected String creator;

	// The lists are created on first access and returned live; they are never null.
	public List<WptType> getWpt() {
		if (wpt == null) {
			wpt = new ArrayList<WptType>();
		}
		return this.wpt;
	}

	public List<RteType> getRte() {
		if (rte == null) {
			rte = new ArrayList<RteType>();
		}
		return this.rte;
	}

	public List<TrkType> getTrk() {
		if (trk == null) {
			trk = new ArrayList<TrkType>();
		}
		return this.trk;
	}

	public ExtensionsType getExtensions() {
		return extensions;
	}

	public void setExtensions(ExtensionsType value) {
		this.extensions = value;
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

}
