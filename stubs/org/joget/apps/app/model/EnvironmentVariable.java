/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.apps.app.model;

public class EnvironmentVariable {

    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
