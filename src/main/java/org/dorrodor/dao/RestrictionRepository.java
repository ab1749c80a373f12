package org.dorrodor.dao;

import org.springframework.data.repository.CrudRepository;

/**
 * Defines data access interface for Restriction.
 */
public interface RestrictionRepository extends CrudRepository<RestrictionEntity, Integer> {

}
