package org.dorrodor.dao;

import org.springframework.data.repository.CrudRepository;

/**
 * Repository interface for system overall data summary.
 */
public interface SystemSummaryRepository extends CrudRepository<SystemSummaryEntity, String>{

}
