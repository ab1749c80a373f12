/*
 * Loads restriction rows from a comma-separated file and attaches each one to an existing PROW
 * record. importRestrictions calls importFile, which turns every data line into a Restriction
 * using getFieldValue, parseBoolean and parseDate. It then looks up each PROW by the row's
 * district and a parish-path key. A matched row becomes a RestrictionEntity, is appended to that
 * PROW's list, and both are saved; an unmatched row is only logged. The returned summary carries
 * the caller's area and the number of rows attached, not the number read.
 */
package org.dorrodor.services.importer.restrictions;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.dao.PROWEntity;
import org.dorrodor.dao.PROWRepository;
import org.dorrodor.dao.RestrictionEntity;
import org.dorrodor.dao.RestrictionRepository;
import org.dorrodor.domain.LoadSummary;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

@Component
@Service
public class DorroDorRestrictionService implements RestrictionService {

    /**
     * Used only to report PROW keys that find no match.
     */
    private static final Logger LOG = LoggerFactory.getLogger(DorroDorRestrictionService.class);


    @Autowired
    private PROWRepository prowRepository;
    @Autowired
    private RestrictionRepository restrictionRepository;






    /**
     * These setters replace the injected repositories, and importRestrictions reads the fields at
     * call time, so they must be set before it runs.
     */
    public void setProwRepository(PROWRepository prowRepository) {
        this.prowRepository = prowRepository;
    }

    public void setRestrictionRepository(RestrictionRepository restrictionRepository) {
        this.restrictionRepository = restrictionRepository;
    }

    /**
     * The area argument is only copied into the summary; the lookup uses each row's own district
     * column. The whole file is parsed before any lookup, so an exception thrown by importFile
     * stops the import before this method saves anything.
     */
    public LoadSummary importRestrictions(String area, String source) {

        LoadSummary loadSummary = new LoadSummary();
        loadSummary.setArea(area);
        List<Restriction> restrictionList = importFile(source);
        int theCount=0;
        for(Restriction restriction : restrictionList)
        {
            String district = restriction.getDistrict();
            String pathNumber = restriction.getPathNumber();
            String parishNumber = restriction.getParishNumber();
            String prowType = restriction.getProwType();
            // Path and parish values arrive with their quotes, because importFile does not pass
            // them through getFieldValue. For parish "45" and path 12/3 the key is first "45"-12-3
            // and then 45-12-3, which must equal the id stored on the PROW.
            String thePathNumber = pathNumber.replace("/", "-");
            String prowKey = parishNumber + "-" + thePathNumber;
            String theProwKey = prowKey.replace("\"", "");
            // A null result means no PROW has this district and key; the row is then logged and
            // skipped instead of failing the import.
            PROWEntity thePROW = prowRepository.findByAreaAndId(district, theProwKey);
            if(null!=thePROW)
            {
                RestrictionEntity theRestriction = new RestrictionEntity();
                theRestriction.setEntity(thePROW);
                theRestriction.setDetails(restriction.getDetails());
                theRestriction.setTroStartDate(restriction.getTroStartDate());
                theRestriction.setFinishLatitude(restriction.getFinishLatitude());
                theRestriction.setFinishLongitude(restriction.getFinishLongitude());
                theRestriction.setNotes(restriction.getNotes());
                theRestriction.setPernament(restriction.getPernament());
                theRestriction.setTroEndDate(restriction.getTroEndDate());
                theRestriction.setStartLatitude(restriction.getStartLatitude());
                theRestriction.setStartLongitude(restriction.getStartLongitude());
                theRestriction.setTro(restriction.getTro());
                theRestriction.setTroSeasonal(restriction.getTroSeasonal());
                theRestriction.setTroSesonStartDay(restriction.getTroStartDay());
                theRestriction.setTroSeasonStartMonth(restriction.getTroStartMonth());
                theRestriction.setTroSeasonEndDay(restriction.getTroEndDay());
                theRestriction.setTroSeasonEndMonth(restriction.getTroEndMonth());
                theRestriction.setExceptions(restriction.getExceptions());
                theRestriction.setTroLink(restriction.getTroLink());
                // A PROW with no list yet gets a new one so the first restriction can be added;
                // otherwise the new entity is appended to the existing list.
                List<RestrictionEntity> troList = thePROW.getTroList();
                if(null==thePROW.getTroList())
                {
                   troList= new ArrayList<RestrictionEntity>();
                }
                troList.add(theRestriction);
                thePROW.setTroList(troList);
                restrictionRepository.save(theRestriction);
                prowRepository.save(thePROW);
                // Only rows that found a PROW are counted, so 10 data rows with 3 misses report 7.
                theCount++;
            }
            else
            {
                if(LOG.isErrorEnabled())
                {
                    LOG.error("Cannot find PROW Key:" + theProwKey);
                }
            }

        }
        loadSummary.setCount(theCount);
        return loadSummary;
    }


    /**
     * Every line after the first is read as data; the first line is a header. Splitting is on bare
     * commas, so a quoted field containing a comma shifts all later columns. Trailing empty fields
     * are kept, so a row ending in blanks still has all its elements. I/O errors are printed, and
     * whatever was read so far is returned.
     */
    private List<Restriction> importFile(String fileName) {
        List<Restriction> restrictionList= new ArrayList<>();
        BufferedReader br = null;
        String line = null;
        String cvsSplitBy = ",";

        try {
            // The flag is cleared at the end of every pass, so only the first line is skipped.
            boolean header=true;
            br = new BufferedReader(new FileReader(fileName));
            while ((line = br.readLine()) != null) {
                String[] restrictionLine = line.split(cvsSplitBy, -1);
                if(!header)
                {
                    System.out.println(restrictionLine[RestrictionServiceConstants.PARISH_NUMBER] + ":" + restrictionLine[RestrictionServiceConstants.PATH_NUMBER]);
                    Restriction restriction = new Restriction();
                    // District, flags and most text fields go through getFieldValue, which strips
                    // quotes and turns null into an empty string.
                    restriction.setDistrict(getFieldValue(restrictionLine[RestrictionServiceConstants.DISTRICT]));
                    restriction.setParishNumber(restrictionLine[RestrictionServiceConstants.PARISH_NUMBER]);
                    restriction.setPathNumber(restrictionLine[RestrictionServiceConstants.PATH_NUMBER]);
                    restriction.setTro(parseBoolean(getFieldValue(restrictionLine[RestrictionServiceConstants.TRO])));
                    restriction.setPernament(parseBoolean(getFieldValue(restrictionLine[RestrictionServiceConstants.PERNAMENT])));
                    restriction.setTroSeasonal(parseBoolean(getFieldValue(restrictionLine[RestrictionServiceConstants.TRO_SEASONAL])));
                    // NOTES and DETAILS are read only when the row has at least 17 or 16 elements.
                    // Every other column is indexed without a length check, so a row too short for
                    // them throws ArrayIndexOutOfBoundsException. Neither catch below handles it,
                    // so it leaves both importFile and importRestrictions.
                    if(restrictionLine.length >= 17)
                    {
                        restriction.setNotes(getFieldValue(restrictionLine[RestrictionServiceConstants.NOTES]));
                    }
                    if(restrictionLine.length>=16)
                    {
                        restriction.setDetails(getFieldValue(restrictionLine[RestrictionServiceConstants.DETAILS]));
                    }
                    String troStartDate=getFieldValue(restrictionLine[RestrictionServiceConstants.TRO_START_DATE]);
                    // getFieldValue never returns null, so parseDate is always called here; it
                    // returns null for an empty field and for text that is not dd/MM/yyyy.
                    if(null!=troStartDate)
                    {
                        restriction.setTroStartDate(parseDate(troStartDate));
                    }

                    String troEndDate=getFieldValue(restrictionLine[RestrictionServiceConstants.TRO_END_DATE]);
                    if(null!=troEndDate && troEndDate.length()>0)
                    {
                        restriction.setTroEndDate(parseDate(troEndDate));
                    }

                    // Season days and months are stored as integers, and an empty field leaves
                    // them unset. Text such as 1st makes Integer.valueOf throw
                    // NumberFormatException, which ends the whole import.
                    String seasonStartDay=getFieldValue(restrictionLine[RestrictionServiceConstants.TRO_SEASON_START_DAY]);
                    if(null!=seasonStartDay && seasonStartDay.length()>0)
                    {
                        restriction.setTroStartDay(Integer.valueOf(seasonStartDay));
                    }
                    String seasonStartMonth=getFieldValue(restrictionLine[RestrictionServiceConstants.TRO_SEASON_START_MONTH]);
                    if(null!=seasonStartMonth && seasonStartMonth.length()>0)
                    {
                        restriction.setTroStartMonth(Integer.valueOf(seasonStartMonth));
                    }
                    String seasonEndDay=getFieldValue(restrictionLine[RestrictionServiceConstants.TRO_SEASON_END_DAY]);
                    if(null!=seasonEndDay && seasonEndDay.length()>0)
                    {
                        restriction.setTroEndDay(Integer.valueOf(seasonEndDay));
                    }
                    String seasonEndMonth=getFieldValue(restrictionLine[RestrictionServiceConstants.TRO_SEASON_END_MONTH]);
                    if(null!=seasonEndMonth && seasonEndMonth.length()>0)
                    {
                        restriction.setTroEndMonth(Integer.valueOf(seasonEndMonth));
                    }
                    String link=getFieldValue(restrictionLine[RestrictionServiceConstants.TRO_LINK]);
                    restriction.setTroLink(link);
                    String exceptions=getFieldValue(restrictionLine[RestrictionServiceConstants.TRO_EXCEPTIONS]);
                    restriction.setExceptions(exceptions);

                    // Coordinates go through Double.valueOf: 51.5 is accepted and an empty field
                    // leaves the value unset, but non-numeric text throws and ends the import.
                    String startLong=getFieldValue(restrictionLine[RestrictionServiceConstants.START_LONGITUDE]);
                    if(null!=startLong && startLong.length()>0)
                    {
                        restriction.setStartLongitude(Double.valueOf(startLong));
                    }

                    String startLat=getFieldValue(restrictionLine[RestrictionServiceConstants.START_LATITUDE]);
                    if(null!=startLat && startLat.length()>0)
                    {
                        restriction.setStartLatitude(Double.valueOf(startLat));
                    }

                    String finishLong=getFieldValue(restrictionLine[RestrictionServiceConstants.FINISH_LONGITUDE]);
                    if(null!=finishLong && finishLong.length()>0)
                    {
                        restriction.setFinishLongitude(Double.valueOf(finishLong));
                    }

                    String finishLat=getFieldValue(restrictionLine[RestrictionServiceConstants.FINISH_LATITUDE]);
                    if(null!=finishLat && finishLat.length()>0)
                    {
                        restriction.setFinishLatitude(Double.valueOf(finishLat));
                    }
                    restrictionList.add(restriction);
                }

                header=false;
            }

        } catch (FileNotFoundException e) {
            // A missing file prints the trace and returns an empty list, so importRestrictions
            // reports a count of zero.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the reader whether reading finished or failed; a close error is only printed.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return restrictionList;
    }

    private boolean parseBoolean(final String input)
    {
        boolean returnValue = false;
        // Returns true only for a one-character Y in either case; null, empty, N or longer text
        // such as YES gives false.
        if(null!=input && input.length() ==1)
        {
            if("Y".equalsIgnoreCase(input))
            {
                returnValue=true;
            }
        }
        return returnValue;
    }

    private Date parseDate(final String input)
    {
        // A new formatter per call means no SimpleDateFormat state is shared between calls. It is
        // lenient by default, so day 31 of month 02 rolls over into the next month instead of
        // failing.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        Date theDate = null;
        if(null!=input && input.length()>0)
        {
            try {
               theDate = sdf.parse(input);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return theDate;
    }

    private String getFieldValue(final String source)
    {
        if(null!=source)
        {
            // Removes every double quote, not only the surrounding ones, so "Main St" becomes Main
            // St and "a""b" becomes ab.
            return source.replace("\"", "");
        }
        else
        {
            // Null becomes an empty string, so callers test length rather than null.
            return "";
        }
    }


}
