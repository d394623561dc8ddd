/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.apps.form.model;

public interface FormStoreBinder {

    FormRowSet store(Element element, FormRowSet rows, FormData formData);
}
