/*
 * Serves four GET searches for users with the USER authority: localities near a place name, tracks
 * around a latitude and longitude, a single track by area and id, and the details of a track for a
 * given type. Each handler derives the caller's id through the inherited getCurrentUser and
 * getUsername helpers. It passes that id with the request values to SearchService and returns the
 * service result as JSON. The locality and track searches check their inputs first, returning an
 * empty list or null instead of calling the service when the check fails. Three handlers measure
 * their own wall-clock time for the logs.
 */
package org.dorrodor.controller.search;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.controller.common.BaseController;
import org.dorrodor.domain.Locality;
import org.dorrodor.domain.PRoW;
import org.dorrodor.domain.SearchResults;
import org.dorrodor.services.search.SearchService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
public class SearchController extends BaseController {

	private static final Logger LOG = LoggerFactory.getLogger(SearchController.class);
	
	private static final String FORWARD_SLASH = "/";
	private int portNumber = 80;

	@Autowired private SearchService searchService;
	
	/**
	 * @param searchService the searchService to set
	 */
	public void setSearchService(SearchService searchService) {
	    this.searchService = searchService;
	}
	
	
	@ApiOperation("Find localities within a certain distance of a place name using fuzzy search criteria")
	@ApiImplicitParams ({
		 @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
	   })
	@PreAuthorize ("hasAuthority('USER')")
	@RequestMapping(value = "/localities/{placeName}/{distance}",
	method = RequestMethod.GET,
	produces = "application/json")
	public List<Locality> searchForLocalities(@PathVariable("placeName") String placeName, 
			@PathVariable("distance") Integer distance,
			@ApiIgnore Principal principal) {
		
		// Marks the start of the wall-clock timing, which is reported at debug level once the
		// search returns.
		long start = System.currentTimeMillis();
	    //Retrieve the current user
	    String userId = getUsername(getCurrentUser(principal));
		
	    // The guard skips building the formatted message when info logging is off.
	    if(LOG.isInfoEnabled()) {
	       String msg = String.format("searchForLocalities starting with parameters placeName : %s  userId: %s",
	    		   placeName, userId);
	       LOG.info(msg);
	    }

	    // Starts empty, so a rejected name such as "ab", with fewer than three characters, yields
	    // an empty list rather than null.
	    List<Locality> searchResults = new ArrayList<>();
	    if(null != placeName && placeName.length()>=3) {
	      searchResults = searchService.searchForLocalities(placeName, userId);
	      // The requested distance is not sent to the service; it is only stamped onto each
	      // returned Locality.
	      for(Locality locality:searchResults) {
	    	  locality.setDistance(distance);
	      }
	    } else {
	       //There is something wrong with the parameters so log a warning
	       LOG.warn("Invalid search arguments passed");
	    }

	    long end = System.currentTimeMillis();
	    long searchTime = end - start;
	    if(LOG.isDebugEnabled()) {
	        LOG.debug("Search executed in:" + searchTime);
	    }

	    return searchResults;
	}
	
	
	@ApiImplicitParams ({
		 @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
	   })
	@PreAuthorize ("hasAuthority('USER')")
	@ApiOperation(value = "Find tracks within a distance of a given easting and northing", nickname = "searchForTracks")
	@RequestMapping(value = "/tracks/{latitude}/{longitude}/{distance}",
	method = RequestMethod.GET,
	produces = "application/json")
	public SearchResults searchForTracks(
			@ApiParam(value = "latitude") @PathVariable("latitude") String latitude,
			@ApiParam(value = "longitude") @PathVariable("longitude") String longitude,
			@ApiParam(value = "distance") @PathVariable("distance") String distance,
			@ApiIgnore Principal principal) {

	    long start = System.currentTimeMillis();
	    
	    SearchResults results = null;
	    String userId = getUsername(getCurrentUser(principal));

	    if(LOG.isInfoEnabled()) {
	       String msg = String.format("searchForTracks starting with parameters x : %s y :  %s distance : %s userId: %s",
	    		   longitude, latitude, distance, userId);
	       LOG.info(msg);
	    }

	    // A value that is not a number, such as "abc", makes valueOf throw NumberFormatException
	    // before any range check runs.
	    Double theLatitude = Double.valueOf(latitude);
	    Double theLongitude = Double.valueOf(longitude);
	    
	    // The distance is parsed as an integer, so "2.5" also throws; accepted values run from 1
	    // to 30 inclusive, and 0 or 31 leaves results null.
	    int searchDistance = (Integer.valueOf(distance)).intValue();
	    if(null == theLatitude || null == theLongitude || searchDistance < 1 || searchDistance > 30) {
	       //There is something wrong with the parameters so log a warning
	       LOG.warn("Invalid search arguments passed");
	    } else {
	      results = searchService.findTracksBylocation(theLatitude, theLongitude, searchDistance, userId);
	      
	    }

	    long end = System.currentTimeMillis();
	    long searchTime = end - start;
	    // Unlike the other timings, this one is logged at info level whenever info is enabled,
	    // including for rejected arguments.
	    LOG.info("Search results returned in : " + searchTime);
	    // The description is set only on a real result; for a distance of 5 it begins "Search for
	    // tracks in  5".
	    if(null != results) {
	        results.setSearchDescription("Search for tracks in  " + searchDistance +
	    		                     " of <placeName>");
	    }
	    return results;
	}
	
    @ApiOperation("Find a track given the area and track id")
	@ApiImplicitParams ({
		 @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
	   })
	@PreAuthorize ("hasAuthority('USER')")
	@RequestMapping(value = "/track/{area}/{trackId}/",
	method = RequestMethod.GET,
	produces = "application/json")
	public SearchResults searchForTrack(@ApiParam(value = "area") @PathVariable("area") String area,
			@ApiParam(value = "trackId") @PathVariable("trackId") String trackId, 
			@ApiIgnore Principal principal) {
	    
	    String userId = getUsername(getCurrentUser(principal));
	    // Area and track id go to the service without any checks here, and its result is returned
	    // as it comes.
	    SearchResults results = searchService.findTrack(area, trackId, userId);
	
	    return results;
	}
		
	@ApiImplicitParams ({
		 @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
	   })
	@PreAuthorize ("hasAuthority('USER')")
	@ApiOperation(value = "Find track details", nickname = "searchForTracks")
    @RequestMapping(value = "/track/{area}/{trackId}/{prowType}",
                    method = RequestMethod.GET,
                    produces = "application/json")
    public PRoW findTrackDetails(@ApiParam(value = "area") @PathVariable("area") String area,
                                 @ApiParam(value = "trackId") @PathVariable("trackId") String trackId,
                                 @PathVariable("prowType") String prowType,
                                 @ApiIgnore Principal principal) {
        long start = System.currentTimeMillis();
        PRoW results = null;
        String userId = getUsername(getCurrentUser(principal));
        // The prowType path segment is passed through unchanged, along with the area and track id.
        results = searchService.findTrackDetails(area, trackId, prowType, userId);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(LOG.isDebugEnabled()) {
        LOG.debug("findTrackDetails:" + duration);
        }
        return results;
    }
}
