/*
 * Exposes REST endpoints for logging in, reading the caller's profile, logging out and accepting
 * the disclaimer. Each handler takes the authenticated Principal and turns it into a lower-cased
 * user id through getUsername. It then hands that id to UserService or DisclaimerService, and the
 * controller keeps no state between requests. Every handler except login also requires the USER
 * authority before it runs. The setters let the two services be supplied directly, for example in
 * tests, instead of by autowiring.
 */
package org.dorrodor.controller.login;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.security.Principal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.domain.User;
import org.dorrodor.domain.UserDetails;
import org.dorrodor.services.user.DisclaimerService;
import org.dorrodor.services.user.UserService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
public class LoginController {
    
    private static final Logger LOG = LoggerFactory.getLogger(LoginController.class);
    
    @Autowired
    private UserService userService;
    
    @Autowired
    private DisclaimerService disclaimerService;

    public void setUserService(UserService userService) {
        this.userService = userService;
    }

    
    public void setDisclaimerService(DisclaimerService disclaimerService) {
        this.disclaimerService = disclaimerService;
    }

	@ApiImplicitParams ({
		 @ApiImplicitParam(name = "Username", required = true, paramType = "header")
	   ,@ApiImplicitParam(name = "Password", required = true, paramType = "header")
	   })
	
    @RequestMapping(value = "/login/",
            method = RequestMethod.POST,
            produces = "application/json"
    )
    @ResponseBody
    public User login(@ApiIgnore Principal principal) {
        // Stays null when no Principal is present, so the POST answers with an empty body instead
        // of a User.
        User user = null;
        // The id is lower-cased first, so a caller authenticated as "Alice" is looked up as
        // "alice".
        String userId = getUsername(principal);
        if(null != userId) {
            LOG.debug("login controller called with login:" + userId);
            user = userService.findActiveUser(userId);
        }
        
        return user;
    }
    
	@ApiImplicitParams ({
		 @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
	   })
    @PreAuthorize("hasAuthority('USER')")
    @RequestMapping(value = "/userdetails/",
            method = RequestMethod.GET,
            produces = "application/json",
            headers = "Accept=*/*"
    )
    @ResponseBody
    public UserDetails findUser(@ApiIgnore Principal principal) {
        // Only some of the User's fields are copied into the returned UserDetails, and a null
        // result from findActiveUser leaves this null.
        UserDetails user = null;
        String userId = getUsername(principal);
        LOG.debug("login controller called with login:" + userId);
        User theUser = userService.findActiveUser(userId);
        if(null != theUser) {
            user = new UserDetails();
            user.setUsername(theUser.getUsername());
            user.setMemberName(theUser.getMemberName());
            // The flag is copied only when true; when false, the UserDetails keeps its own default
            // for that field.
            if(theUser.getDisclaimerAccepted()) {
                user.setDisclaimerAccepted(theUser.getDisclaimerAccepted());
            }
            // The user's stored longitude and latitude become the default position that the
            // details report.
            user.setDefaultLong(theUser.getUserLong());
            user.setDefaultLat(theUser.getUserLat());
        }
        
        return user;
    }
    
	@ApiImplicitParams ({
		 @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
	   })
    @RequestMapping(value = "/logout/",
                    method = RequestMethod.POST)
    @PreAuthorize("hasAuthority('USER')")
    public void logout(@ApiIgnore Principal principal) {
           // Reads the lower-cased id and logs it; nothing is sent to either service on logout.
           String userId = getUsername(principal);
           LOG.debug("logout controller called with login:" + userId);
    }
    
	@ApiImplicitParams ({
		 @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
	   })
    @RequestMapping(value = "/disclaimer/",
    method = RequestMethod.PUT)
    @PreAuthorize("hasAuthority('USER')")
    public void acceptDisclaimer(@ApiIgnore Principal principal) {
        String userId = getUsername(principal);
        // With no Principal there is no id, and the disclaimer call is skipped without raising an
        // error.
        if(null != userId) {
            disclaimerService.acceptDisclaimer(userId);
        }
    }

    /**
     * Shared by every handler here: it returns null for a missing Principal, and otherwise the
     * Principal's name lower-cased with the JVM's default locale.
     */
    private String getUsername(Principal principal) {
        String username = null;
        if(null != principal) {
            username = principal.getName().toLowerCase();
        }
        
        return username;
    }

}
