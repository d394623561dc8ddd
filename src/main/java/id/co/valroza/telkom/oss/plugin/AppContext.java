package id.co.valroza.telkom.oss.plugin;

import org.joget.apps.app.service.AppUtil;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The plugin's own Spring context, datepickerApplicationContext.xml, whose parent is the
 * platform's context, so that setupDataSource comes from the platform.
 */
public class AppContext {

    private static AppContext instance;
    private final ApplicationContext appContext;

    private AppContext() {
        // Loaded through the plugin's own class loader, then the thread's loader is put back.
        Thread currentThread = Thread.currentThread();
        ClassLoader threadContextClassLoader = currentThread.getContextClassLoader();
        try {
            currentThread.setContextClassLoader(getClass().getClassLoader());
            appContext = new ClassPathXmlApplicationContext(new String[]{"datepickerApplicationContext.xml"},
                    AppUtil.getApplicationContext());
        } finally {
            currentThread.setContextClassLoader(threadContextClassLoader);
        }
    }

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public ApplicationContext getAppContext() {
        return appContext;
    }
}
