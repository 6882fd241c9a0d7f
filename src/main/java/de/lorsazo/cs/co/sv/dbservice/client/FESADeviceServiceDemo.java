/*
 * Prints whether each device known for "CRYRING" in FESA30 is cycle dependent. A device with no
 * data reports its message on stderr and the loop goes on to the next name.
 */
package de.lorsazo.cs.co.sv.dbservice.client;

import de.lorsazo.cs.co.sv.dbservice.exception.DataNotFoundException;

import java.util.List;

public class FESADeviceServiceDemo {

    public static void main(String[] args) {

        FESADeviceService service = FESADeviceService.getInstance(FESADeviceService.DbEnvironment.FESA30);
        List<String> devices = service.getKnownDevices("CRYRING");

        for (String name : devices) {
            try {
                System.out.println("Device " + name + " MUX: " + service.isFesaDeviceCycleDependent(name));
            } catch (DataNotFoundException ex) {
                System.err.println(ex.getMessage());
            }
        }
    }
}
