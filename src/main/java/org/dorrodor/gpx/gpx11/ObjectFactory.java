package org.dorrodor.gpx.gpx11;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXBContext.newInstance with the gpx11 package name finds the bound classes through this
 * registry. It declares the gpx root element, which unmarshals to a JAXBElement wrapping GpxType.
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _Gpx_QNAME = new QName("http://www.topografix.com/GPX/1/1", "gpx");

	public ObjectFactory() {
	}

	public GpxType createGpxType() {
		return new GpxType();
	}

	public WptType createWptType() {
		return new WptType();
	}

	public RteType createRteType() {
		return new RteType();
	}

	public TrkType createTrkType() {
		return new TrkType();
	}

	public TrksegType createTrksegType() {
		return new TrksegType();
	}

	public LinkType createLinkType() {
		return new LinkType();
	}

	public ExtensionsType createExtensionsType() {
		return new ExtensionsType();
	}

	/**
	 * Wraps a GpxType as the gpx root element, ready to marshal.
	 */
	@XmlElementDecl(namespace = "http://www.topografix.com/GPX/1/1", name = "gpx")
	public JAXBElement<GpxType> createGpx(GpxType value) {
		return new JAXBElement<GpxType>(_Gpx_QNAME, GpxType.class, null, value);
	}

}
