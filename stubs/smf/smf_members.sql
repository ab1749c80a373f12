-- Stand-in for the SMF forum's member table. The forum is another program that keeps its members
-- in smf_members in the same database as this service; onboarding reads and writes only these
-- columns (the service's own accounts are in smf_member, a different table). Plain SQL so it runs
-- on MariaDB/MySQL and on H2 in MySQL mode.
CREATE TABLE IF NOT EXISTS smf_members (
	id_member INT NOT NULL AUTO_INCREMENT,
	member_name VARCHAR(80) NOT NULL DEFAULT '',
	real_name VARCHAR(255) NOT NULL DEFAULT '',
	email_address VARCHAR(255) NOT NULL DEFAULT '',
	passwd VARCHAR(64) NOT NULL DEFAULT '',
	password_salt VARCHAR(255) NOT NULL DEFAULT '',
	date_registered INT NOT NULL DEFAULT 0,
	id_group SMALLINT NOT NULL DEFAULT 0,
	is_activated TINYINT NOT NULL DEFAULT 1,
	PRIMARY KEY (id_member)
);
