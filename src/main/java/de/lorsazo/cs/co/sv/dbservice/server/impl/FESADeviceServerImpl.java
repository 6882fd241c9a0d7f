/*
 * Implements FESADeviceServer by handing each call unchanged to a DeviceServiceDao received
 * through the constructor. It adds no logic of its own, so results, DataNotFoundException and
 * runtime failures all come straight from the DAO.
 */
package de.lorsazo.cs.co.sv.dbservice.server.impl;

import de.lorsazo.cs.co.sv.dbservice.exception.DataNotFoundException;
import de.lorsazo.cs.co.sv.dbservice.server.FESADeviceServer;

import java.util.List;

/**
 * Reads device configuration data out of FESA DB
 * 
 */
public class FESADeviceServerImpl implements FESADeviceServer {

    /**
     * Set once in the constructor. Every lookup depends on it, so it must not be null.
     */
    private DeviceServiceDao dbService;

    /**
     * Constructor based auto-wiring.
     * 
     * @param dbService : {@link DeviceServiceDao}
     */
    public FESADeviceServerImpl(DeviceServiceDao dbService) {
        this.dbService = dbService;
    }

    @Override
    public List<String> getKnownDevices(String accelerator) {
        return this.dbService.getKnownDevices(accelerator);
    }

    @Override
    public boolean isFesaDeviceCycleDependent(String deviceName) throws DataNotFoundException {
        return this.dbService.isFesaDeviceCycleDependent(deviceName);
    }

}
