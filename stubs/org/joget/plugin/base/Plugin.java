/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.plugin.base;

public interface Plugin {

    String getName();

    String getVersion();

    String getDescription();

    String getLabel();

    String getClassName();

    String getPropertyOptions();
}
