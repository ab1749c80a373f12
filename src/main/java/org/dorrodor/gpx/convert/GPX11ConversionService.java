/*
 * Converts GPX 1.1 XML into the GPXFile domain model, as one implementation of
 * GPXConversionService. convert unmarshals the document into a GpxType wrapped in a JAXBElement,
 * records the creator as author and fixes the version at 1.1. It then flattens all track points
 * into one GPXRoute and all route points into a second GPXRoute, so the result holds zero, one or
 * two routes, track-derived first. Standalone waypoints are not read.
 */
package org.dorrodor.gpx.convert;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.dorrodor.domain.gpx.GPXFile;
import org.dorrodor.domain.gpx.GPXRoute;
import org.dorrodor.domain.gpx.GPXRoutePoint;
import org.dorrodor.gpx.gpx11.GpxType;
import org.dorrodor.gpx.gpx11.RteType;
import org.dorrodor.gpx.gpx11.TrkType;
import org.dorrodor.gpx.gpx11.TrksegType;
import org.dorrodor.gpx.gpx11.WptType;

public class GPX11ConversionService implements GPXConversionService {

	@Override
	public GPXFile convert(Reader source) {
		GPXFile gpxFile = null;
		@SuppressWarnings("rawtypes")
		JAXBElement theObj = null;
		try {

			JAXBContext jc = JAXBContext.newInstance("org.dorrodor.gpx.gpx11");
			Unmarshaller unmarshaller = jc.createUnmarshaller();
			// parse through a reader with DTDs and external entities disabled
			XMLInputFactory xif = XMLInputFactory.newInstance();
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			// The cast assumes the root element comes back wrapped in a JAXBElement; any other
			// result raises ClassCastException.
			theObj = (JAXBElement)unmarshaller.unmarshal(xif.createXMLStreamReader(source));
		} catch (JAXBException e) {
			// Parse failures are rethrown unchecked, keeping the original message and cause.
			throw new RuntimeException(e.getMessage(), e);
		} catch (XMLStreamException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		
		JAXBElement<GpxType> element= (JAXBElement<GpxType>)theObj;
		GpxType gpx = element.getValue();	
		gpxFile = new GPXFile();
		gpxFile.setAuthor(gpx.getCreator());
		// The version is set to 1.1 whatever the input declares.
		gpxFile.setVersion(new Double(1.1));
		
		List<GPXRoute> theRouteList = new ArrayList<GPXRoute>();
		
		// The null and size checks skip this block when there are no tracks, so no empty route is
		// added.
		if((gpx.getTrk() != null) && gpx.getTrk().size() > 0)
		{
			List<TrkType> trackList = gpx.getTrk();
			// Every track and every segment feeds this single route, so segment breaks are lost;
			// two tracks with segments of 4 and 6 points yield one route of 10 points, and it gets
			// no description.
			GPXRoute theRoute = new GPXRoute();
			List<GPXRoutePoint> rpList = new ArrayList<GPXRoutePoint>();
			theRoute.setRtept(rpList);
			for (Iterator<TrkType> trackInterator = trackList.iterator(); trackInterator.hasNext();) {
				TrkType trackType = trackInterator.next();
				List<TrksegType> trackWaypointsList = trackType.getTrkseg();
				for (Iterator<TrksegType> trackSegTypeIterator = trackWaypointsList.iterator(); trackSegTypeIterator.hasNext();) {
					TrksegType trackSegment = trackSegTypeIterator.next();
					List<WptType> waypointsList = trackSegment.getTrkpt();
					for (Iterator<WptType> waypointIterator = waypointsList.iterator(); waypointIterator.hasNext();) {
						WptType waypoint = waypointIterator.next();
						GPXRoutePoint rp = new GPXRoutePoint();
						rp.setLat(waypoint.getLat());
						rp.setLon(waypoint.getLon());
						theRoute.getRtept().add(rp);
					}
				}
			}
			theRouteList.add(theRoute);
		}
		
		// All rte elements merge into one GPXRoute; for routes of 3 and 2 points the result is a
		// single route of 5 points.
		if((gpx.getRte() != null) && gpx.getRte().size() > 0)
		{
			List<RteType> routeList = gpx.getRte();
			GPXRoute theRoute = new GPXRoute();
			List<GPXRoutePoint> gpxRoutePointList = new ArrayList<GPXRoutePoint>();
			for (Iterator<RteType> routeListIterator = routeList.iterator(); routeListIterator.hasNext();) {
				RteType route = routeListIterator.next();
				// The description is replaced on each pass, so the route ends with the desc of the
				// last rte in the file.
				theRoute.setDescription(route.getDesc());
				List<WptType> waypoints = route.getRtept();
				for (Iterator<WptType> waypointIterator = waypoints.iterator(); waypointIterator.hasNext();) {
					WptType waypoint = waypointIterator.next();
					GPXRoutePoint gpxRoutePoint = new GPXRoutePoint();
					gpxRoutePoint.setLat(waypoint.getLat());
					gpxRoutePoint.setLon(waypoint.getLon());
					gpxRoutePointList.add(gpxRoutePoint);
				}
				// The same list is set on every pass, so the route holds the points from all
				// routes read so far.
				theRoute.setRtept(gpxRoutePointList);
			}
			theRouteList.add(theRoute);
		}
		gpxFile.setRouteList(theRouteList);
		
		return gpxFile;
	}
}
