/*
 * Gives basic create, read, update and delete access to search events of any subclass by Integer
 * id.
 */
package org.dorrodor.dao;

import org.springframework.data.repository.CrudRepository;

public interface SearchEventRepository extends CrudRepository<SearchEvent, Integer> {

}
