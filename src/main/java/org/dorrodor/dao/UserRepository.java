/*
 * A Spring Data repository for UserEntity that adds one JPQL lookup by email address to the
 * inherited CRUD methods.
 */
package org.dorrodor.dao;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface UserRepository extends CrudRepository<UserEntity, String> {

	/**
	 * Returns null when no row matches; if several rows share the address, Spring Data throws
	 * instead of picking one.
	 */
	@Query("SELECT u FROM UserEntity u WHERE  u.emailAddress= :emailAddress")
	public UserEntity findByEmail(@Param("emailAddress")String emailAddress);
	
	
}
