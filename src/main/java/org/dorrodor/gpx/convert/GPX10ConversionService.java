/*
 * Converts GPX 1.0 XML into the GPXFile domain model, as one implementation of
 * GPXConversionService. convert unmarshals the whole document into a Gpx object, then walks its
 * rte elements and rebuilds each one as a GPXRoute that keeps only the name and the latitude and
 * longitude of each point. Waypoints and tracks in the input are not read. The method keeps no
 * state between calls.
 */
package org.dorrodor.gpx.convert;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.dorrodor.domain.gpx.GPXFile;
import org.dorrodor.domain.gpx.GPXRoute;
import org.dorrodor.domain.gpx.GPXRoutePoint;
import org.dorrodor.services.importer.gpx.domain.Gpx;

public class GPX10ConversionService implements GPXConversionService {

	@Override
	public GPXFile convert(Reader source) {
		// Only the route list is filled in; author and version stay unset, unlike the GPX 1.1
		// converter.
		GPXFile gpxFile = new GPXFile();

		Object theObj = null;
		try {

			// The context is built on every call from the GPX 1.0 classes in the importer.gpx.domain package (the gpx10 package lacks Gpx).
			JAXBContext jc = JAXBContext.newInstance("org.dorrodor.services.importer.gpx.domain");
			Unmarshaller unmarshaller = jc.createUnmarshaller();
			// parse through a reader with DTDs and external entities disabled
			XMLInputFactory xif = XMLInputFactory.newInstance();
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			theObj = unmarshaller.unmarshal(xif.createXMLStreamReader(source));
		} catch (JAXBException e) {
			// Both parse failures are rethrown unchecked with the original message and cause, so
			// callers of convert see a RuntimeException.
			throw new RuntimeException(e.getMessage(), e);
		} catch (XMLStreamException e) {
			throw new RuntimeException(e.getMessage(), e);
		}

		// If the document root does not unmarshal to a Gpx, this cast throws ClassCastException.
		Gpx gpx = (Gpx)theObj; 
		
		List<Gpx.Rte> routes = gpx.getRte();
		
		List<GPXRoute> theRouteList = new ArrayList<GPXRoute>();
		
		// Each rte becomes its own GPXRoute in document order, with its name used as the
		// description; for example, two routes of 3 and 5 points give a list of two routes holding
		// 3 and 5 points.
		for (Iterator<Gpx.Rte> iterator = routes.iterator(); iterator.hasNext();) {
			Gpx.Rte route = iterator.next();
			String description = route.getName();
			GPXRoute theRoute = new GPXRoute();
			theRoute.setDescription(description);
			List<GPXRoutePoint> theRoutePointList = new ArrayList<GPXRoutePoint>();
			List<Gpx.Rte.Rtept> routeWayPoints = route.getRtept();	
			// Only lat and lon are copied; other point data such as elevation or time is dropped.
			for (Iterator<Gpx.Rte.Rtept> iterator2 = routeWayPoints.iterator(); iterator2.hasNext();) {
				Gpx.Rte.Rtept rtept = iterator2.next();
				GPXRoutePoint theRoutePoint = new GPXRoutePoint();
				theRoutePoint.setLat(rtept.getLat());
				theRoutePoint.setLon(rtept.getLon());
				theRoutePointList.add(theRoutePoint);
			}
			theRoute.setRtept(theRoutePointList);
			
			theRouteList.add(theRoute);
		}
		gpxFile.setRouteList(theRouteList);
		return gpxFile;
	}
	
}
