package org.dorrodor.services.importer.gpx.domain;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXBContext.newInstance with this package name finds this registry to learn which classes it can
 * bind.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.dorrodor.services.importer.gpx.domain
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Gpx.Rte }
     * 
     */
    public Gpx.Rte createGpxRte() {
        // Each create method returns a new, unpopulated object, and every call gives a separate
        // instance.
        return new Gpx.Rte();
    }

    /**
     * Create an instance of {@link BoundsType }
     * 
     */
    public BoundsType createBoundsType() {
        return new BoundsType();
    }

    /**
     * Create an instance of {@link Gpx.Trk.Trkseg }
     * 
     */
    public Gpx.Trk.Trkseg createGpxTrkTrkseg() {
        return new Gpx.Trk.Trkseg();
    }

    /**
     * Create an instance of {@link Gpx }
     * 
     */
    public Gpx createGpx() {
        return new Gpx();
    }

    /**
     * Create an instance of {@link Gpx.Wpt }
     * 
     */
    public Gpx.Wpt createGpxWpt() {
        return new Gpx.Wpt();
    }

    /**
     * Create an instance of {@link Gpx.Trk }
     * 
     */
    public Gpx.Trk createGpxTrk() {
        return new Gpx.Trk();
    }

    /**
     * Create an instance of {@link Gpx.Trk.Trkseg.Trkpt }
     * 
     */
    public Gpx.Trk.Trkseg.Trkpt createGpxTrkTrksegTrkpt() {
        return new Gpx.Trk.Trkseg.Trkpt();
    }

    /**
     * Create an instance of {@link Gpx.Rte.Rtept }
     * 
     */
    public Gpx.Rte.Rtept createGpxRteRtept() {
        return new Gpx.Rte.Rtept();
    }

}
