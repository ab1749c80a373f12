/*
 * Loads records from a CSV file into PROW entities of type UCR for one area. importShapeFile
 * records the source file, reads every row, and maps fixed column positions to the key, number,
 * name, parish, length and three grid points. getCoordinate converts each point to a LatLng. All
 * entities are built before savePROWS stores them, and any failure is rethrown wrapped in a
 * RuntimeException.
 */
package org.dorrodor.services.importer.shape;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.dao.FileEntity;
import org.dorrodor.dao.FileRepository;
import org.dorrodor.dao.PROWEntity;
import org.dorrodor.dao.PROWRepository;
import org.dorrodor.dao.PRoWKey;
import org.dorrodor.domain.LoadSummary;
import org.dorrodor.services.conversion.ConversionException;
import org.dorrodor.services.conversion.ConversionService;
import org.dorrodor.services.conversion.LatLng;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

@Service
@Component
public class DorroDorUCRImporter implements UCRImporter {


    private static final Logger LOG = LoggerFactory.getLogger(DorroDorUCRImporter.class);

    @Autowired
    private PROWRepository repos;

    @Autowired
    private ConversionService conversionService;

    @Autowired
    private FileRepository fileRepos;


    public DorroDorUCRImporter() {
        super();
    }

    public void setRepos(final PROWRepository repos) {
        this.repos = repos;
    }

    public void setConversionService(ConversionService conversionService) {
        this.conversionService = conversionService;
    }

    public void setFileRepos(final FileRepository fileRepos) {
        this.fileRepos = fileRepos;
    }

    /**
     * Any exception while building entities aborts the import before savePROWS, so one bad row
     * means this method saves no PROWs, although the file record saved earlier is not undone here.
     */
    public LoadSummary importShapeFile(String source, final String area) {

        LoadSummary loadSummary = new LoadSummary();
        loadSummary.setArea(area);


        try {

            if (LOG.isDebugEnabled()) {
                LOG.debug("import csv file starting");
            }
            List<PROWEntity> prowList = new ArrayList<PROWEntity>();

            File file = new File(source);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String fileDate = sdf.format(file.lastModified());
            FileEntity theFile = new FileEntity();
            theFile.setFilename(source);
            theFile.setFileDateTimeStamp(fileDate);
            theFile.setLoadDateTimeStamp(new Date(System.currentTimeMillis()));
            theFile.setArea(area);

            // Saved before the CSV is parsed, and every PROW below points to it.
            FileEntity savedFile = fileRepos.save(theFile);

            // The Excel format handles quoted fields. The first record is the header, and columns
            // are read by position. All rows are read before the file is closed.
            Iterable<CSVRecord> records;
            try (Reader in = new FileReader(source)) {
                records = CSVFormat.EXCEL.withFirstRecordAsHeader().parse(in).getRecords();
            }
            for (CSVRecord record : records) {
                PROWEntity prow = new PROWEntity();
                PRoWKey key = new PRoWKey();
                key.setArea(area);
                key.setType("UCR");
                // Column 0 supplies the key and column 1 the number, so the two identifiers can
                // differ.
                String uniqueRef = record.get(0);
                key.setKey(uniqueRef);
                // A "/" in the reference becomes "-", e.g. "U/123" becomes "U-123".
                if (uniqueRef.contains("/")) {
                    String theRef = uniqueRef.replace("/", "-");
                    key.setKey(theRef);
                }
                String usrn = record.get(1);

                prow.setKey(key);

                prow.setFile(savedFile);
                // Columns 4, 7 and 14 through 20 are read by fixed position. A row with fewer than
                // 21 columns makes record.get throw, which ends the import.
                String theName = record.get(4);
                prow.setName(theName);
                String length = record.get(14);
                // Length must be numeric; a blank cell throws NumberFormatException.
                prow.setLength(Double.valueOf(length));
                String parishName = record.get(7);
                prow.setParish(parishName);

                String startEasting = record.get(15);
                String startNorthing = record.get(16);

                String endEasting = record.get(17);
                String endNorthing = record.get(18);

                String middleEasting = record.get(19);
                String middleNorthing = record.get(20);


                // Each pair is passed as easting, then northing; getCoordinate throws on blank
                // text or on a failed conversion.
                LatLng startLatLong = getCoordinate(startEasting, startNorthing);
                prow.setStartLatitude(startLatLong.getLat());
                prow.setStartLongitude(startLatLong.getLon());

                LatLng endLatLng = getCoordinate(endEasting, endNorthing);
                prow.setFinishLatitude(endLatLng.getLat());
                prow.setFinishLongitude(endLatLng.getLon());

                prow.setNumber(usrn);

                prow.setCreateDate(new Date(System.currentTimeMillis()));

                LatLng middleLatLng = getCoordinate(middleEasting, middleNorthing);
                // The waypoint string is the single midpoint as "lon:lat", as every reader expects.
                StringBuffer wayPoints = new StringBuffer();

                wayPoints.append(middleLatLng.getLon());
                wayPoints.append(":");
                wayPoints.append(middleLatLng.getLat());

                prow.setWaypoints(wayPoints.toString());

                prowList.add(prow);
            }
            savePROWS(prowList);
            loadSummary.setCount(prowList.size());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return loadSummary;
    }

    /**
     * Double.valueOf throws on blank or non-numeric text. A failed conversion throws a
     * RuntimeException with its cause.
     */
    private LatLng getCoordinate(String easting, String northing) {
        Double theEasting = Double.valueOf(easting);
        Double theNorthing = Double.valueOf(northing);

        LatLng latlng = null;
        try {
            latlng = conversionService.convertOSGB36toWGS84(theEasting, theNorthing);
        } catch (ConversionException e) {
            throw new RuntimeException(e);
        }

        return latlng;
    }

    /**
     * Saves each entity in list order, one repository call apiece.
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


}
