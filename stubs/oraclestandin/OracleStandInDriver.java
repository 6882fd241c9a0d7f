package oraclestandin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;

/**
 * Stand-in for the Oracle database, for the tests and the demo run only: an H2 driver for "jdbc:h2:"
 * URLs whose connections hand out H2's statements as Oracle's statement types, each call passed on
 * to H2's own statement, so that AbstractDao's casts run unchanged.
 */
public class OracleStandInDriver extends org.h2.Driver {

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        return wrap(Connection.class, super.connect(url, info));
    }

    private static <T> T wrap(Class<T> type, Object target) {
        return type.cast(Proxy.newProxyInstance(OracleStandInDriver.class.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    Object result;
                    try {
                        result = target.getClass().getMethod(method.getName(), method.getParameterTypes())
                                .invoke(target, args);
                    } catch (InvocationTargetException ex) {
                        throw ex.getCause();
                    }
                    if (method.getName().equals("prepareStatement")) {
                        return wrap(OraclePreparedStatement.class, result);
                    }
                    if (method.getName().equals("prepareCall")) {
                        return wrap(OracleCallableStatement.class, result);
                    }
                    return result;
                }));
    }
}
