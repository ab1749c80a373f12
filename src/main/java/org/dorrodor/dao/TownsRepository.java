package org.dorrodor.dao;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

/**
 * Repository for towns/localities.
 *
 */
public interface TownsRepository extends CrudRepository<Town, String> {

	/**
	 * Search for localities which name begins with a provided string.
	 * 
	 * @param partiallName - first letters of the locality for search
	 * @return list of matching localities.
	 */
	@Query("SELECT t FROM Town t WHERE t.name LIKE :name%")
	List<Town> findGazeteerLocalityLikeName(@Param("name") String partiallName);
}
