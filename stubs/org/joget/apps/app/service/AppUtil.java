/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.apps.app.service;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.joget.apps.app.dao.EnvironmentVariableDao;
import org.joget.apps.app.model.AppDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

public class AppUtil {

    private static GenericApplicationContext context;
    private static AppDefinition currentAppDefinition;

    /** The platform's beans; setupDataSource is H2 in memory in Oracle mode, made from schema.sql once per run. */
    public static synchronized ApplicationContext getApplicationContext() {
        if (context == null) {
            DriverManagerDataSource ds = new DriverManagerDataSource("jdbc:h2:mem:platform;MODE=Oracle;DB_CLOSE_DELAY=-1");
            ds.setDriverClassName("org.h2.Driver");
            DatabasePopulatorUtils.execute(new ResourceDatabasePopulator(new ClassPathResource("schema.sql")), ds);
            context = new GenericApplicationContext();
            context.registerBean("setupDataSource", DriverManagerDataSource.class, () -> ds);
            context.registerBean("appService", AppService.class);
            context.registerBean("environmentVariableDao", EnvironmentVariableDao.class);
            context.refresh();
        }
        return context;
    }

    public static AppDefinition getCurrentAppDefinition() {
        return currentAppDefinition;
    }

    /** Host side: the app whose plugins run now. */
    public static void setCurrentAppDefinition(AppDefinition appDef) {
        currentAppDefinition = appDef;
    }

    /** The resource's text, read through the named class's own class loader; null when it can't be read. */
    public static String readPluginResource(String className, String path) {
        try (InputStream in = Class.forName(className).getResourceAsStream(path)) {
            return in == null ? null : new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } catch (ClassNotFoundException | IOException e) {
            return null;
        }
    }
}
