/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.apps.form.model;

import org.joget.plugin.base.ExtDefaultPlugin;

public abstract class FormValidator extends ExtDefaultPlugin {

    public abstract boolean validate(Element element, FormData data, String[] values);
}
