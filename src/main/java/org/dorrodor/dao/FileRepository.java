/*
 * Gives CRUD access to FileEntity rows keyed by Integer ids.
 */
package org.dorrodor.dao;

import org.springframework.data.repository.CrudRepository;

public interface FileRepository extends CrudRepository<FileEntity, Integer> {

}
