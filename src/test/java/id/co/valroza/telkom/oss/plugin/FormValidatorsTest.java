/*
 * Tests the three form validators by building a form whose checked element is validated while
 * named sibling fields carry request values. The pending-reason and pending-timeout validators
 * share one loop, since they differ only in the field they require. The actual-solution validator
 * depends on the action, the current status and the final-check value.
 */
package id.co.valroza.telkom.oss.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.joget.apps.form.model.Element;
import org.joget.apps.form.model.Form;
import org.joget.apps.form.model.FormData;
import org.joget.apps.form.model.FormValidator;
import org.json.JSONArray;
import org.junit.Test;

public class FormValidatorsTest {

    @Test
    public void pendingFieldIsRequiredOnlyWhenRequestingPending() {
        // Paired by index with fields, so validators[i] requires fields[i].
        FormValidator[] validators = {new MandatoryPendingReason(), new MandatoryPendingTimeout()};
        String[] fields = {"pending_reason", "pending_timeout"};
        for (int i = 0; i < validators.length; i++) {
            FormData data = new FormData();
            // Requesting pending with an empty field fails, and the error is recorded under the
            // checked element's id.
            assertFalse(validate(validators[i], data, "action_status", "REQUEST_PENDING", fields[i], ""));
            // Only the start of the default message is compared.
            assertTrue(data.getFormErrors().get("checked").startsWith("missing required value <script>"));
            assertTrue(validate(validators[i], new FormData(), "action_status", "REQUEST_PENDING", fields[i], "x"));
            // Any other action needs no value in the field.
            assertTrue(validate(validators[i], new FormData(), "action_status", "RESOLVE", fields[i], ""));

            // A custom message replaces the default one. The lowercase action below shows that the
            // action is matched without regard to case.
            validators[i].setProperty("custom_error_message", "fill it");
            data = new FormData();
            assertFalse(validate(validators[i], data, "action_status", "request_pending", fields[i], ""));
            assertEquals("fill it", data.getFormErrors().get("checked"));
            assertTrue(new JSONArray(validators[i].getPropertyOptions()).toString().contains("\"custom_error_message\""));
        }
    }

    @Test
    public void actualSolutionIsRequiredWhenResolvingFromFinalCheckOrAnalysis() {
        MandatoryActualSolution validator = new MandatoryActualSolution();
        FormData data = new FormData();
        // Resolving from FINALCHECK with finalcheck 1 and no solution fails with the plain default
        // message.
        assertFalse(validate(validator, data, "action_status", "RESOLVE", "status", "FINALCHECK", "finalcheck", "1", "actual_solution", ""));
        assertEquals("missing required value", data.getFormErrors().get("checked"));
        assertTrue(validate(validator, new FormData(), "action_status", "RESOLVE", "status", "FINALCHECK", "finalcheck", "1", "actual_solution", "done"));

        data = new FormData();
        // Resolving from BACKEND with finalcheck 0 also requires a solution, and ANALYSIS passes
        // once one is given.
        assertFalse(validate(validator, data, "action_status", "RESOLVE", "status", "BACKEND", "finalcheck", "0", "actual_solution", ""));
        assertEquals("missing required value", data.getFormErrors().get("checked"));
        assertTrue(validate(validator, new FormData(), "action_status", "RESOLVE", "status", "ANALYSIS", "finalcheck", "0", "actual_solution", "done"));

        // Resolving from NEW requires no solution.
        assertTrue(validate(validator, new FormData(), "action_status", "RESOLVE", "status", "NEW", "finalcheck", "0", "actual_solution", ""));
        assertTrue(new JSONArray(validator.getPropertyOptions()).toString().contains("\"custom_error_message\""));
    }

    /** Builds a form holding the validated field and the named fields with their submitted values. */
    private boolean validate(FormValidator validator, FormData data, String... fieldsAndValues) {
        Form form = new Form();
        Element checked = form.addChild(new Element());
        checked.setProperty("id", "checked");
        // Reads the varargs in pairs, id then value, so an odd count throws
        // ArrayIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            form.addChild(new Element()).setProperty("id", fieldsAndValues[i]);
            data.addRequestParameter(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        // An empty values array is passed, so the field values reach the validator only through
        // the request parameters set above.
        return validator.validate(checked, data, new String[0]);
    }
}
