/*
 * Gives users with the USER authority three endpoints that pass straight through to
 * OnboardingService. A PUT synchronises the forum and mapping data for everyone, and a second PUT
 * on the same path does it for one email address. A GET onboards new users and returns statistics
 * keyed by name. No state is kept here beyond the injected service.
 */
package org.dorrodor.controller.onboarding;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.security.Principal;
import java.util.Map;

import org.dorrodor.services.onboarding.OnboardingService;
import org.dorrodor.services.onboarding.domain.Stats;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
public class OnboardingController {

    @Autowired
    private OnboardingService onboardingService;
    
    /**
     * @param onboardingService the onboardingService to set
     */
    public void setOnboardingService(OnboardingService onboardingService) {
        this.onboardingService = onboardingService;
    }

    
    @PreAuthorize ("hasAuthority('USER')")
	@ApiImplicitParams ({
		 @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
	   })
    @RequestMapping(value = "/syncronize/",
                    method = RequestMethod.PUT)
    public void syncronize(@ApiIgnore Principal principal) {
        // Handles PUT /syncronize/ when there is no emailAddress parameter; Spring routes requests
        // that carry the parameter to the overload below, because its params condition makes it
        // the closer match.
        onboardingService.syncroniseForumAndMapping();
    }
 
    @PreAuthorize ("hasAuthority('USER')")
	@ApiImplicitParams ({
		 @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
	   })
    // The PUT /syncronize/ with an emailAddress parameter synchronises that one member.
    @RequestMapping(value = "/syncronize/",
                    method = RequestMethod.PUT, params = "emailAddress")
    public void syncronize(@RequestParam("emailAddress") String emailAddress, @ApiIgnore Principal principal) {
        onboardingService.syncroniseForumAndMapping(emailAddress);
    }
    
    @PreAuthorize ("hasAuthority('USER')")
	@ApiImplicitParams ({
		 @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
	   })
    @RequestMapping(value = "/onboard/",
                    method = RequestMethod.GET)
    public Map<String,Stats> onboard(@ApiIgnore Principal principal) {
        // The map of Stats is returned unchanged as the response body, so whatever keys the
        // service chooses appear in the JSON.
        Map<String,Stats> statsList = onboardingService.onboardNewUsers();
        
        return statsList;
    }

}
