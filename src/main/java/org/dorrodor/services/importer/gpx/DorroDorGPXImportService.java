package org.dorrodor.services.importer.gpx;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.dao.FileEntity;
import org.dorrodor.dao.FileRepository;
import org.dorrodor.dao.PROWEntity;
import org.dorrodor.dao.PROWRepository;
import org.dorrodor.dao.PRoWKey;
import org.dorrodor.domain.LoadError;
import org.dorrodor.domain.LoadSummary;
import org.dorrodor.services.importer.gpx.domain.Gpx;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

/**
 * Default implementation import service
 * 
 *
 */
@Component
@Service
public class DorroDorGPXImportService implements GPXImportService {

	
	private final static Logger LOG = LoggerFactory.getLogger(DorroDorGPXImportService.class);
	
	
	@Autowired
	private FileRepository fileRepos;
	

	@Autowired
	private PROWRepository prowRepos;

	
    public void setFileRepos(FileRepository reps){
        
        this.fileRepos = reps;
    }
    
    public void setProwRepos(PROWRepository reps){
        
        this.prowRepos = reps;
    }
	

	@Override
	public LoadSummary importGPX(String source,String area,String prowType, String key) {
		// The path form opens the file as UTF-8 and hands on to the Reader form that /upload calls.
		try (Reader reader = new InputStreamReader(new FileInputStream(source), StandardCharsets.UTF_8)) {
			return importGPX(reader, source, area, prowType, key, null);
		} catch (IOException ex) {
			ex.printStackTrace();
			LoadSummary summary = new LoadSummary();
			summary.addLoadError(new LoadError(key, ex.toString()));
			return summary;
		}
	}

	@Override
	public LoadSummary importGPX(Reader source, String fileName, String area, String prowType, String key, String userId) {

		LoadSummary summary = new LoadSummary();

		int count = 0;

		FileEntity theFile = new FileEntity();
		theFile.setFilename(fileName);
		theFile.setLoadedBy(userId);
		theFile.setLoadDateTimeStamp(new Date(System.currentTimeMillis()));
		theFile.setArea(area);
		// The file record is saved before parsing so it exists even if parsing fails, and every
		// route saved below refers to it.
		fileRepos.save(theFile);

		try{
			JAXBContext jc = JAXBContext.newInstance( "org.dorrodor.services.importer.gpx.domain" );
			Unmarshaller unmarshaller = jc.createUnmarshaller();

			// Parse without DTDs or external entities
			XMLInputFactory inputFactory = XMLInputFactory.newFactory();
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			// The reader comes from the factory set up above, so the DTD and external entity
			// settings apply to what the unmarshaller reads.
			XMLStreamReader reader = inputFactory.createXMLStreamReader(source);
			Object theObj = unmarshaller.unmarshal(reader);

			Gpx gpx = (Gpx)theObj;				
			gpx.getAuthor();
			String description = gpx.getName();
			List<Gpx.Rte> routes  = gpx.getRte(); 

			if(LOG.isDebugEnabled()){
				LOG.debug("There are " + routes.size() + " routes in this file");
			}

			// Only routes are imported. Waypoints and tracks in the file are ignored.
			for(Gpx.Rte route : routes){
				System.out.println(route.getName());
				description = route.getName();

				List<Gpx.Rte.Rtept> routeWayPoints = route.getRtept();
				// A route without points has no start or finish: it is reported and not stored.
				if (routeWayPoints.isEmpty()) {
					summary.addLoadError(new LoadError(key, "Route " + route.getName() + " has no route points"));
					continue;
				}
				PROWEntity prowEntity = new PROWEntity();
				// The first route takes the key from the method arguments; each later one adds its
				// number to it ("key-2", "key-3"), so no route overwrites another.
				PRoWKey prowKey = new PRoWKey(prowType, count == 0 ? key : key + "-" + (count + 1), area);
		
				
				String parish = key.split("|")[0];
				
				// Set the PROW Entity fields
				prowEntity.setKey(prowKey);
				prowEntity.setFile(theFile);
				prowEntity.setName(key);
				prowEntity.setCreateDate(new Date(System.currentTimeMillis()));
				prowEntity.setConfirmedType(prowType);
				prowEntity.setDescription(description);

				// Set the PROW Way points and start and finish Lat/Longs
				Gpx.Rte.Rtept startingWayPoint = routeWayPoints.get(0);
				Gpx.Rte.Rtept endingWayPoint = routeWayPoints.get(routeWayPoints.size() - 1);
				StringBuffer waypoints = new StringBuffer();

				// Only interior points go into the waypoint string, because start and finish are
				// stored in their own fields. With 4 points, indexes 1 and 2 become
				// "lon1:lat1,lon2:lat2".
				for(int i = 0; i < routeWayPoints.size();i++){

					// Only the points between the start and end are stored as way points
					if(i > 0 && i < routeWayPoints.size() - 1){

						Gpx.Rte.Rtept waypoint = routeWayPoints.get(i);
						waypoints.append(waypoint.getLon());
						waypoints.append(":");
						waypoints.append(waypoint.getLat());

						// A comma follows every interior point except the last (index size - 2),
						// so no trailing separator is written.
						if(i < routeWayPoints.size() - 2){
							waypoints.append(",");
						}
					}
				}
				
				// A route of one or two points stores an empty string, which the exporter reads as
				// no interior points.
				prowEntity.setWaypoints(waypoints.toString());

				if(null != startingWayPoint && null != endingWayPoint){
					BigDecimal startingLatitude = startingWayPoint.getLat();
					BigDecimal startingLongtitude = startingWayPoint.getLon();
					BigDecimal endingLatitude =   endingWayPoint.getLat();
					BigDecimal endingLongitude =   endingWayPoint.getLon();

					// Converting BigDecimal to double can drop digits beyond double precision.
					prowEntity.setStartLatitude(new Double(startingLatitude.doubleValue()));
					prowEntity.setStartLongitude(new Double(startingLongtitude.doubleValue()));
					prowEntity.setFinishLatitude(new Double(endingLatitude.doubleValue()));
					prowEntity.setFinishLongitude(new Double(endingLongitude.doubleValue()));
				}
				// Save the prow and way points
				prowRepos.save(prowEntity);
				count++;
			}
		}
		catch(JAXBException | XMLStreamException ex){
			// Parse errors are printed and added to the summary's errors. Routes saved before the
			// error stay saved and are counted.
			ex.printStackTrace();
			summary.addLoadError(new LoadError(key, ex.toString()));
		}

		// The count is the number of routes passed to save, not the number in the file.
		summary.setCount(count);
		return summary;
	}
}
