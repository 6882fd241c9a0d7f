-- Sample devices for the demo run and the tests on the stand-in: three CRYRING devices with
-- different is_mux values and two devices of another accelerator, one without an is_mux value.
INSERT INTO fesa30.devices (devicename, accelerator, is_mux) VALUES
    ('YR01KS1', 'CRYRING', 'NO'),
    ('YR02DX1', 'CRYRING', 'no'),
    ('YR03BE1', 'CRYRING', 'YES'),
    ('GS01MU1', 'SIS18', 'YES'),
    ('GS02DT1', 'SIS18', NULL);
