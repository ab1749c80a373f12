/*
 * Declares the health check: ping returns an ErrorStatus from the checks an implementation runs.
 */
package org.dorrodor.services.healthcheck;

import org.dorrodor.domain.ErrorStatus;
import org.springframework.stereotype.Service;

/**
 * 
 * Performs the health checks
 * 
 *
 */
@Service
public  interface HealthCheckService {
	
	public ErrorStatus ping();

}
