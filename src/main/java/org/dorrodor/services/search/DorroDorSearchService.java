/*
 * Answers searches for places and for rights of way. Place search turns gazetteer towns into
 * Locality objects. Location search first records a search event, then fetches the tracks inside a
 * latitude and longitude box round the point and maps each through PROWMapper into SearchResults.
 * Single-track lookups by area and id use the same mapping.
 */
package org.dorrodor.services.search;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dorrodor.dao.DistanceSearchEvent;
import org.dorrodor.dao.PROWEntity;
import org.dorrodor.dao.PROWRepository;
import org.dorrodor.dao.SearchConstants;
import org.dorrodor.dao.SearchEventRepository;
import org.dorrodor.dao.Town;
import org.dorrodor.dao.TownsRepository;
import org.dorrodor.domain.Locality;
import org.dorrodor.domain.PRoW;
import org.dorrodor.domain.SearchResults;
import org.dorrodor.services.search.mapper.PROWMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DorroDorSearchService implements SearchService {

	private static final Logger LOG = LoggerFactory.getLogger(DorroDorSearchService.class);

	/**
	 * Miles in one degree of latitude; a degree of longitude is this times the cosine of the
	 * latitude.
	 */
	private static final double MILES_PER_DEGREE = 69.0;

	@Autowired
	private TownsRepository townsRepository;

	@Autowired
	private PROWRepository prowRepository;

	@Autowired
	private SearchEventRepository searchEventRepository;

	@Autowired
	private PROWMapper prowMapper;

	@Override
	public List<Locality> searchForLocalities(String placeName, String userId) {
		List<Locality> localities = new ArrayList<>();
		// A null place name gives an empty list without querying the repository.
		if (null != placeName) {
			for (Town town : townsRepository.findGazeteerLocalityLikeName(placeName)) {
				Locality locality = new Locality();
				locality.setName(town.getName());
				locality.setCounty(town.getCounty());
				locality.setLatitude(town.getLatitude());
				locality.setLongitude(town.getLongitude());
				localities.add(locality);
			}
		}
		return localities;
	}

	@Override
	public SearchResults findTracksBylocation(Double latitude, Double longitude, int distance, String userId) {
		// Zoom and function are passed as null, and userId takes the place of userName, so it
		// becomes the name recorded with the event.
		return findTracksBylocation(latitude, longitude, Double.valueOf(distance), null, userId, null);
	}

	@Override
	public SearchResults findTracksBylocation(Double latitude, Double longitude, Double distance, Long zoom,
			String userName, String function) {
		// A search with no user is recorded under the guest name. The event is saved before the
		// query runs, so searches that find nothing are recorded too.
		String email = (null == userName) ? SearchConstants.GUEST_USER : userName;
		searchEventRepository.save(new DistanceSearchEvent(email, new Date(), zoom, distance, longitude, latitude,
				function));

		// A box of the given number of miles each way round the point.
		double latitudeOffset = distance / MILES_PER_DEGREE;
		// Longitude degrees shrink with the cosine of the latitude. For example, 5 miles at
		// latitude 60 gives 5/69 ≈ 0.072 degrees of latitude but 5/34.5 ≈ 0.145 degrees of
		// longitude. Near the poles the cosine nears zero and the longitude span grows very large.
		double longitudeOffset = distance / (MILES_PER_DEGREE * Math.cos(Math.toRadians(latitude)));
		List<PROWEntity> found = prowRepository.findByLocation(latitude - latitudeOffset, latitude + latitudeOffset,
				longitude - longitudeOffset, longitude + longitudeOffset);
		LOG.debug("{} tracks found within {} miles", found.size(), distance);

		SearchResults results = new SearchResults();
		results.setCentreLatitude(latitude);
		results.setCentreLongitude(longitude);
		// intValue drops the fraction, so 2.7 miles is reported as 2.
		results.setSearchDistance(distance.intValue());
		results.setSearchResults(mapAll(found, userName));
		return results;
	}

	@Override
	public SearchResults findTrack(String area, String trackId, String userId) {
		List<PROWEntity> found = new ArrayList<>();
		// The results hold zero or one track, and their centre and distance are left unset.
		PROWEntity theProw = prowRepository.findByAreaAndId(area, trackId);
		if (null != theProw) {
			found.add(theProw);
		}
		SearchResults results = new SearchResults();
		results.setSearchResults(mapAll(found, userId));
		return results;
	}

	@Override
	public PRoW findTrackDetails(String area, String trackId, String prowType, String userId) {
		PROWEntity theProw = prowRepository.findByAreaAndIdAndProwType(area, trackId, prowType);
		// Returns null when no track matches the area, id and type.
		return (null == theProw) ? null : prowMapper.mapPROW(theProw, userId, false);
	}

	private List<PRoW> mapAll(List<PROWEntity> entities, String userName) {
		List<PRoW> prows = new ArrayList<>();
		for (PROWEntity entity : entities) {
			prows.add(prowMapper.mapPROW(entity, userName, false));
		}
		return prows;
	}
}
