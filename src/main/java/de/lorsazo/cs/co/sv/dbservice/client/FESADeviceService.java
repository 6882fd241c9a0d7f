/*
 * Keeps one service object per database environment and passes device lookups to the server bean
 * behind it. getInstance creates the object on the first request for an environment. It loads that
 * environment's Spring XML config from the classpath and takes the "fesaDeviceServer" bean. Later
 * calls return the cached object. The static block sets the datasource and Oracle network
 * properties when the class is initialised, so they are in place before any context is built.
 */
package de.lorsazo.cs.co.sv.dbservice.client;

import de.lorsazo.cs.co.sv.dbservice.exception.DataNotFoundException;
import de.lorsazo.cs.co.sv.dbservice.server.FESADeviceServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Provides access to FESA device information external to all components.
 */
@SuppressWarnings("PMD.DefaultPackage")
public class FESADeviceService {


    public enum DbEnvironment {

        /**
         * The only environment; its value is the classpath location handed to
         * ClassPathXmlApplicationContext.
         */
        FESA30("resources/client_config.xml");

        private String configFile;

        DbEnvironment(String configFileName) {
            this.configFile = configFileName;
        }

        public String getConfigFileName() {
            return this.configFile;
        }
    }

    private FESADeviceServer server;
    /**
     * Plain HashMap, read and written only inside the synchronized getInstance.
     */
    private static final Map<DbEnvironment, FESADeviceService> instances = new HashMap<>();

    static {
        // Runs once at class initialisation, which is before getInstance can build a Spring
        // context that reads these properties.
        System.setProperty("config.properties", "resources/fesadb_datasource_read.properties");
        System.setProperty("tnsnames.ora.location", "/usr/lib/oracle/current/client64/network/admin");
        System.setProperty("oracle.net.tns_admin", "/usr/lib/oracle/current/client64/network/admin");
    }

    private FESADeviceService() {
        // do nothing
    }

    public List<String> getKnownDevices(String accelerator) {
        return server.getKnownDevices(accelerator);
    }

    public boolean isFesaDeviceCycleDependent(String deviceName) throws DataNotFoundException {
        return server.isFesaDeviceCycleDependent(deviceName);
    }

    /**
     * Locking the class means two threads asking for the same environment build only one context.
     * If initialize throws, nothing is stored, so the next call tries again.
     */
    public static synchronized FESADeviceService getInstance(DbEnvironment env) {
        if (!instances.containsKey(env)) {
            FESADeviceService newInstance = new FESADeviceService();
            newInstance.initialize(env);
            instances.put(env, newInstance);
        }
        return instances.get(env);
    }

    private void initialize(DbEnvironment env) {
        System.out.println("Connecting on " + env + " server");
        ApplicationContext appContext = new ClassPathXmlApplicationContext(env.getConfigFileName());
        // The config must define a bean with this exact name that implements FESADeviceServer, or
        // the lookup or the cast fails.
        this.server = (FESADeviceServer) appContext.getBean("fesaDeviceServer");
    }

}
