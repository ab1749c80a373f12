/*
 * Exposes a GET endpoint at /system/ that returns the list of SystemData built by the injected
 * SystemService as UTF-8 JSON. The service is field-injected, and the public setter lets another
 * instance be assigned, for example when the class is built outside the Spring container.
 */
package org.dorrodor.controller.system;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.domain.SystemData;
import org.dorrodor.services.system.SystemService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SystemController {

	private static final Logger LOG = LoggerFactory.getLogger(SystemController.class);

	@Autowired
	private SystemService systemService;

	/**
	 * @param systemService the systemService to set
	 */
	public void setSystemService(SystemService systemService) {
		this.systemService = systemService;
	}

	/**
	 * The AuthToken header is declared only for the generated API documentation; this method never
	 * reads it.
	 */
	@ApiImplicitParams(value = { @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header") })
	@RequestMapping(value = "/system/", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public List<SystemData> getSystemData() {
		if (LOG.isDebugEnabled()) {
			LOG.debug("getSystemData");
		}
		// The service's list is returned as is, with no filtering or copying here.
		return systemService.retrieveSystemData();
	}
}
