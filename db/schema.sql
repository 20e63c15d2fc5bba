-- The tables behind CDEntryBean and TrackBean (openejb/conf/cmp_mapping.xml), and the user
-- that the OpenEJB server connects as. Load it as MariaDB's root.
CREATE DATABASE IF NOT EXISTS cddb;
USE cddb;

CREATE TABLE IF NOT EXISTS cdentries (
  id            INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  discid        VARCHAR(8) NOT NULL,
  title         VARCHAR(255),
  year          VARCHAR(4),
  genre         VARCHAR(64),
  extended_data TEXT,
  INDEX (discid)
);

CREATE TABLE IF NOT EXISTS tracks (
  id           INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  fkey         VARCHAR(8) NOT NULL,
  track_number INT,
  track_name   VARCHAR(255),
  track_info   TEXT,
  INDEX (fkey)
);

CREATE USER IF NOT EXISTS 'cddb'@'localhost' IDENTIFIED BY 'cddb';
GRANT ALL ON cddb.* TO 'cddb'@'localhost';
