/*
 * Gives basic create, read, update and delete access to CouncilEntity records by String id.
 */
package org.dorrodor.dao;

import org.springframework.data.repository.CrudRepository;

public interface CouncilRepository extends CrudRepository<CouncilEntity, String>{

}
