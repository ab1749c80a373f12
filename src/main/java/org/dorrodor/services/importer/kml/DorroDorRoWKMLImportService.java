package org.dorrodor.services.importer.kml;

import de.micromata.opengis.kml.v_2_2_0.Coordinate;
import de.micromata.opengis.kml.v_2_2_0.Data;
import de.micromata.opengis.kml.v_2_2_0.Document;
import de.micromata.opengis.kml.v_2_2_0.ExtendedData;
import de.micromata.opengis.kml.v_2_2_0.Feature;
import de.micromata.opengis.kml.v_2_2_0.Folder;
import de.micromata.opengis.kml.v_2_2_0.Geometry;
import de.micromata.opengis.kml.v_2_2_0.Kml;
import de.micromata.opengis.kml.v_2_2_0.LineString;
import de.micromata.opengis.kml.v_2_2_0.MultiGeometry;
import de.micromata.opengis.kml.v_2_2_0.Placemark;
import de.micromata.opengis.kml.v_2_2_0.SimpleData;
import de.micromata.opengis.kml.v_2_2_0.atom.Author;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.dao.FileEntity;
import org.dorrodor.dao.FileRepository;
import org.dorrodor.dao.PROWEntity;
import org.dorrodor.dao.PROWRepository;
import org.dorrodor.dao.PRoWKey;
import org.dorrodor.domain.LoadError;
import org.dorrodor.domain.LoadSummary;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

/**
 * Implementation of the KMLImportService interface that loads rights of way
 * from KML files.
 *
 */

@Component
@Service
public class DorroDorRoWKMLImportService implements KMLImportService {
	
	 private static final Logger LOG = LoggerFactory.getLogger(DorroDorRoWKMLImportService.class);

	 @Autowired
	 private PROWRepository repos;
	 
	 @Autowired
	 private FileRepository fileRepos;
	 
	 public void setRepos(PROWRepository repos) {
			this.repos = repos;
		}
	 
	 public void setFileRepos(FileRepository fileRepos) {
			this.fileRepos = fileRepos;
		}
	

/**
 * Records the loaded file, reads the BOAT folder of the KML file and saves
 * the rights of way found in it.
 */
	@Override
	public LoadSummary importKML(String source, String area) {
		// The path form opens the file as UTF-8 and hands on to the Reader form that /upload calls.
		try (Reader reader = new InputStreamReader(new FileInputStream(source), StandardCharsets.UTF_8)) {
			return importKML(reader, source, area, null);
		} catch (IOException e) {
			LOG.error("Failed to read kml file " + source, e);
			LoadSummary loadSummary = new LoadSummary();
			loadSummary.setArea(area);
			loadSummary.addLoadError(new LoadError(null, e.toString()));
			return loadSummary;
		}
	}

	@Override
	public LoadSummary importKML(Reader source, String fileName, String area, String userId) {
		
		LoadSummary loadSummary = new LoadSummary ();
		loadSummary.setArea(area);
		 // Now extract all of the data from it
		 Kml prow = Kml.unmarshal(new BufferedReader(source).lines().collect(Collectors.joining("\n")));
		 
		 FileEntity theFile = new FileEntity();
		 theFile.setFilename(fileName);
		 theFile.setLoadedBy(userId);
		 theFile.setLoadDateTimeStamp(new Date(System.currentTimeMillis()));
		 theFile.setArea(area);
		 
		 
		 // The file record is saved before the null check, so every attempt is recorded, even one
		 // whose KML fails to load. Each entity links to this saved instance.
		 FileEntity savedFile = fileRepos.save(theFile);
		
		 List<PROWEntity> prowList = new ArrayList<PROWEntity>();
		 
	     // On a null parse, the summary returns with the area, no count and one error.
	     if (null == prow) {
	    	 if (LOG.isDebugEnabled()) {
    			 LOG.debug ("Failed to load kml file");
    		 }
	    	 loadSummary.addLoadError(new LoadError(null, "Failed to load kml file " + fileName));
	     } else {
	    	 // The root feature must be a Document; any other root throws ClassCastException.
	    	 Document theKML = (Document)prow.getFeature();
	    	 
	    	 Author theAuthor = theKML.getAtomAuthor();
	    	 
	    	
	    	 if (null != theAuthor) {
	    		 if (LOG.isDebugEnabled()) {
	    			 LOG.debug ("Author:" + theAuthor.toString());
	    		 }
	    	 }
	    	 
	    	 if (LOG.isDebugEnabled()) {
    			 LOG.debug ("Description:" + theKML.getDescription());
    		 }
	    	
	    	 List<Feature> typeList = theKML.getFeature();
	    	 
	    	 for (Feature theFolder : typeList) {
	    		 
	    		 // if the feature is a folder then its name is the path type
	    		 if (theFolder instanceof Folder) {
	    		 
	    		 Folder folder = (Folder)theFolder;
	    		 
	    		 if (LOG.isDebugEnabled()) {
	    			 LOG.debug ("Type:" + folder.getName());
	    		 }
	    		 
	    			 
	    			 String pathNumber = null;
	    			 String parishNumber = null;
	    			 
	    			 String type = folder.getName();
	    			 
	    			 // Only folders named BOAT, ignoring case, are read. Other folders and
	    			 // top-level features are skipped.
	    			 if ("BOAT".equalsIgnoreCase(type)) {
	    			 String prowType="BOAT";
		    		 List<Feature> featureList = folder.getFeature();
	    			 
		    		 Iterator<Feature> iterator = featureList.iterator();
		    		 
		    		 // For every feature in the folder
		    		 while (iterator.hasNext()) {
		    		 
		    		 Feature feature = iterator.next();
		    		 
		    		 PROWEntity thePROW = new PROWEntity();
		    		 
		    		 thePROW.setFile(savedFile);
		    		 
		    		 // This name is provisional; the first schema data block replaces it when
		    		 // present.
		    		 thePROW.setName(getFeatureName(feature.getName()));
		    			 if (feature instanceof Placemark) {
		    				 Placemark pm = (Placemark)feature;
			    			 String description = pm.getDescription();
			    			
			    			 thePROW.setDescription(description);
			    			 // now get the extended data
			    			 ExtendedData ed = pm.getExtendedData();
			    			 
			    			 // These start empty; the extended data below may fill them.
			    			 thePROW.setParish(parishNumber);
			    			 
			    			 thePROW.setParishId(parishNumber);
			    			 thePROW.setNumber(pathNumber);
			    			 
			    			 if (null != ed) {
			    				 // The same instance is returned, updated in place.
			    				 thePROW = getExtenedData(ed, thePROW, prowType);
			    			 }
			    			 // Now get the waypoints
			    			 // Either LineString or MultiGeometry
			    			 
			    			 Geometry geo = pm.getGeometry();
			    			 
			    				
			    			 // Other geometry types leave the start, finish and waypoints unset.
			    			 if (geo instanceof LineString) {
			    				 LineString ls  = (LineString)geo;
			    				 
			    				 thePROW = getGeography(ls, thePROW);
			    				 
			    			 } else if (geo instanceof MultiGeometry) {
			    				 MultiGeometry mg = (MultiGeometry)geo;
			    				 thePROW = getGeography(mg, thePROW);
			    			 
			    			 }
			    			 
			    			 // This runs after the extended data, so the key built from the
			    			 // feature name replaces the one from the schema data; a feature
			    			 // without a name keeps the schema data's key.
			    			 if (null != feature.getName()) {
			    				 PRoWKey theKey = getProwKey (feature.getName(), prowType);
			    			 
			    				 thePROW.setKey(theKey);
			    			 }
			    			 
			    			
			    		 }
		    			 
		    			 // Every feature in the folder is added, including non-Placemarks that
		    			 // carry only the file and name.
		    			 prowList.add(thePROW);
	    		       }
		    		 
		    		}
	    		 }
		    
	    	 }
		     // The count is the number of entities saved; each failed save is logged and added to
		     // the summary's errors.
		     loadSummary.setCount(savePROWS (prowList, loadSummary));
		     
		     
		    
	      }
	     
	     if (LOG.isDebugEnabled()) {
	    	 LOG.debug ("Finished loading:" + prowList.size());
	     }
		
	     return loadSummary;
		
	}
	
	/**
	 * Builds the key from a feature name of the form area|number or area|parish|number.
	 */
	private PRoWKey getProwKey (String name, String prowType) {
		
		// A null name throws NullPointerException here.
		StringTokenizer tokenizer = new StringTokenizer (name, "|");
		
		String area = null;
		String parish = null;
		String pathNumber = null;
		
		// StringTokenizer drops empty tokens, so "A||7" counts as two. Any count other than two
		// takes three tokens: fewer than two throws NoSuchElementException, and tokens past the
		// third are ignored.
		if (tokenizer.countTokens() == 2) {
			area = tokenizer.nextToken();
			pathNumber = tokenizer.nextToken();
		} else {
			area = tokenizer.nextToken();
			parish = tokenizer.nextToken();
			pathNumber = tokenizer.nextToken();
		}
		 
		// For example, "A|P|12/3" gives the key "P-12-3" with area "A".
		if (pathNumber.contains("/")) {
			pathNumber = pathNumber.replace ("/", "-");
		}
		
		if (pathNumber.contains("|")) {
			pathNumber = pathNumber.replace ("|", "-");
		}
		String pathKey = null;
		
		if (null != parish) {
			pathKey = parish + "-" + pathNumber; 
		} else {
			pathKey = pathNumber;
		}
		
		PRoWKey key = new PRoWKey (prowType, pathKey, area);
		
		return key;
	}
	
	
	/**
	 * Turns a name of the form area|parish|number into parish-number; any other form gives an empty name.
	 */
	private String getFeatureName (String source) {
		
		
		StringBuffer name = new StringBuffer();
		
		// A feature without a name is read as an empty one.
		StringTokenizer tokenizer = new StringTokenizer (null == source ? "" : source, "|");
				
		// For example, "A|P|12" gives "P-12", while two tokens give "".
		if (tokenizer.countTokens() == 3) {
			tokenizer.nextToken();
			name.append(tokenizer.nextToken());
			name.append("-");
			name.append(tokenizer.nextToken());
		} 
		
		return name.toString();
	}
	
	/**
	 * Copies path fields from the extended data into thePROW and returns the same instance. The
	 * first SchemaData must hold at least eight SimpleData, or IndexOutOfBoundsException is
	 * thrown.
	 */
	private PROWEntity getExtenedData (ExtendedData ed, PROWEntity thePROW, String prowType) {
		
		
		 if (null != ed) {
  			 
  			 // The first schema data block holds the path fields in a fixed order
  			 if (null != ed.getSchemaData() && !ed.getSchemaData().isEmpty()) {
  				 	
  					// The fields are read by position: name, status, parish, district, key, unit
  					// id, parish id, number.
  					SimpleData pathName = ed.getSchemaData().get(0).getSimpleData().get(0);
	  				SimpleData pathStatus = ed.getSchemaData().get(0).getSimpleData().get(1);
	  				SimpleData parish = ed.getSchemaData().get(0).getSimpleData().get(2);
	  				SimpleData district = ed.getSchemaData().get(0).getSimpleData().get(3);
	  				SimpleData key = ed.getSchemaData().get(0).getSimpleData().get(4);
	  				
		  			SimpleData unitID = ed.getSchemaData().get(0).getSimpleData().get(5);
		  			
		  			SimpleData parishID = ed.getSchemaData().get(0).getSimpleData().get(6);
		  			SimpleData pathNumber = ed.getSchemaData().get(0).getSimpleData().get(7);
	  				
	  				thePROW.setName(pathName.getValue());
	  			    thePROW.setStatus(pathStatus.getValue());
	  			    thePROW.setParish(parish.getValue());
	  			    // The key value and district come straight from the data, without the "/" to
	  			    // "-" conversion done by getProwKey.
	  			    PRoWKey theKey = new PRoWKey (prowType, key.getValue(), district.getValue());
	  			    thePROW.setKey(theKey);
	  			    
		  			thePROW.setUnitId(unitID.getValue());
		  			thePROW.setParishId(parishID.getValue());
		  			thePROW.setNumber(pathNumber.getValue());
		  			
	  			 }
  			
				
				// Data entries are applied after the schema data, so a PARISH entry overrides the
				// schema parish. Names are matched ignoring case, and a null name throws
				// NullPointerException.
				if (null != ed.getData() && ed.getData().size() > 0) {
							
					List<Data> theData = ed.getData();
					
					Iterator<Data> iterator = theData.iterator();
					
					while (iterator.hasNext()) {
						
						Data data = iterator.next();
						
						String name = data.getName();
						
						String value = data.getValue();
						
						if (name.equalsIgnoreCase("UNIQUE")) {
						} else if (name.equalsIgnoreCase("ROW_TYPE")) {
							if (null != value && value.length() > 0) {
							}
						} else if (name.equalsIgnoreCase("COUNCIL")) {
						} else if (name.equalsIgnoreCase("PARISH")) {
							thePROW.setParish(value);
						} else if (name.equalsIgnoreCase("ROUTENO")) {
						} else if (name.equalsIgnoreCase("DISTANCE")) {
							if (null != value) {
								// A non-numeric DISTANCE throws NumberFormatException, which ends
								// the whole import.
								Double theLength = Double.valueOf(value);
								thePROW.setLength(theLength);
							}
						}
						
					  
					}
			   		
			   	} // end of if data present
		  			 
			 }	
		
		return thePROW;
	
	}
	
	/**
	 * Each entity is saved separately; a failed save is logged by its key with its cause, added to
	 * the summary's errors, and the rest still go on. Returns the number saved.
	 */
	private int savePROWS (List<PROWEntity> prowList, LoadSummary loadSummary) {
		int saved = 0;
		for (PROWEntity prowEntity : prowList) {
			try {
				
				repos.save(prowEntity);
				saved++;
				
			} catch (Exception e) {
				if (LOG.isErrorEnabled()) {
					LOG.error("Error Saving:" + prowEntity.getKey(), e);
				}
				loadSummary.addLoadError(new LoadError(Objects.toString(prowEntity.getKey(), null), e.toString()));
			}
		}
		
		System.out.println ("Saved");
		return saved;
	}
	
	/**
	 * Sets start and finish from the first and last coordinates and stores the interior ones as
	 * waypoints. An empty list throws IndexOutOfBoundsException, and a single coordinate is both
	 * start and finish.
	 */
	private PROWEntity getGeography (LineString source, PROWEntity prow) {
		
		PROWEntity geography = prow;
		
		StringBuffer wayPoints = new StringBuffer();
		
		List<Coordinate> coordinates = source.getCoordinates();
		
		Coordinate start = coordinates.get(0);
		
		Coordinate finish = coordinates.get(coordinates.size()-1);
		
		geography.setStartLongitude(start.getLongitude());
		
		geography.setStartLatitude(start.getLatitude());
		
		geography.setFinishLongitude(finish.getLongitude());
		
		geography.setFinishLatitude(finish.getLatitude());
		
		// For example, four coordinates give "lon1:lat1,lon2:lat2" from indexes 1 and 2, and two
		// or fewer give "".
		for (int i = 0; i < coordinates.size(); i++) {
			Coordinate coordinate = coordinates.get(i);
			
			// Ignore start and finish points
			if ((i != 0) && (i != (coordinates.size()-1))) {
				wayPoints.append(coordinate.getLongitude());
				wayPoints.append(":");
				wayPoints.append(coordinate.getLatitude());
				// The last interior index is size-2, so no trailing comma is written.
				if (i < (coordinates.size()-2)) {
					wayPoints.append(",");
				}
			 }
		}
		
		geography.setWaypoints(wayPoints.toString());
		
		return geography;
		
	}
	
/**
 * Only a MultiGeometry holding exactly one LineString sets the geography; otherwise prow comes
 * back unchanged.
 */
private PROWEntity getGeography (MultiGeometry source, PROWEntity prow) {
		
		PROWEntity geography = prow;
		
		List<Geometry> geometryList = source.getGeometry();
		
		if (geometryList.size() == 1) {
			Geometry geo  = geometryList.get(0);
			
			if (geo instanceof LineString) {
				
				geography = getGeography ((LineString)geo, prow);
				
			} else {
		
				System.out.println ("Oh shit another type");
			}
			
		} else {
			
			System.out.println ("Shit more than 1 element");
		}
		
		return geography;
	}

}
