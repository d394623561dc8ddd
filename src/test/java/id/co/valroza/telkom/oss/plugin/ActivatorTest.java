/*
 * Runs an embedded Felix framework with a temporary storage folder and calls Activator.start and
 * stop directly on its system bundle context. It checks that every plugin class name has a service
 * reference after start and none after stop.
 */
package id.co.valroza.telkom.oss.plugin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public class ActivatorTest {

    /**
     * Must list the same seven classes that Activator registers; a plugin added there but not here
     * goes unchecked.
     */
    private static final Class<?>[] PLUGINS = {OracleStoreBinder.class, CraFlaggingReportPermission.class, GenerateToken.class,
        InsertTicketStatusResolved.class, MandatoryActualSolution.class, MandatoryPendingReason.class, MandatoryPendingTimeout.class};

    @Test
    public void startRegistersTheSevenPluginsAndStopRemovesThem() throws Exception {
        Map<String, String> config = new HashMap<>();
        // A fresh temporary folder keeps the framework's cache apart from other runs.
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
        Felix felix = new Felix(config);
        felix.start();
        try {
            BundleContext context = felix.getBundleContext();
            Activator activator = new Activator();
            activator.start(context);
            for (Class<?> plugin : PLUGINS) {
                assertNotNull(plugin.getName(), context.getServiceReference(plugin.getName()));
            }
            activator.stop(context);
            for (Class<?> plugin : PLUGINS) {
                assertNull(plugin.getName(), context.getServiceReference(plugin.getName()));
            }
        } finally {
            felix.stop();
            // Waits up to ten seconds for the framework to shut down.
            felix.waitForStop(10000);
        }
    }
}
