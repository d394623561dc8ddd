/*
 * Acts as a form store binder that saves one date element's submitted text into the form's table
 * as a timestamp. store finds the root form, its primary key and its table name, and reads the
 * element's value. It parses that value with usedDataFormat or a default pattern and passes the
 * result to the datepickerDao bean. The row set passed in is returned as it came. The other
 * methods return the plugin's fixed name, version, label and class name, plus an empty property
 * options string.
 */
package id.co.valroza.telkom.oss.plugin;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joget.apps.app.model.AppDefinition;
import org.joget.apps.app.service.AppService;
import org.joget.apps.app.service.AppUtil;
import org.joget.apps.form.model.Element;
import org.joget.apps.form.model.Form;
import org.joget.apps.form.model.FormBinder;
import org.joget.apps.form.model.FormData;
import org.joget.apps.form.model.FormRowSet;
import org.joget.apps.form.model.FormStoreBinder;
import org.joget.apps.form.model.FormStoreElementBinder;
import org.joget.apps.form.service.FormUtil;
import org.joget.commons.util.LogUtil;

public class OracleStoreBinder extends FormBinder implements FormStoreBinder, FormStoreElementBinder {

    @Override
    public String getName() {
        return "Oracle Store Binder";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String getDescription() {
        return "Oracle Store Binder";
    }

    @Override
    public String getLabel() {
        return "Oracle Store Binder";
    }

    @Override
    public String getClassName() {
        return "OracleStoreBinder";
    }

    @Override
    public String getPropertyOptions() {
        return "";
    }
    
    /**
     * Public and null by default; while it stays null, store falls back to the pattern yyyy-MM-dd
     * HH:mm:ss, so a caller can set another format before store runs.
     */
    public SimpleDateFormat usedDataFormat = null;

    @Override
    public FormRowSet store(Element element, FormRowSet rows, FormData formData) {
        Form parentForm = FormUtil.findRootForm(element);
        String primaryKeyValue = parentForm.getPrimaryKeyValue(formData);
        String formDefId = "";
        if (parentForm != null) {
            formDefId = parentForm.getPropertyString("id");
        }
        AppService appService = (AppService) AppUtil.getApplicationContext().getBean("appService");
        AppDefinition appDef = AppUtil.getCurrentAppDefinition();
        // The form id, not the element id, selects the table; the element id becomes the column
        // name given to the DAO.
        String formtableName = appService.getFormTableName(appDef, formDefId);
        String elementkey = element.getPropertyString("id");
        // The submitted text for this element, expected to match the chosen pattern.
        String storeBinderDataProperty = FormUtil.getElementPropertyValue(element, formData);

        DatePickerDaoImpl datepickerDao = (DatePickerDaoImpl) AppContext.getInstance().getAppContext().getBean("datepickerDao");

        SimpleDateFormat storevalueformat = usedDataFormat;
        if(storevalueformat == null){
          storevalueformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        
        Date storedatevalue = null;
        // A null or empty value skips parsing and leaves the date null, which the DAO writes as
        // SQL null, clearing the column.
        if (storeBinderDataProperty != null && !storeBinderDataProperty.isEmpty()) {

            try {
                storedatevalue = storevalueformat.parse(storeBinderDataProperty);
            } catch (ParseException ex) {
                LogUtil.error(OracleStoreBinder.class.getName(), ex, "parse error");
                // On a parse failure nothing is stored and the rows are returned at once.
                return rows;
            }
        }

        // Converts through epoch milliseconds, so the JDBC timestamp holds the same instant as the
        // parsed date.
        Timestamp storeTimestampvalue = (storedatevalue == null) ? null : new Timestamp(storedatevalue.getTime());
        
        LogUtil.info(this.getClass().getName(), "DATE_PICKER");
        
        // The store runs unless the value failed to parse, and the rows are returned unchanged.
        datepickerDao.storeFieldValue(primaryKeyValue, formtableName, elementkey, storeTimestampvalue);
        return rows;
    }


}
