/*
 * Contract for the two device lookups; FESADeviceServerImpl implements it and FESADeviceService
 * calls it through the bean it loads.
 */
package de.lorsazo.cs.co.sv.dbservice.server;

import de.lorsazo.cs.co.sv.dbservice.exception.DataNotFoundException;

import java.util.List;

public interface FESADeviceServer {

    List<String> getKnownDevices(String accelerator);

    boolean isFesaDeviceCycleDependent(String deviceName) throws DataNotFoundException;

}
