/*
 * Requires a pending reason whenever the form's action_status is REQUEST_PENDING, compared without
 * regard to case. The validator reads action_status and pending_reason from the root form. An
 * empty reason in that state records an error against the field the validator is attached to.
 */
package id.co.valroza.telkom.oss.plugin;

import org.joget.apps.app.service.AppUtil;
import org.joget.apps.form.model.Element;
import org.joget.apps.form.model.Form;
import org.joget.apps.form.model.FormData;
import org.joget.apps.form.model.FormValidator;
import org.joget.apps.form.service.FormUtil;

public class MandatoryPendingReason extends FormValidator {

    public static String pluginName = "Telkom New OSS - Mandatory Pending Reason";

    @Override
    public boolean validate(Element element, FormData data, String[] values) {
        boolean isValid = true;

        String errorMessageProperties = getPropertyString("custom_error_message");
        // The error is keyed on this element's parameter name, not on pending_reason itself.
        String idFieldElement = FormUtil.getElementParameterName(element);

        Element elementActionStatus = null;
        Element elementPendingReason = null;
                
        // Both fields are looked up by fixed IDs from the root form, so they can sit anywhere in
        // it.
        Form form = FormUtil.findRootForm(element);
	
        elementActionStatus = FormUtil.findElement("action_status", form, data);
        String actionStatus = FormUtil.getElementPropertyValue(elementActionStatus, data);
        
        elementPendingReason = FormUtil.findElement("pending_reason", form, data);
        String pendingReason = FormUtil.getElementPropertyValue(elementPendingReason, data);
        
        // With no custom message configured, the fallback carries an inline script that sets the
        // confirmation popup's header text and shows the modal through blockUI.
        if ("".equalsIgnoreCase(errorMessageProperties)) {
            errorMessageProperties = "missing required value <script>$('#headerConfirmationPopup').text(`Please select pending reason.`);$.blockUI({ message: $('#confirmationModal') });</script>";
        }
        
        if ("REQUEST_PENDING".equalsIgnoreCase(actionStatus)) {
            // Only an exactly empty string fails, because "".equalsIgnoreCase(null) is false and a
            // null value passes. Example: "request_pending" with "" fails, while "RESOLVE" with ""
            // passes.
            if ("".equalsIgnoreCase(pendingReason)) {
                isValid = false;
            }
        }

        // At most one error is added per call, and only when the pending check failed.
        if (!isValid) {
            data.addFormError(idFieldElement, errorMessageProperties);
        }

        return isValid;
    }


    @Override
    public String getName() {
        return pluginName;
    }


    @Override
    public String getVersion() {
        return "7.0.0";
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
        // This resource name is the same one MandatoryPendingTimeout reads for its properties.
        return AppUtil.readPluginResource(getClass().getName(), "/properties/MandatoryByActionStatusCondition.json");
    }

}
