/*
 * Gives basic create, read, update and delete access to RudeWords records by Integer id.
 */
package org.dorrodor.dao;

import org.springframework.data.repository.CrudRepository;

public interface RudeWordsRepository  extends CrudRepository<RudeWords, Integer>{

}
