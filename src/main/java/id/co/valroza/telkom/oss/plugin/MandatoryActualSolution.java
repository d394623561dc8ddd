/*
 * Rejects a form submission that resolves a ticket without an actual solution. The check applies
 * when the status is FINALCHECK with finalcheck set to "1", or when the status is analysis or
 * backend with finalcheck not "1". In either case the action_status must be resolve. The validator
 * reads these sibling fields from the root form, and a failure records an error against the field
 * the validator is attached to.
 */
package id.co.valroza.telkom.oss.plugin;

import org.joget.apps.app.service.AppUtil;
import org.joget.apps.form.model.Element;
import org.joget.apps.form.model.Form;
import org.joget.apps.form.model.FormData;
import org.joget.apps.form.model.FormValidator;
import org.joget.apps.form.service.FormUtil;

public class MandatoryActualSolution extends FormValidator {

    public static String pluginName = "Telkom New OSS - Mandatory Actual Solution";

    /**
     * The result is true unless one of the two resolve cases applies and actual_solution is
     * exactly empty. Every string comparison ignores case.
     */
    @Override
    public boolean validate(Element element, FormData data, String[] values) {
        boolean isValid = true;

        String errorMessageProperties = getPropertyString("custom_error_message");
        // The error is stored under this element's parameter name, so the message shows beside the
        // validated field even though the decision rests on other fields.
        String idFieldElement = FormUtil.getElementParameterName(element);

        Element elementActualSolution = null;
        Element elementStatus = null;
        Element elementFinalCheck = null;
        Element elementActionStatus = null;

        // Starting the lookups at the root form lets the fixed IDs below be found anywhere in the
        // form, not only near this element.
        Form form = FormUtil.findRootForm(element);

        elementActualSolution = FormUtil.findElement("actual_solution", form, data);
        String actualSolution = FormUtil.getElementPropertyValue(elementActualSolution, data);

        elementStatus = FormUtil.findElement("status", form, data);
        String status = FormUtil.getElementPropertyValue(elementStatus, data);

        elementFinalCheck = FormUtil.findElement("finalcheck", form, data);
        String finalCheck = FormUtil.getElementPropertyValue(elementFinalCheck, data);

        elementActionStatus = FormUtil.findElement("action_status", form, data);
        String actionStatus = FormUtil.getElementPropertyValue(elementActionStatus, data);

        // Example: status "Backend", finalcheck "0" and action_status "Resolve" pass this gate.
        // Status "FINALCHECK" with finalcheck "0" does not, so the method returns true without
        // checking the solution.
        if (("FINALCHECK".equalsIgnoreCase(status) && "1".equalsIgnoreCase(finalCheck) && "resolve".equalsIgnoreCase(actionStatus))
                || (("analysis".equalsIgnoreCase(status) || "backend".equalsIgnoreCase(status)) && !"1".equalsIgnoreCase(finalCheck)
                && "resolve".equalsIgnoreCase(actionStatus))) {

            // Inside the gate, this branch matches exactly the first alternative above and the
            // else branch matches the second. Each branch fails only on an empty actual_solution.
            if ("1".equalsIgnoreCase(finalCheck) && "RESOLVE".equalsIgnoreCase(actionStatus))
            {
                // "".equalsIgnoreCase(null) is false, so a null actual_solution counts as filled
                // and passes.
                if ("FINALCHECK".equalsIgnoreCase(status) && "".equalsIgnoreCase(actualSolution))
                {
                    isValid = false;
                } 
            } else if (!"1".equalsIgnoreCase(finalCheck) && "RESOLVE".equalsIgnoreCase(actionStatus)  && ("ANALYSIS".equalsIgnoreCase(status) || "BACKEND".equalsIgnoreCase(status)) && "".equalsIgnoreCase(actualSolution))
            {
                // Example: status "analysis", finalcheck "", action "resolve" and actual_solution
                // "" reach this line and fail.
                isValid = false;
            }

            // The fallback text is set only inside the gate, because outside it isValid stays true
            // and no message is ever used.
            if ("".equalsIgnoreCase(errorMessageProperties)) {
                errorMessageProperties = "missing required value";
            }

            if (!isValid) {
                data.addFormError(idFieldElement, errorMessageProperties);
            }
        }

        // True also covers every status, finalcheck and action combination outside the two resolve
        // cases.
        return isValid;
    }

    @Override
    public String getName() {
        return pluginName;
    }

    @Override
    public String getVersion() {
        return "7.0";
    }

    @Override
    public String getDescription() {
        return pluginName;
    }

    @Override
    public String getLabel() {
        return pluginName;
    }

    @Override
    public String getClassName() {
        return getClass().getName();
    }

    @Override
    public String getPropertyOptions() {
        // The configurable custom_error_message property is defined in this bundled JSON resource.
        return AppUtil.readPluginResource(getClass().getName(), "/properties/MandatoryByActualSolutionCondition.json");
    }

}
