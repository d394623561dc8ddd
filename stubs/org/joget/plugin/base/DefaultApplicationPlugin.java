/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.plugin.base;

import java.util.Map;

public abstract class DefaultApplicationPlugin extends ExtDefaultPlugin {

    public abstract Object execute(Map props);
}
