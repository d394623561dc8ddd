/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.apps.form.model;

import java.util.HashMap;
import java.util.Map;

public class FormData {

    private final Map<String, String> formErrors = new HashMap<>();
    private final Map<String, String> requestParameters = new HashMap<>();
    private String primaryKeyValue;

    public void addFormError(String id, String error) {
        formErrors.put(id, error);
    }

    public Map<String, String> getFormErrors() {
        return formErrors;
    }

    public String getRequestParameter(String name) {
        return requestParameters.get(name);
    }

    /** Host side: a value submitted under a parameter name. */
    public void addRequestParameter(String name, String value) {
        requestParameters.put(name, value);
    }

    public String getPrimaryKeyValue() {
        return primaryKeyValue;
    }

    /** Host side: the record id. */
    public void setPrimaryKeyValue(String primaryKeyValue) {
        this.primaryKeyValue = primaryKeyValue;
    }
}
