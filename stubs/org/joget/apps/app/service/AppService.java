/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.apps.app.service;

import org.joget.apps.app.model.AppDefinition;

public class AppService {

    /** In the stand-in a form's table is named after the form's id. */
    public String getFormTableName(AppDefinition appDef, String formId) {
        return formId;
    }

    /** The stand-in runs no sub-processes: every process is its own origin. */
    public String getOriginProcessId(String processId) {
        return processId;
    }
}
