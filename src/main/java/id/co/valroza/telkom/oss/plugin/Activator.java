/*
 * Publishes the bundle's seven plugin objects as OSGi services when the framework starts the
 * bundle, and withdraws them when it stops. start builds a fresh registration list and registers
 * one new instance of each plugin under that plugin's class name, with no service properties. stop
 * walks the same list and unregisters each entry, so stop depends on start having run first.
 */
package id.co.valroza.telkom.oss.plugin;

import java.util.ArrayList;
import java.util.Collection;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Registers the bundle's plugins with the host, each as a service under its class name.
 */
public class Activator implements BundleActivator {

    /**
     * Null until start runs. Nothing empties it after stop, so a second start is what replaces it.
     */
    protected Collection<ServiceRegistration> registrationList;

    @Override
    public void start(BundleContext context) {
        registrationList = new ArrayList<>();
        // Registering under the class name lets a caller find each plugin by that name, as
        // ActivatorTest does with getServiceReference.
        registrationList.add(context.registerService(OracleStoreBinder.class.getName(), new OracleStoreBinder(), null));
        registrationList.add(context.registerService(CraFlaggingReportPermission.class.getName(), new CraFlaggingReportPermission(), null));
        registrationList.add(context.registerService(GenerateToken.class.getName(), new GenerateToken(), null));
        registrationList.add(context.registerService(InsertTicketStatusResolved.class.getName(), new InsertTicketStatusResolved(), null));
        registrationList.add(context.registerService(MandatoryActualSolution.class.getName(), new MandatoryActualSolution(), null));
        registrationList.add(context.registerService(MandatoryPendingReason.class.getName(), new MandatoryPendingReason(), null));
        registrationList.add(context.registerService(MandatoryPendingTimeout.class.getName(), new MandatoryPendingTimeout(), null));
    }

    @Override
    public void stop(BundleContext context) {
        for (ServiceRegistration registration : registrationList) {
            registration.unregister();
        }
    }
}
