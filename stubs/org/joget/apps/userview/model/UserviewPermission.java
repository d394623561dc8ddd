/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.apps.userview.model;

import org.joget.plugin.base.ExtDefaultPlugin;

public abstract class UserviewPermission extends ExtDefaultPlugin {

    public abstract boolean isAuthorize();
}
