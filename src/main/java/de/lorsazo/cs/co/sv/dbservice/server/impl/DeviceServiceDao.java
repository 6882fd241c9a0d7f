/*
 * Reads the fesa30.devices table with two parameterised queries run through
 * AbstractDao.executeQuery. Both bind a single string to the one placeholder. getKnownDevices
 * returns every device name for an accelerator. isFesaDeviceCycleDependent reads the is_mux column
 * of a named device and turns the absence of a row into DataNotFoundException. Any SQL failure
 * comes out as the RuntimeException thrown by the base class.
 */
package de.lorsazo.cs.co.sv.dbservice.server.impl;

import de.lorsazo.cs.co.sv.dbservice.exception.DataNotFoundException;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;

public class DeviceServiceDao extends AbstractDao {

    private static final String SELECT_IS_MUX = "select is_mux from fesa30.devices d where d.devicename = ?";
    private static final String DEVICENAMESELECT = " SELECT d.devicename ";

    /**
     * Concatenates to " SELECT d.devicename  FROM fesa30.devices d where accelerator=?".
     */
    private static final String GET_CONTROL_DEVICE = DEVICENAMESELECT + " FROM fesa30.devices d where accelerator=?";

    public boolean isFesaDeviceCycleDependent(final String deviceName) throws DataNotFoundException {

        Boolean isCycleDependent = executeQuery(SELECT_IS_MUX, new QueryExecutor<Boolean>() {

            @Override
            public void setParameters(OraclePreparedStatement statement) throws Exception {
                statement.setString(1, deviceName);
            }

            @Override
            public Boolean process(ResultSet resultSet) throws Exception {
                // Only the first row is read; any further rows with the same name are ignored.
                if (resultSet.next()) {
                    String isMux = resultSet.getString(1);
                    // Only "NO", in any case, gives false. "no" gives false and "YES" gives true.
                    // A SQL NULL becomes a null string, which equalsIgnoreCase rejects, so it also
                    // gives true.
                    if ("NO".equalsIgnoreCase(isMux)) {
                        return false;
                    } else {
                        return true;
                    }
                }
                // No row: no value, and isFesaDeviceCycleDependent throws DataNotFoundException.
                return null;
            }

        });
        // A null here can only come from the no-row branch, so that branch maps to the checked
        // exception.
        if (isCycleDependent == null) {
            throw new DataNotFoundException("No multiplexing data found for device " + deviceName);
        }
        return isCycleDependent;

    }

    public List<String> getKnownDevices(final String accelerator) {

        return executeQuery(GET_CONTROL_DEVICE, new QueryExecutor<List<String>>() {

            @Override
            public void setParameters(OraclePreparedStatement statement) throws Exception {
                statement.setString(1, accelerator);
            }

            @Override
            public List<String> process(ResultSet resultSet) throws Exception {
                final ArrayList<String> resultList = new ArrayList<>();
                // With no matching rows the loop never runs and an empty list is returned, not
                // null.
                while (resultSet.next()) {
                    resultList.add(resultSet.getString(1));

                }
                return resultList;
            }
        });

    }

}
