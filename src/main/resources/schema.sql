-- Tables and views of the service for MariaDB (also runs on H2 in MySQL mode). Spring Boot runs
-- this script at every start, so each statement may run again over an existing database.

CREATE TABLE IF NOT EXISTS smf_member (
	id_member INT NOT NULL PRIMARY KEY,
	email_address VARCHAR(255),
	passwd VARCHAR(64),
	password_flood VARCHAR(255),
	password_salt VARCHAR(255),
	membership_number INT,
	member_name VARCHAR(255),
	date_registered DATETIME,
	date_created DATETIME,
	date_updated DATETIME,
	last_login DATETIME,
	locked BOOLEAN,
	disclaimer VARCHAR(1) NOT NULL DEFAULT '0',
	mapping VARCHAR(1),
	ip_address VARCHAR(45),
	user_role INT,
	user_town VARCHAR(255),
	user_county VARCHAR(255),
	expiry_date DATETIME
);

CREATE TABLE IF NOT EXISTS council (
	area VARCHAR(20) NOT NULL PRIMARY KEY,
	name VARCHAR(255),
	reporting_enabled BOOLEAN NOT NULL DEFAULT FALSE,
	mailing_list VARCHAR(1000)
);

CREATE TABLE IF NOT EXISTS towns (
	id INT NOT NULL PRIMARY KEY,
	name VARCHAR(100),
	county VARCHAR(100),
	latitude DOUBLE,
	longitude DOUBLE
);

CREATE TABLE IF NOT EXISTS rude_words (
	id INT NOT NULL PRIMARY KEY,
	word VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS file (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	filename VARCHAR(255),
	area VARCHAR(20),
	file_date VARCHAR(20),
	load_date DATETIME,
	loaded_by VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS prow (
	prow_type VARCHAR(20) NOT NULL,
	prow_key VARCHAR(50) NOT NULL,
	area VARCHAR(20) NOT NULL,
	prow_name VARCHAR(255),
	prow_status VARCHAR(20),
	parish VARCHAR(40),
	width DOUBLE,
	unit_id VARCHAR(20),
	parish_id VARCHAR(20),
	prow_number VARCHAR(20),
	rwattkey VARCHAR(20),
	url VARCHAR(20),
	confirmed_type VARCHAR(20),
	bvpi BOOLEAN NOT NULL DEFAULT FALSE,
	start_longitude DOUBLE,
	start_latitude DOUBLE,
	finish_longitude DOUBLE,
	finish_latitude DOUBLE,
	waypoints VARCHAR(4000),
	length DOUBLE,
	create_date DATETIME,
	update_date DATETIME,
	updated_by VARCHAR(255),
	file_id INT,
	quality INT,
	description VARCHAR(255),
	usrn VARCHAR(20),
	surface VARCHAR(40),
	scratchy BOOLEAN NOT NULL DEFAULT FALSE,
	ford BOOLEAN NOT NULL DEFAULT FALSE,
	gates BOOLEAN NOT NULL DEFAULT FALSE,
	one_way BOOLEAN NOT NULL DEFAULT FALSE,
	one_way_start_latitude DOUBLE,
	one_way_start_longitude DOUBLE,
	one_way_finish_latitude DOUBLE,
	one_way_finish_longitude DOUBLE,
	PRIMARY KEY (prow_type, prow_key, area)
);

-- The track's key columns are written after the row, through the track's list, so they may be
-- empty for a moment.
CREATE TABLE IF NOT EXISTS restriction (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	prow_type VARCHAR(20),
	prow_key VARCHAR(50),
	area VARCHAR(20),
	details VARCHAR(255),
	notes VARCHAR(4000),
	pernament BOOLEAN NOT NULL DEFAULT FALSE,
	start_longitude DOUBLE,
	finish_longitude DOUBLE,
	start_latitude DOUBLE,
	finish_latitude DOUBLE,
	tro BOOLEAN,
	tro_date DATETIME,
	tro_seasonal BOOLEAN NOT NULL DEFAULT FALSE,
	tro_start_date DATETIME,
	tro_end_date DATETIME,
	tro_season_start_day INT,
	tro_seas_start_month INT,
	tro_season_end_day INT,
	tro_season_end_month INT,
	tro_link VARCHAR(250),
	exceptions VARCHAR(10),
	temporary BOOLEAN NOT NULL DEFAULT FALSE,
	voluntary BOOLEAN NOT NULL DEFAULT FALSE
);

CREATE TABLE IF NOT EXISTS user_evidence (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	prow_type VARCHAR(20),
	prow_key VARCHAR(50),
	area VARCHAR(20),
	date_driven DATETIME,
	direction VARCHAR(20),
	notes VARCHAR(4000),
	number_of_vehicles INT,
	user_id VARCHAR(255),
	vehicle_type VARCHAR(50),
	blocked BOOLEAN,
	hazard BOOLEAN
);

CREATE TABLE IF NOT EXISTS search_event (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	search_type VARCHAR(31) NOT NULL,
	email_address VARCHAR(255) NOT NULL,
	search_date DATETIME NOT NULL,
	zoom BIGINT,
	function VARCHAR(100),
	distance DOUBLE,
	search_longitude DOUBLE,
	search_latitude DOUBLE
);

-- Per council area: its name, code, number of tracks and their total length.
CREATE OR REPLACE VIEW system_summary AS
	SELECT c.area AS area, c.name AS name, COUNT(p.prow_key) AS number, SUM(p.length) AS total_length
	FROM council c LEFT JOIN prow p ON p.area = c.area
	GROUP BY c.area, c.name;

-- Each restriction with its track's area, key and type.
CREATE OR REPLACE VIEW restriction_list AS
	SELECT r.id AS id, p.area AS area, p.prow_key AS prow_key, p.prow_type AS prow_type, r.details AS details,
		r.notes AS notes, r.pernament AS pernament, r.start_longitude AS tro_start_longitude,
		r.finish_longitude AS tro_finish_longitude, r.start_latitude AS tro_start_latitude,
		r.finish_latitude AS tro_finish_latitude, r.tro AS tro, r.tro_date AS tro_date,
		r.tro_seasonal AS tro_seasonal, r.tro_start_date AS tro_start_date, r.tro_end_date AS tro_end_date,
		r.tro_season_start_day AS tro_season_start_day, r.tro_seas_start_month AS tro_seas_start_month,
		r.tro_season_end_day AS tro_season_end_day, r.tro_season_end_month AS tro_season_end_month,
		r.tro_link AS tro_link, r.exceptions AS exceptions
	FROM restriction r JOIN prow p ON p.prow_key = r.prow_key AND p.area = r.area AND p.prow_type = r.prow_type;
