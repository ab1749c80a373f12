package org.dorrodor.services.importer.gml;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dorrodor.dao.PROWEntity;
import org.dorrodor.dao.PROWRepository;
import org.dorrodor.dao.PRoWKey;
import org.dorrodor.services.conversion.ConversionService;
import org.dorrodor.services.conversion.LatLng;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

/**
 * A simple implementation for GML that makes use of the XStream library. Supports import from the OpenData
 * format.
 *
 */
@Component
@Service
public class OpenDataGMLImportService implements GMLImportService {

	@Autowired
	private PROWRepository repos;
	
	@Autowired
	private ConversionService conversionService;

	/**
	 * @param repos the repos to set
	 */
	public void setRepos(PROWRepository repos) {
		this.repos = repos;
	}

	/**
	 * @param conversionService the conversionService to set
	 */
	public void setConversionService(ConversionService conversionService) {
		this.conversionService = conversionService;
	}

	/**
	 * Import the specified GML file. This file will be a GML file exported from the OpenData website. The
	 * GML is mapped onto the classes of this package.
	 * 
	 * @param source
	 */
	@Override
	public void importGML(String source) {
		// Any failure (missing file, bad XML, a road link without geometry or positions) is
		// printed here. The import stops at that point and the failure is rethrown to the caller.
		try (FileInputStream in = new FileInputStream(new File(source))) {
			List<PROWEntity> thePROWList = new ArrayList<PROWEntity>();
			XStream xstream = new XStream();
			// Permissions start from nothing allowed, then admit nulls, primitives, String,
			// ArrayList and the mapping classes of this package. Any other type named in the XML
			// is rejected.
			xstream.addPermission(NoTypePermission.NONE);
			xstream.addPermission(NullPermission.NULL);
			xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
			xstream.allowTypes(new Class[] { String.class, ArrayList.class });
			xstream.allowTypesByWildcard(new String[] { FeatureCollection.class.getPackage().getName() + ".*" });
			// The aliases must be registered before fromXML runs, so the gml:, net: and road:
			// elements map onto these classes.
			xstream.autodetectAnnotations(true);
			xstream.processAnnotations(FeatureCollection.class);
			FeatureCollection collection = (FeatureCollection) xstream.fromXML(in);
			
			// Count of the road links read from the file
			int unclassifiedCount = 0;
			
			List<FeatureMember> memberList = collection.getMemberList();
			Iterator<FeatureMember> iterator = memberList.iterator();
			while (iterator.hasNext()) {
				FeatureMember featureMember = iterator.next();
				// The feature is a road link
				if (featureMember.getRoadLink() != null) {
					
					System.out.println("Classification: " + featureMember.getRoadLink().getClassification());
					RoadLink roadLink = featureMember.getRoadLink();
					System.out.println(roadLink.toString());
					String theName = roadLink.getName();
					if (null != theName && theName.contains("Warren Road")) {
						System.out.println("Stop here");
					}
					unclassifiedCount++;
							
					roadLink.getRoadClassificationNumber();
						
					PROWEntity theProw = new PROWEntity();
					// Set the name here
					theProw.setName(roadLink.getName());
					
					// Creating a key
					PRoWKey key = new PRoWKey("UCR", roadLink.getId(), "TL");
					
					theProw.setKey(key);
					
					List<Waypoint> theWaypoints = roadLink.getWaypoints();
					
					// Take the first and last waypoints
					Waypoint startWaypoint = theWaypoints.get(0);
					// Only the two end points of the line are kept. get(0) throws on an empty
					// position list, and that exception ends the whole import.
					Waypoint finishWaypoint = theWaypoints.get(theWaypoints.size() - 1);
					// Conversion to latitude and longitude
					LatLng startlatlng = conversionService.convertOSGB36toWGS84(startWaypoint.getEasting(), startWaypoint.getNorthing());
					LatLng finishlatlng = conversionService.convertOSGB36toWGS84(finishWaypoint.getEasting(), finishWaypoint.getNorthing());
					
					// Now setting the start and finish latitude and longitude
					theProw.setStartLatitude(startlatlng.getLat());
					theProw.setStartLongitude(startlatlng.getLon());
					theProw.setFinishLatitude(finishlatlng.getLat());
					theProw.setFinishLongitude(finishlatlng.getLon());
					// Each road link is kept for the save below.
					thePROWList.add(theProw);
					
					System.out.println(featureMember.getRoadLink().getName());
					if (featureMember.getRoadLink().getName() != null && featureMember.getRoadLink().getName().equalsIgnoreCase("Belvedere Lane")) {
						System.out.println("Stop here");
					}
				}
			}
			
			repos.save(thePROWList);
			System.out.println("Save count" + thePROWList.size());
			System.out.println("Finshed:" + unclassifiedCount);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
}
