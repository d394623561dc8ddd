/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.apps.form.service;

import org.joget.apps.form.model.Element;
import org.joget.apps.form.model.Form;
import org.joget.apps.form.model.FormData;

public class FormUtil {

    /** The topmost Form above the element, the element itself when it is that root. */
    public static Form findRootForm(Element element) {
        Form root = null;
        for (Element e = element; e != null; e = e.getParent()) {
            if (e instanceof Form) {
                root = (Form) e;
            }
        }
        return root;
    }

    /** The element below root whose "id" property is id, or null. */
    public static Element findElement(String id, Form root, FormData formData) {
        return find(id, root);
    }

    private static Element find(String id, Element parent) {
        for (Element child : parent.getChildren()) {
            Element found = id.equals(child.getPropertyString("id")) ? child : find(id, child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String getElementParameterName(Element element) {
        return element.getPropertyString("id");
    }

    /** The value submitted under the element's parameter name, null when none was. */
    public static String getElementPropertyValue(Element element, FormData formData) {
        return element == null ? null : formData.getRequestParameter(getElementParameterName(element));
    }
}
