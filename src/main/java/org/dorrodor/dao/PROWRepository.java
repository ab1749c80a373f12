/*
 * A Spring Data repository for PROWEntity keyed by PRoWKey. It adds three read-only JPQL queries
 * with a 30-second timeout: a coordinate box search and two lookups by parts of the composite key.
 */
package org.dorrodor.dao;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * Data access interface providing access to JPA based database containing PROWs.
 * 
 */
public interface PROWRepository extends CrudRepository<PROWEntity, PRoWKey> {

	/**
	 * All comparisons are strict, and start points are checked only against the start bounds,
	 * finish points only against the finish bounds. With latitude bounds 51 and 52, a route
	 * starting at 51.5 and finishing at 51.8 matches, but one starting exactly at 51 does not.
	 */
	@Transactional(readOnly = true,timeout=30)
	@Query("SELECT l FROM PROWEntity l WHERE  l.startLatitude > " + ":startLatitude and l.finishLatitude < "
			+ ":finishLatitude and l.startLongitude > " + ":startLongitude and l.finishLongitude < "	+ ":finishLongitude") 
	List<PROWEntity> findByLocation(@Param("startLatitude") Double startLatitude,
			@Param("finishLatitude") Double endLatitude, @Param("startLongitude") Double startLongitude,
			@Param("finishLongitude") Double endLongitude);

	@Transactional(readOnly = true,timeout=30)
	@Query("SELECT l FROM PROWEntity l WHERE  l.key.area = :area and l.key.key = :prowKey and l.key.type = :prowType")
	PROWEntity findByAreaAndIdAndProwType(@Param("area") String area,@Param("prowKey") String prowKey,@Param("prowType") String prowType);

	/**
	 * The type is not filtered, yet a single entity is returned. With no match the result is null.
	 * When several types share an area and key, Spring Data raises an exception rather than
	 * choosing one.
	 */
	@Transactional(readOnly = true, timeout=30)
	@Query("SELECT l FROM PROWEntity l WHERE  l.key.area = :area and l.key.key = :prowKey")
	PROWEntity findByAreaAndId(@Param("area") String area,@Param("prowKey") String prowKey);
}
