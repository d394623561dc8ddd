/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.plugin.base;

import java.util.HashMap;
import java.util.Map;

public abstract class ExtDefaultPlugin implements Plugin {

    private final Map<String, String> properties = new HashMap<>();

    public String getPropertyString(String name) {
        return properties.getOrDefault(name, "");
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }
}
