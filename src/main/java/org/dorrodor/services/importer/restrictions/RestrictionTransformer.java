/*
 * Copies an imported Restriction into a new RestrictionEntity field by field, acting as a
 * commons-collections Transformer. No value is converted, defaulted or validated on the way; nulls
 * and dates pass through exactly as the Restriction holds them.
 */
package org.dorrodor.services.importer.restrictions;

import org.apache.commons.collections4.Transformer;
import org.dorrodor.dao.RestrictionEntity;
import org.springframework.stereotype.Component;

/**
 * 
 * Converts the {@link Restriction} to an RestrictionEntity
 * 
 *
 */
@Component
public class RestrictionTransformer implements Transformer<Restriction, RestrictionEntity> {

	@Override
	public RestrictionEntity transform(Restriction restriction) {
		// A new entity is made on every call, so transformed restrictions share no state. A null
		// restriction fails on the first getter.
		RestrictionEntity theRestriction = new RestrictionEntity();
				
		theRestriction.setDetails(restriction.getDetails());
		theRestriction.setTroStartDate(restriction.getTroStartDate());
		theRestriction.setFinishLatitude(restriction.getFinishLatitude());
		theRestriction.setFinishLongitude(restriction.getFinishLongitude());
		theRestriction.setNotes(restriction.getNotes());
		theRestriction.setPernament(restriction.getPernament());
		theRestriction.setVoluntary(restriction.getVoluntary());
		theRestriction.setTemporary(restriction.getTemporary());
		theRestriction.setTroEndDate(restriction.getTroEndDate());
		theRestriction.setStartLatitude(restriction.getStartLatitude());
		theRestriction.setStartLongitude(restriction.getStartLongitude());
		theRestriction.setTro(restriction.getTro());
		theRestriction.setTroSeasonal(restriction.getTroSeasonal());
		// The entity's season setters take the Restriction's TroStartDay, TroStartMonth, TroEndDay
		// and TroEndMonth. The getters carry no "Season" in their names, so the mapping is by
		// position in the pair: start day, start month, end day, then end month.
		theRestriction.setTroSesonStartDay(restriction.getTroStartDay());
		theRestriction.setTroSeasonStartMonth(restriction.getTroStartMonth());
		theRestriction.setTroSeasonEndDay(restriction.getTroEndDay());
		theRestriction.setTroSeasonEndMonth(restriction.getTroEndMonth());
		theRestriction.setExceptions(restriction.getExceptions());
		theRestriction.setTroLink(restriction.getTroLink());
		
		
		return theRestriction;
	}

}
