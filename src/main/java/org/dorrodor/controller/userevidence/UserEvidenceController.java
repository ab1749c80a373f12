package org.dorrodor.controller.userevidence;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.security.Principal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.controller.common.BaseController;
import org.dorrodor.domain.UserEvidence;
import org.dorrodor.services.userevidence.UserEvidenceService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * REST controller operating on user evidence.
 */
@RestController
@RequestMapping("/evidence")
public class UserEvidenceController extends BaseController {
	private static final Logger LOG = LoggerFactory.getLogger(UserEvidenceController.class);

	@Autowired
	private UserEvidenceService userEvidenceService;

	/**
	 * @param userEvidenceService the userEvidenceService to set
	 */
	public void setUserEvidenceService(UserEvidenceService userEvidenceService) {
		this.userEvidenceService = userEvidenceService;
	}

	/**
	 * create user evidence, assigned to the current user when one is known.
	 * 
	 * @param newEvidence the evidence to create.
	 * @param principal   the request Principal
	 * @return the created evidence.
	 */
	@ApiImplicitParams(value = { @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header") })
	@ResponseStatus(code = HttpStatus.CREATED)
	@RequestMapping(method = RequestMethod.POST)
	@ResponseBody
	public UserEvidence createUserEvidence(@RequestBody UserEvidence newEvidence, @ApiIgnore Principal principal) {
		String userId = getUsername(getCurrentUser(principal));
		if (null != userId) {
			newEvidence.setUserId(userId);
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("createEvidence called:" + newEvidence);
		}
		return userEvidenceService.createUserEvidence(newEvidence);
	}

	/**
	 * update user's evidence.
	 * 
	 * @param updatedEvidence the updated evidence.
	 * @param principal       the request principal.
	 * @return updated evidence.
	 */
	@ApiImplicitParams(value = { @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header") })
	@PreAuthorize("hasAuthority('USER')")
	@RequestMapping(method = RequestMethod.PUT)
	@ResponseBody
	public UserEvidence updateNote(@RequestBody UserEvidence updatedEvidence, @ApiIgnore Principal principal) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("updateEvidence:" + updatedEvidence);
		}
		return userEvidenceService.updateUserEvidence(updatedEvidence);
	}

	/**
	 * delete user's evidence.
	 * 
	 * @param evidenceId the evidence ID.
	 * @param principal  the requesting user principal
	 */
	@ApiImplicitParams(value = { @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header") })
	@PreAuthorize("hasAuthority('USER')")
	@RequestMapping(method = RequestMethod.DELETE)
	public void deleteEvidence(@RequestParam Integer evidenceId, @ApiIgnore Principal principal) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("deleteEvidence:" + evidenceId);
		}
		userEvidenceService.deleteEvidence(evidenceId);
	}

	/**
	 * retrieve user evidence by ID.
	 * 
	 * @param evidenceId the user evidence identifier.
	 * @param principal  the requesting user principal
	 * @return the requested Evidence.
	 */
	@ApiImplicitParams(value = { @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header") })
	@PreAuthorize("hasAuthority('USER')")
	@RequestMapping(method = RequestMethod.GET, produces = "application/json")
	public UserEvidence getEvidence(Integer evidenceId, @ApiIgnore Principal principal) {
		return userEvidenceService.getUserEvidence(evidenceId);
	}

	/**
	 * Answers OPTIONS requests on this endpoint.
	 */
	@RequestMapping(method = RequestMethod.OPTIONS)
	public boolean options() {
		return true;
	}

}
