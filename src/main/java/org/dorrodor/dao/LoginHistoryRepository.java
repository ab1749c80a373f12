/*
 * Gives basic create, read, update and delete access to login history rows by their email-and-date
 * key.
 */
package org.dorrodor.dao;

import org.springframework.data.repository.CrudRepository;

public interface LoginHistoryRepository extends CrudRepository<LoginHistoryEntity,LoginHistoryKey>{

}
