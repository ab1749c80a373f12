/*
 * Loads byway features from a spatial file into PROW records for one area. importShapeFile first
 * reads a per-area properties file that maps logical keys such as STATUS_FIELD and
 * PARISH_NUMBER_FIELD to attribute names, and getProperty uses that map for every attribute
 * lookup. It records the source file, opens a GeoTools DataStore for it, and turns each Byway or
 * BOAT feature into a PROWEntity keyed by parish number and path number. Start, finish and
 * waypoints are converted through ConversionService. Entities are collected first and saved
 * together by savePROWS after the feature loop ends.
 */
package org.dorrodor.services.importer.shape;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.MultiLineString;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFinder;
import org.geotools.data.FeatureSource;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.opengis.feature.Feature;
import org.opengis.feature.Property;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.dao.FileEntity;
import org.dorrodor.dao.FileRepository;
import org.dorrodor.dao.PROWEntity;
import org.dorrodor.dao.PROWRepository;
import org.dorrodor.dao.PRoWKey;
import org.dorrodor.domain.LoadError;
import org.dorrodor.domain.LoadSummary;
import org.dorrodor.services.conversion.ConversionException;
import org.dorrodor.services.conversion.ConversionService;
import org.dorrodor.services.conversion.LatLng;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

@Service
@Component
public class DorroDorShapeFileImportService implements ShapeFileImporter {

    /** Folder of the per-area attribute maps, from loader.shape.config.dir. */
    @Value("${loader.shape.config.dir}")
    private String configDir;

    private static final Logger LOG = LoggerFactory.getLogger(DorroDorShapeFileImportService.class);

    @Autowired
    private PROWRepository repos;

    /**
     * Converts each geometry x/y pair into a LatLng for start, finish and waypoints.
     */
    @Autowired
    private ConversionService conversionService;

    @Autowired
    private FileRepository fileRepos;

    public DorroDorShapeFileImportService() {
        super();
    }

    /**
     * These setters replace the injected collaborators and must be called before importShapeFile
     * runs.
     */
    public void setRepos(final PROWRepository repos) {
        this.repos = repos;
    }

    public void setFileRepos(final FileRepository fileRepos) {
        this.fileRepos = fileRepos;
    }

    public void setConversionService(ConversionService conversionService) {
        this.conversionService = conversionService;
    }

    /**
     * The config is loaded before anything else, so a missing area.properties throws before the
     * file record is saved. That failure, and any other outside the feature loop, is rethrown
     * wrapped in a RuntimeException.
     */
    public LoadSummary importShapeFile(String source, final String area) {

        LoadSummary loadSummary = new LoadSummary();
        loadSummary.setArea(area);

        try {
            Properties config = new Properties();
            // For area north the config is read from configDir/north.properties.
            File configFile = new File(configDir, area + ".properties");
            try (FileInputStream fis = new FileInputStream(configFile)) {
                config.load(fis);
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("importShapeFile starting");
            }
            List<PROWEntity> prowList = new ArrayList<PROWEntity>();

            File file = new File(source);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            // The file's modification time is formatted as MM/dd/yyyy HH:mm:ss. A missing file has
            // lastModified 0, which formats as the start of the epoch in local time.
            String fileDate = sdf.format(file.lastModified());
            FileEntity theFile = new FileEntity();
            theFile.setFilename(source);
            theFile.setFileDateTimeStamp(fileDate);
            theFile.setLoadDateTimeStamp(new Date(System.currentTimeMillis()));
            theFile.setArea(area);

            // Saved before any feature is read, and every PROW built below points to this saved
            // copy.
            FileEntity savedFile = fileRepos.save(theFile);

            Map connect = new HashMap();
            connect.put("url", file.toURL());


            // DataStoreFinder returns null when no store accepts this URL; the loop is then
            // skipped and the summary reports zero.
            DataStore dataStore = DataStoreFinder.getDataStore(connect);
            if (null != dataStore) {
                String[] typeNames = dataStore.getTypeNames();
                // Only the first feature type in the store is read. An empty list of type names
                // throws outside the inner catch and aborts the whole import.
                String typeName = typeNames[0];
                FeatureSource featureSource = dataStore.getFeatureSource(typeName);
                FeatureCollection collection = featureSource.getFeatures();
                FeatureIterator iterator = collection.features();


                // An exception on any feature ends the loop, including a missing parish number. It
                // is added to the summary's errors, and PROWs collected before that point are
                // still saved below.
                try {
                    while (iterator.hasNext()) {
                        Feature feature = iterator.next();
                        // A feature without the status attribute gives a null property, so the
                        // getValue call throws and ends the loop through the catch below.
                        Property typeProperty = getProperty(config, feature, "STATUS_FIELD");
                        String type = (String) typeProperty.getValue();

                        if (null != type) {
                            // Byway and BOAT are matched in any case, and both are stored with
                            // type BOAT. Features with any other status, or a null status, are
                            // skipped without error.
                            if (type.equalsIgnoreCase("Byway") || type.equalsIgnoreCase("BOAT")) {
                                String prowType = "BOAT";

                                PROWEntity prow = new PROWEntity();

                                Property status = typeProperty;
                                System.out.println(status.getValue().toString());

                                Property geometry = feature.getDefaultGeometryProperty();
                                // The geometry must be a MultiLineString. Its first and last
                                // coordinates become start and finish, and all of its coordinates
                                // feed the waypoint list.
                                MultiLineString theShape = (MultiLineString) geometry.getValue();
                                Coordinate[] coordinates = theShape.getCoordinates();
                                Coordinate start = coordinates[0];
                                Coordinate end = coordinates[coordinates.length - 1];

                                Property pathNumberProperty = getProperty(config,feature, "PATH_NUMBER_FIELD");
                                prow.setNumber((String) pathNumberProperty.getValue());


                                Property parishProperty = getProperty(config,feature, "PARISH_FIELD");
                                String parish = (String) parishProperty.getValue();
                                prow.setParish(parish);

                                Property parishNumberProperty = getProperty(config,feature, "PARISH_NUMBER_FIELD");

                                Integer parishNumber = new Integer(0);
                                if (null != parishNumberProperty) {
                                    // The parish number attribute is read as a Double and
                                    // truncated, so 12.0 and 12.7 both give 12.
                                    Double theValue = (Double) parishNumberProperty.getValue();
                                    parishNumber = new Integer(theValue.intValue());
                                    Property widthProperty = getProperty(config, feature, "WIDTH_FIELD");
                                    if (null != widthProperty) {
                                        String width = (String) widthProperty.getValue();
                                        if (null != width && width.length() > 0) {
                                        }
                                    }

                                    Property lengthProperty = getProperty(config,feature, "LENGTH_FIELD");
                                    if (null != lengthProperty) {
                                    }

                                    // An absent or empty name falls back to the path number, so
                                    // every PROW built here has a name.
                                    Property nameProperty = getProperty(config,feature, "NAME_FIELD");
                                    if (null != nameProperty) {
                                        String prowName = (String) nameProperty.getValue();
                                        if (null != prowName && prowName.length() > 0) {
                                            prow.setName(prowName);
                                        } else {
                                            prow.setName(prow.getNumber());
                                        }
                                    } else {
                                        prow.setName(prow.getNumber());
                                    }


                                    String pathKey = prow.getNumber();
                                    // For parish 12 and path 5 the key is 12-5; it is stored in a
                                    // PRoWKey with type BOAT and the given area.
                                    String theKey = generateProwKey(parishNumber, pathKey);
                                    prow.setCreateDate(new Date(System.currentTimeMillis()));
                                    PRoWKey key = new PRoWKey(prowType, theKey, area);
                                    prow.setKey(key);
                                    prow.setFile(savedFile);
                                    prow.setParish(parish);
                                    prow.setConfirmedType(prowType);
                                    prow.setParishId(String.valueOf(parishNumber));
                                    // The feature's x and y go to the conversion in that order; a
                                    // ConversionException ends the loop like any other error.
                                    LatLng startPoint = conversionService.convertOSGB36toWGS84(start.x, start.y);
                                    prow.setStartLatitude(startPoint.getLat());
                                    prow.setStartLongitude(startPoint.getLon());

                                    LatLng endPoint = conversionService.convertOSGB36toWGS84(end.x, end.y);
                                    prow.setFinishLatitude(endPoint.getLat());
                                    prow.setFinishLongitude(endPoint.getLon());

                                    String wpList = processWayPoints(coordinates);

                                    prow.setWaypoints(wpList);
                                    System.out.println(prow.toString());
                                    prowList.add(prow);
                                } else {
                                    throw new RuntimeException("Cannot retrieve parish number key");
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                    if (LOG.isErrorEnabled()) {
                        LOG.error("Error on load", e);
                    }
                    // Only the exception text is kept, with no record reference; the count set
                    // later still covers PROWs built before the failure.
                    loadSummary.addLoadError(new LoadError(null, e.toString()));

                } finally {

                    // Runs on success and on failure, releasing the iterator and the store before
                    // anything is saved.
                    iterator.close();
                    dataStore.dispose();
                }
            }
            System.out.println("PROWList Size:" + prowList.size());
            // The count is the number of PROWs built, not features read, so skipped features are
            // not counted.
            savePROWS(prowList);
            loadSummary.setCount(prowList.size());
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        return loadSummary;
    }

    /**
     * Builds comma-separated lon:lat pairs with longitude first; for example, two points give
     * -1.5:52.1,-1.4:52.2.
     */
    private String processWayPoints(Coordinate[] wayPoints) {
        StringBuffer theWayPoints = new StringBuffer();
        for (int i = 0; i < wayPoints.length; i++) {
            Coordinate coordinate = wayPoints[i];
            if (i != 0 || i != (wayPoints.length - 1)) {

                try {
                    LatLng wp = conversionService.convertOSGB36toWGS84(coordinate.x, coordinate.y);
                    theWayPoints.append(wp.getLon());
                    theWayPoints.append(":");
                    theWayPoints.append(wp.getLat());
                    if (i != (wayPoints.length - 1)) {
                        theWayPoints.append(",");
                    }
                } catch (ConversionException e) {
                    // A point whose conversion fails is printed and left out instead of ending the
                    // load.
                    e.printStackTrace();
                }
            }
        }
        return theWayPoints.toString();
    }

    /**
     * Saves each entity in list order, one repository call apiece; nothing reaches here until the
     * whole feature loop has finished.
     */
    private void savePROWS(List<PROWEntity> prowList) {
        System.out.println("Saving " + prowList.size() + " PROWS");

        Iterator<PROWEntity> iterator = prowList.iterator();
        while (iterator.hasNext()) {
            PROWEntity prowEntity = iterator.next();
            repos.save(prowEntity);
        }
        System.out.println("Saved");
    }

    /**
     * An absent STATUS_FIELD falls back to the attribute name "STATUS"; any other key absent from
     * the config gives no property.
     */
    private Property getProperty(Properties config, Feature feature, String targetPropertyName) {

        String propertyName = config.getProperty(targetPropertyName, "STATUS_FIELD".equals(targetPropertyName) ? "STATUS" : null);
        Property p = null == propertyName ? null : feature.getProperty(propertyName);
        return p;
    }

    /**
     * Joins the two parts with a hyphen: (12, "5") gives 12-5, and a null path number gives
     * 12-null.
     */
    private String generateProwKey(Integer parishNumber, String pathNumber) {
        StringBuffer prowKey = new StringBuffer();
        prowKey.append(parishNumber);
        prowKey.append("-");
        prowKey.append(pathNumber);
        return prowKey.toString();
    }


}
