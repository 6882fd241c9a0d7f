-- The FESA device table that DeviceServiceDao reads.
CREATE SCHEMA fesa30;
CREATE TABLE fesa30.devices (
    devicename VARCHAR(64) PRIMARY KEY,
    accelerator VARCHAR(64) NOT NULL,
    is_mux VARCHAR(8)
);
