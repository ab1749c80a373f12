/*
 * Spring Data generates the CRUD implementation for UserEvidenceEntity, keyed by Integer ids, at
 * runtime.
 */
package org.dorrodor.dao;

import org.springframework.data.repository.CrudRepository;

public interface UserEvidenceRepository extends CrudRepository<UserEvidenceEntity, Integer> {
}
