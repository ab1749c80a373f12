/*
 * Gives basic create, read, update and delete access to AuditEventEntity records by Long id.
 */
package org.dorrodor.dao;

import org.springframework.data.repository.CrudRepository;

public interface AuditEventRepository extends CrudRepository<AuditEventEntity, Long> {

}
