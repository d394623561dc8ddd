/* Example of the host's part, beside the stand-in of the platform; not in the jar. It starts an embedded
 * Felix framework, installs and starts the built bundle so that Felix calls its Activator, prints the
 * registered plugins, then calls the tree view's DAO as its caller would. */
package example;

import id.co.valroza.telkom.oss.plugin.dao.GetClassificationTreeViewDao;
import id.co.valroza.telkom.oss.plugin.model.Node;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.felix.framework.Felix;
import org.joget.apps.app.service.AppUtil;
import org.joget.plugin.base.Plugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.springframework.jdbc.core.JdbcTemplate;

public class HostExample {

    public static void main(String[] args) throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
        config.put(Constants.FRAMEWORK_BOOTDELEGATION, "*");
        config.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);
        Felix felix = new Felix(config);
        felix.start();
        BundleContext context = felix.getBundleContext();
        Bundle bundle = context.installBundle(new File(args[0]).toURI().toString());
        bundle.start();
        System.out.println("Plugins registered by " + bundle.getSymbolicName() + ":");
        for (ServiceReference<?> reference : bundle.getRegisteredServices()) {
            Plugin plugin = (Plugin) context.getService(reference);
            System.out.println("  " + plugin.getClass().getName() + " - " + plugin.getName());
        }
        felix.stop();
        felix.waitForStop(10000);

        JdbcTemplate db = new JdbcTemplate((DataSource) AppUtil.getApplicationContext().getBean("setupDataSource"));
        db.update("INSERT INTO LOCATIONS (ID, ID_PARENT, NAME) VALUES (?, ?, ?)", "ID", null, "Indonesia");
        db.update("INSERT INTO LOCATIONS (ID, ID_PARENT, NAME) VALUES (?, ?, ?)", "JKT", "ID", "Jakarta");
        GetClassificationTreeViewDao dao = new GetClassificationTreeViewDao();
        print("getNodes(\"\")", dao.getNodes(""));
        print("getNodes(\"ID\")", dao.getNodes("ID"));
    }

    private static void print(String call, Iterable<Node> nodes) {
        System.out.println(call + ":");
        for (Node node : nodes) {
            System.out.println("  id=" + node.getId() + " text=" + node.getText() + " children=" + node.isChildren());
        }
    }
}
