/*
 * Exercises the device service end to end against an in-memory H2 database that loads a schema
 * script and a sample-devices script on connect. A static block sets the driver and URL properties
 * before the service singleton is fetched in a field initializer. The tests check device lists per
 * accelerator, the cycle-dependence flag, the not-found message, the demo's printed output, and
 * how a DAO on an empty database reports a failed query.
 */
package de.lorsazo.cs.co.sv.dbservice.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lorsazo.cs.co.sv.dbservice.exception.DataNotFoundException;
import de.lorsazo.cs.co.sv.dbservice.server.impl.DeviceServiceDao;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import oraclestandin.OracleStandInDriver;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;

/**
 * The jobs of the device service, through its Spring context on the database stand-in with the
 * shipped schema and the sample devices.
 */
class FESADeviceServiceTest {

    static {
        // Static initialization runs before the instance field below is set, so both properties
        // exist when getInstance is called.
        System.setProperty("fesadb.driver", OracleStandInDriver.class.getName());
        // The escaped semicolon keeps H2 from reading the second RUNSCRIPT as a URL setting, so
        // INIT runs both scripts in order.
        System.setProperty("fesadb.url", "jdbc:h2:mem:;INIT=RUNSCRIPT FROM 'classpath:/fesa30_schema.sql'\\;"
                + "RUNSCRIPT FROM 'stubs/sample_devices.sql'");
    }

    private final FESADeviceService service = FESADeviceService.getInstance(FESADeviceService.DbEnvironment.FESA30);

    @Test
    void knownDevicesOfAnAccelerator() {
        assertEquals(List.of("YR01KS1", "YR02DX1", "YR03BE1"), service.getKnownDevices("CRYRING"));
        assertEquals(List.of("GS01MU1", "GS02DT1"), service.getKnownDevices("SIS18"));
        // An accelerator with no sample rows yields an empty list rather than an exception.
        assertEquals(List.of(), service.getKnownDevices("ESR"));
    }

    @Test
    void onlyNoInAnyCaseIsNotCycleDependent() throws Exception {
        assertFalse(service.isFesaDeviceCycleDependent("YR01KS1"));
        assertFalse(service.isFesaDeviceCycleDependent("YR02DX1"));
        assertTrue(service.isFesaDeviceCycleDependent("YR03BE1"));
        assertTrue(service.isFesaDeviceCycleDependent("GS02DT1"));
    }

    @Test
    void unknownDeviceThrowsDataNotFoundException() {
        DataNotFoundException ex = assertThrows(DataNotFoundException.class,
                () -> service.isFesaDeviceCycleDependent("YR99XX9"));
        // The message ends with the queried device name, unchanged.
        assertEquals("No multiplexing data found for device YR99XX9", ex.getMessage());
    }

    @Test
    void demoPrintsEachCryringDevice() {
        // Output is captured and restored in finally, so a failing demo cannot leave later tests
        // printing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            FESADeviceServiceDemo.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // %n gives the platform line separator, matching what a println would write.
        assertEquals(String.format("Device YR01KS1 MUX: false%nDevice YR02DX1 MUX: false%nDevice YR03BE1 MUX: true%n"),
                printed.toString());
    }

    @Test
    void sqlFailureComesBackAsRuntimeException() {
        DeviceServiceDao dao = new DeviceServiceDao();
        // A bare mem URL opens an empty database with no schema, so the query fails and must come
        // back wrapped with this prefix.
        dao.setDataSource(new SimpleDriverDataSource(new OracleStandInDriver(), "jdbc:h2:mem:"));
        RuntimeException ex = assertThrows(RuntimeException.class, () -> dao.getKnownDevices("CRYRING"));
        assertTrue(ex.getMessage().startsWith("Exception while executing query: "), ex.getMessage());
    }
}
