/*
 * Loads tro rows by prow_key through the inherited methods, and lists all rows of one area through
 * a JPQL query, giving an empty list when none match.
 */
package org.dorrodor.dao.reports;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface TROReportRepository extends CrudRepository<TROReportEntity, String>{
	
	@Query("SELECT t FROM TROReportEntity t WHERE t.area = :area")
	List<TROReportEntity> findTROsByArea(@Param("area") String area);
	
}
