-- Tables read by GetSecurityforId, GetCodesForId and getCodeINFO
CREATE SCHEMA IF NOT EXISTS dbo;
DROP TABLE IF EXISTS dbo.security;
DROP TABLE IF EXISTS inquiry;
CREATE TABLE dbo.security (
	login_id VARCHAR(20) NOT NULL,
	password VARCHAR(20),
	accessor_type VARCHAR(1),
	access_level VARCHAR(10),
	tpa_code VARCHAR(10) NOT NULL
);
CREATE TABLE inquiry (
	tpa_code VARCHAR(10) NOT NULL,
	name1 VARCHAR(60)
);
