-- Rows for the README's example: company code A100 (directory group TPAA100) with two TPA codes
INSERT INTO dbo.security (login_id, password, accessor_type, access_level, tpa_code) VALUES ('A100', 'secret', 'T', '1', 'T01');
INSERT INTO dbo.security (login_id, password, accessor_type, access_level, tpa_code) VALUES ('A100', 'secret', 'T', '1', 'T02');
INSERT INTO inquiry (tpa_code, name1) VALUES ('T01', 'Acme Benefits East');
INSERT INTO inquiry (tpa_code, name1) VALUES ('T02', 'Acme Benefits West');
