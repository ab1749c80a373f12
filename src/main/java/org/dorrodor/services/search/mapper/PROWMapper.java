/*
 * Converts database-side route entities into domain PRoW objects for the search layer. mapPROW
 * copies the scalar fields, rounds the coordinates and converts them to OS grid references, and
 * delegates to getTROList and getUserEvidence for the nested lists. The showExpired flag filters
 * restrictions, and the username decides which evidence items are editable. Council names come
 * from a map that is loaded from the repository the first time a name is needed and then kept for
 * the life of this component. Restriction flags are rendered as "Y"/"N" strings.
 */
package org.dorrodor.services.search.mapper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dorrodor.dao.CouncilEntity;
import org.dorrodor.dao.CouncilRepository;
import org.dorrodor.dao.PROWEntity;
import org.dorrodor.dao.RestrictionEntity;
import org.dorrodor.dao.UserEvidenceEntity;
import org.dorrodor.domain.PRoW;
import org.dorrodor.domain.Restriction;
import org.dorrodor.domain.UserEvidence;
import org.dorrodor.services.conversion.OSGB32;
import org.dorrodor.services.conversion.WGS84;
import org.dorrodor.util.DateService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PROWMapper
{
	/**
	 * These are the string values written into a Restriction's boolean-style fields: pernament,
	 * tro, temporary, voluntary and seasonal.
	 */
	private static final String TRUE = "Y";
	private static final String FALSE = "N";
	/**
	 * This map caches councils by their key. It is shared by every mapPROW call on this component
	 * and is read and written only inside the synchronized getCouncilName.
	 */
	private Map<String, CouncilEntity> councilList = new HashMap<String, CouncilEntity>();
	
	@Autowired
	private DateService dateService;

	@Autowired
	private CouncilRepository councilRepository;
	
	/**
	 * Method to map the database centric PROWEntity into the domain centric PRoW
	 * 
	 * @param theProw
	 * @param username
	 * @param showExpired
	 * @return PRoW
	 */
	public PRoW mapPROW(PROWEntity theProw, String username, boolean showExpired)
	{
		// The entity's composite key supplies the id, area and type. Every other field is copied
		// or derived from the entity itself.
		PRoW prow = new PRoW();
		prow.setId(theProw.getKey().getKey());
		prow.setArea(theProw.getKey().getArea());
		prow.setAreaName(getCouncilName(theProw.getKey().getArea()));
		prow.setUsrn(theProw.getUsrn());
		prow.setName(theProw.getName());
		prow.setDescription(theProw.getDescription());
		prow.setStartLongitude(formatDouble(theProw.getStartLongitude()));
		prow.setStartLatitude(formatDouble(theProw.getStartLatitude()));
		prow.setFinishLongitude(formatDouble(theProw.getFinishLongitude()));
		prow.setFinishLatitude(formatDouble(theProw.getFinishLatitude()));
		// The grid references are computed from the unrounded coordinates, not from the 5-decimal
		// values set just above.
		prow.setOsStartGrid(getGridRef(theProw.getStartLatitude(), theProw.getStartLongitude()));
		prow.setOsFinishGrid(getGridRef(theProw.getFinishLatitude(), theProw.getFinishLongitude()));
		prow.setType(theProw.getKey().getType());
		prow.setWaypoints(theProw.getWaypoints());
		// showExpired and username only affect the nested lists; the top-level fields are mapped
		// the same way either way.
		prow.setRestrictionList(getTROList(theProw.getTroList(), showExpired));
		prow.setUserEvidenceList(getUserEvidence(theProw.getUsageList(), username));
		prow.setParishNumber(theProw.getParishId());
		prow.setPathNumber(theProw.getNumber());
		prow.setLength(theProw.getLength());
		prow.setWidth(theProw.getWidth());
		prow.setQuality(theProw.getQuality());
		prow.setSurface(theProw.getSurface());
		prow.setScratchy(theProw.isScratchy());
		prow.setFord(theProw.isFord());
		prow.setGates(theProw.isGates());
		prow.setOneWay(theProw.isOneWay());
		prow.setOneWayStartLatitude(theProw.getOneWayStartLatitude());
		prow.setOneWayStartLongitude(theProw.getOneWayStartLongitude());
		prow.setOneWayFinishLatitude(theProw.getOneWayFinishLatitude());
		prow.setOneWayFinishLongitude(theProw.getOneWayFinishLongitude());
		return prow;
	}

	/**
	 * Build a hashmap of all the council's we support
	 */
	private void loadCouncilList()
	{
		// The map is filled only while it is empty. If the repository returns no councils, it is
		// queried again on every lookup. Once the map holds entries, councils added to the
		// database later are not picked up.
		if (councilList.isEmpty()) {
			Iterable<CouncilEntity>  theList = councilRepository.findAll();
			for (CouncilEntity councilEntity : theList) {
				councilList.put(councilEntity.getKey(), councilEntity);
			}
		}
	}

	/**
	 * Method to get the name of a given DorroDor area/council
	 * 
	 * @param key
	 * @return String - the name of the council matching the given key
	 */
	private synchronized String getCouncilName(String key)
	{
		// An unknown area key returns a null name rather than throwing. The method is synchronized
		// because the HashMap is both filled and read here, and loadCouncilList has no other
		// caller.
		String name = null;
		loadCouncilList();	
		CouncilEntity council = councilList.get(key);
		if (null != council) {
			name = council.getName();
		}
		return name;
	}
	
	/**
	 * Method to round a double to 5 decimal places.
	 * 
	 * @param doubleValue
	 * @return Double
	 */
	private Double formatDouble(Double doubleValue)
	{
	    // HALF_UP keeps five decimal places, so for example 51.1234567 becomes 51.12346 and
	    // -1.0000049 becomes -1.0.
	    BigDecimal bd = new BigDecimal(doubleValue).setScale(5, RoundingMode.HALF_UP);
	    Double theValue = new Double(bd.doubleValue());
	    return theValue;
	}
	
	/**
	 * Method to convert the given WGS84 latitude and longitude into an
	 * OS grid ref
	 * 
	 * @param latitude
	 * @param longitude
	 * @return String
	 */
	private String getGridRef(double latitude, double longitude)
	{
		// The latitude and longitude are converted to an OSGB32 position, which is asked for a
		// grid reference with the argument 5.
		WGS84 wgs84 = new WGS84();
		wgs84.setDegrees(latitude, longitude);
    	OSGB32 osgb = wgs84.getOSGB32();
    	String gridRef = osgb.getGridRef(5);
		return gridRef;
	}
	
	
	/**
	 * Method to convert a list of restriction entities to a list of Restriction
	 * 
	 * @param theTROList
	 * @param showExpired
	 * @return List<Restriction>
	 */
	private List<Restriction> getTROList(List<RestrictionEntity> theTROList, boolean showExpired)
	{
		// "now" is taken once, so every restriction in the list is compared against the same
		// instant.
		Date now = new Date(System.currentTimeMillis()); 
		List<Restriction> troList = new ArrayList<Restriction>();
		Iterator<RestrictionEntity> iterator = theTROList.iterator();
		while (iterator.hasNext()) {
			RestrictionEntity theTRO = iterator.next();
			// A restriction counts as expired only if it has an end date strictly before now. A
			// null end date never expires, and an end date equal to now does not count as expired.
			boolean expiredTRO = ((theTRO.getTroEndDate() != null) && theTRO.getTroEndDate().before(now));
			
			Restriction tro = new Restriction();
			tro.setId(theTRO.getId());
			tro.setNotes(theTRO.getNotes());
			if (theTRO.isPernament()) {
				tro.setPernament(TRUE);
			}
			else {
				tro.setPernament(FALSE);
			}
			
			if (theTRO.isTro()) {
				tro.setTro(TRUE);
			}
			else {
				tro.setTro(FALSE);
			}
			if (theTRO.isTemporary()) {
				tro.setTemporary(TRUE);
			}
			else {
				tro.setTemporary(FALSE);
			}
			if (theTRO.isVoluntary()) {
				tro.setVoluntary(TRUE);
			}
			else {
				tro.setVoluntary(FALSE);
			}
			// The seasonal flag is a Boolean that may be null; null is treated as "N". Testing for
			// null first avoids an unboxing exception.
			if (theTRO.isTroSeasonal() == null || !theTRO.isTroSeasonal()) {
				tro.setSeasonal(FALSE);
			}
			else {
				tro.setSeasonal(TRUE);
			}
			tro.setStartLatitude(theTRO.getStartLatitude());
			tro.setFinishLatitude(theTRO.getFinishLatitude());
			tro.setStartLongitude(theTRO.getStartLongitude());
			tro.setFinishLongitude(theTRO.getFinishLongitude());
			// getGridRef takes primitive doubles, so a grid reference is built only when both
			// coordinates of a point are present. Otherwise the OS grid field is left unset.
			if (null != theTRO.getStartLatitude() && null != theTRO.getStartLongitude()) {
				tro.setOsStartGrid(getGridRef(theTRO.getStartLatitude(), theTRO.getStartLongitude()));
			}
			if (null != theTRO.getFinishLatitude() && null != theTRO.getFinishLongitude()) {
				tro.setOsFinishGrid(getGridRef(theTRO.getFinishLatitude(), theTRO.getFinishLongitude()));
			}
			tro.setDetails(theTRO.getDetails());
			if (null != theTRO.getTroStartDate()) {
				tro.setStartDate(dateService.formatDate(theTRO.getTroStartDate()));
			}
			if (null != theTRO.getTroEndDate()) {
				tro.setEndDate(dateService.formatDate(theTRO.getTroEndDate()));
			}
			Integer seasonStartDay = theTRO.getTroSesonStartDay();
			Integer seasonStartMonth = theTRO.getTroSeasonStartMonth();
			Integer seasonEndDay = theTRO.getTroSeasonEndDay();
			Integer seasonEndMonth = theTRO.getTroSeasonEndMonth();

			// Whether a season start is shown depends on the day alone. For example, day 3 with
			// month 11 gives "3/11", and a null day gives "N/A". The season end follows the same
			// rule.
			if (null != seasonStartDay) {
				tro.setSeasonStart(seasonStartDay + "/" + seasonStartMonth);
			}
			else {
				tro.setSeasonStart("N/A");
			}
			if (null != seasonEndDay) {
				tro.setSeasonEnd(seasonEndDay + "/" + seasonEndMonth);
			}
			else {
				tro.setSeasonEnd("N/A");
			}
			tro.setLink(theTRO.getTroLink());
			tro.setExceptions(theTRO.getExceptions());
			// Non-expired restrictions are always kept, and expired ones only when showExpired is
			// true. For example, one that ended yesterday is dropped when showExpired is false.
			if (expiredTRO && showExpired) {
				troList.add(tro);
			}
			else if (expiredTRO && !showExpired) {
				// Expired restrictions are left out unless asked for
			}
			else {
				troList.add(tro);
			}
		}

		return troList;
	}
	
	/**
	 * Method to convert a list of user evidence DB entities into a 
	 * list of user evidence conversion objects
	 * 
	 * @param theUserEvidenceList
	 * @param username
	 * @return List<UserEvidence>
	 */
	private List<UserEvidence> getUserEvidence(List<UserEvidenceEntity> theUserEvidenceList, String username)
	{
		List<UserEvidence> userEvidenceList = new ArrayList<UserEvidence>();
		for (UserEvidenceEntity theUserEvidence : theUserEvidenceList) {
			UserEvidence evidence = new UserEvidence();
			if (null != theUserEvidence.getDateDriven()) {
				evidence.setDateDriven(dateService.formatDate(theUserEvidence.getDateDriven()));
			}
			evidence.setDirection(theUserEvidence.getDirection());
			evidence.setNotes(theUserEvidence.getNotes());
			evidence.setNumberOfVehicles(theUserEvidence.getNumberOfVehicles());
			evidence.setUserId(theUserEvidence.getUserId());
			evidence.setType(theUserEvidence.getVehicleType());
			evidence.setId(theUserEvidence.getId());
			evidence.setBlocked(theUserEvidence.getBlocked());
			evidence.setHazard(theUserEvidence.getHazard());
			// Evidence is marked editable only when both the username and the evidence's user id
			// are present and match ignoring case; for example, "Alice" matches "alice". In every
			// other case setEditable is not called.
			if (null != username && null != evidence.getUserId() &&
					 username.equalsIgnoreCase(evidence.getUserId())) {
				evidence.setEditable(true);
			}
			userEvidenceList.add(evidence);
		}
		return userEvidenceList;
	}
}
