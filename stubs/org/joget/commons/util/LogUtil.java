/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.commons.util;

public class LogUtil {

    public static void info(String className, String message) {
        System.out.println("INFO " + className + " - " + message);
    }

    public static void error(String className, Throwable e, String message) {
        System.err.println("ERROR " + className + " - " + message);
        if (e != null) {
            e.printStackTrace();
        }
    }
}
