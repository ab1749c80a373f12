package org.dorrodor.services.search;

import java.util.List;

import org.dorrodor.domain.Locality;
import org.dorrodor.domain.PRoW;
import org.dorrodor.domain.SearchResults;

/**
 * Finds places and tracks. Distances are in miles.
 */
public interface SearchService {

	/**
	 * @return the towns whose names begin with the given text
	 */
	List<Locality> searchForLocalities(String placeName, String userId);

	SearchResults findTracksBylocation(Double latitude, Double longitude, int distance, String userId);

	/**
	 * As above, recording the map zoom and the function that asked for the search.
	 */
	SearchResults findTracksBylocation(Double latitude, Double longitude, Double distance, Long zoom, String userName,
			String function);

	SearchResults findTrack(String area, String trackId, String userId);

	PRoW findTrackDetails(String area, String trackId, String prowType, String userId);
}
