package org.dorrodor.controller.health;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HealthCheckController {

	  /**
	   * Health Check indicates that the application is responding,
	   * for monitoring purposes. 
	   *
	   * @return always true
	   */
	@RequestMapping(value = "/healthcheck/", method = RequestMethod.GET)
	public boolean ping() {
		// Reaching this line only shows the application is serving requests; no dependency is
		// checked.
		return true;
	}

}
