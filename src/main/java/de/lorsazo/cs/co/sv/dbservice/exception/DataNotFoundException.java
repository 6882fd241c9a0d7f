/*
 * Checked exception for a lookup that finds no row, as isFesaDeviceCycleDependent throws for an
 * unknown device.
 */
package de.lorsazo.cs.co.sv.dbservice.exception;

public class DataNotFoundException extends Exception {
    private static final long serialVersionUID = 6749161482420121184L;

    public DataNotFoundException() {
    }

    public DataNotFoundException(String message) {
        super(message);
    }
}
