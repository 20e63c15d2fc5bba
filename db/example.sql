-- An example entry for the MySQL source: entry 13, disc 000e0c14, with two tracks. Load it once,
-- after db/schema.sql, as in the README.
USE cddb;

PREPARE entry FROM 'INSERT INTO cdentries (id, discid, title, year, genre, extended_data) VALUES (?, ?, ?, ?, ?, ?)';
EXECUTE entry USING 13, '000e0c14', 'The Examples / First Light', '2005', 'Classic Rock', 'Recorded in one take';

PREPARE track FROM 'INSERT INTO tracks (fkey, track_number, track_name, track_info) VALUES (?, ?, ?, ?)';
EXECUTE track USING '000e0c14', 1, 'Opening', '';
EXECUTE track USING '000e0c14', 2, 'Closing', '';
