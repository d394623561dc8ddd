/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.apps.form.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Element {

    private final Map<String, String> properties = new HashMap<>();
    private final List<Element> children = new ArrayList<>();
    private Element parent;

    public String getPropertyString(String name) {
        return properties.getOrDefault(name, "");
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public Element getParent() {
        return parent;
    }

    public List<Element> getChildren() {
        return children;
    }

    /** Host side: builds the form tree. */
    public Element addChild(Element child) {
        child.parent = this;
        children.add(child);
        return child;
    }
}
