/*
 * Loads restriction rows by id through the inherited methods, and lists every row of one area
 * through a JPQL query. An area with no rows gives an empty list.
 */
package org.dorrodor.dao.reports;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface RestrictionReportRepository extends CrudRepository<RestrictionReportEntity, Integer>{
	
	@Query("SELECT r FROM RestrictionReportEntity r WHERE r.area = :area")
	List<RestrictionReportEntity> findRestrictionsByArea(@Param("area") String area);

}
