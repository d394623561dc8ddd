/*
 * A Joget userview and form permission plugin that decides access for the current user and also
 * serves a list of options over HTTP. isAuthorize grants access at once to Joget admins when the
 * admin option is set. Otherwise it turns each of the user's CRA activity rows into an INPUT or
 * NO_INPUT flag and checks those flags against the configured ';'-separated tokens. webService
 * calls getFlagging, which joins names from a master table with commas, and returns them as a JSON
 * array of label/value options.
 */
package id.co.valroza.telkom.oss.plugin;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.joget.apps.app.service.AppUtil;
import org.joget.apps.form.model.FormPermission;
import org.joget.apps.userview.model.UserviewPermission;
import org.joget.commons.util.LogUtil;
import org.joget.plugin.base.PluginWebSupport;
import org.joget.workflow.util.WorkflowUtil;
import org.json.JSONArray;
import org.json.JSONException;

public class CraFlaggingReportPermission extends UserviewPermission implements PluginWebSupport, FormPermission{

    /**
     * Shared text returned by getName, getDescription and getLabel.
     */
    String plugin_name = "TELKOM - CRA - Userview Permission";
    /**
     * Uses getClass(), so a subclass reports its own name to getClassName and to the resource
     * lookup.
     */
    private final String pluginClassName = getClass().getName();

    @Override
    public boolean isAuthorize() {
        boolean isAuthorized = false;
        // Only the exact value "yes" turns on the admin shortcut; null or any other value leaves
        // it off.
        String allowAdminJoget = getPropertyString("allowAdminJoget");
        String currentUser = WorkflowUtil.getCurrentUsername();
        // Tokens are split on ';' and empty tokens are skipped, so an empty property yields no
        // tokens and access is denied unless the admin shortcut applies.
        StringTokenizer strToken = new StringTokenizer(getPropertyString("allowedGroupIds"), ";");

        // The admin check comes before the data source lookup, so admins never trigger the query.
        if (allowAdminJoget != null && allowAdminJoget.equals("yes") && WorkflowUtil.isCurrentUserInRole("ROLE_ADMIN")) {
            return true;
        }

        DataSource ds = (DataSource) AppUtil.getApplicationContext().getBean("setupDataSource");
        
        // Flags the current user's activities starting between 01:00 and 04:00 as INPUT or NO_INPUT (already finished)
        String query = "SELECT crt.ID, CASE WHEN TO_DATE(act.C_AWAL || ' ' || act.C_WAKTU_SELESAI, 'YYYY-MM-DD HH24:MI') < "
        		+ "TO_DATE(TO_CHAR(SYSDATE, 'YYYY-MM-DD HH24:MI'), 'YYYY-MM-DD HH24:MI') THEN 'NO_INPUT' ELSE 'INPUT' END "
        		+ "AS \"FLAGGINGS\" FROM APP_FD_CRA_CREATE crt INNER JOIN APP_FD_CRA_CREATE_T4 "
        		+ "t4 ON crt.ID = t4.C_PARENT_ID INNER JOIN APP_FD_CRA_CREATE_ACT act ON t4.ID = act.C_FK WHERE crt.CREATEDBY "
        		+ "= ? AND TO_CHAR(TO_DATE(act.C_WAKTU_START, 'HH24:MI'), 'HH24:MI') BETWEEN '01:00' AND '04:00' ";
        // Holds one flag per joined activity row, so the same flag can appear many times.
        List<String> userFlaggings = new ArrayList<>();

        try (Connection con = ds.getConnection();
                PreparedStatement ps = con.prepareStatement(query)
        ) {
            ps.setString(1, currentUser);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    userFlaggings.add(rs.getString("FLAGGINGS"));
                }
            }
            // Access is granted if any token equals any flag; for example, tokens "INPUT;X" with
            // one INPUT row give true. The loop has no early exit, but extra matches don't change
            // the result.
            while (strToken.hasMoreTokens()) {
                String groupId = (String) strToken.nextElement();
                for (String flagging : userFlaggings) {
                    if (groupId.equals(flagging)) {
                        isAuthorized = true;
                    }
                }
            }

        } catch (SQLException e) {
            // On a query failure the method falls through and returns false, because isAuthorized
            // is only set after all rows are read.
            LogUtil.info(CraFlaggingReportPermission.class.getName(), "Error : " + e.getMessage());
        }

        return isAuthorized;
    }

    @Override
    public String getName() {
        return this.plugin_name;
    }
    

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String getDescription() {
        return this.plugin_name;
    }
    
    @Override
    public void webService(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        JSONArray jsonArray = new JSONArray();
        
        String flaggingName = getFlagging();
        LogUtil.info(this.getClass().getName(), "Cek Log"+flaggingName);
        // Label and value come from the same split, so each option shows the same text it submits.
        // An empty flagging string splits into [""], which gives one option with empty label and
        // value.
        String [] label = flaggingName.split(",");
        String [] value = flaggingName.split(",");
        
        for (int i=0;i<value.length;i++){
            Map<String, String> option = new HashMap<String, String>();
            
            option.put("label", label[i]);
            option.put("value", value[i]);
            
            jsonArray.put(option);
        }
        
        try {
            // The JSON goes straight to the response writer with no content type set here.
            jsonArray.write(response.getWriter());
        } catch (JSONException ex) {
            LogUtil.info(CraFlaggingReportPermission.class.getName(), "Error : " + ex.getMessage());
        }
    }
    
    /**
     * Returns the FLAGGING column of every row, joined with commas, or "" when the table is empty
     * or the query fails.
     */
    private String getFlagging(){
        // Starts empty so the first name is not preceded by a comma.
        String flagging ="";
        DataSource ds = (DataSource) AppUtil.getApplicationContext().getBean("setupDataSource");
        String query = "SELECT ID, C_NAME AS FLAGGING FROM APP_FD_cra_master_fr ";
                       
        try (Connection con = ds.getConnection();
                PreparedStatement ps = con.prepareStatement(query)
        ) {
            
            try {
                ResultSet result = ps.executeQuery();
                LogUtil.info(this.getClass().getName(), "Cek query flagging"+query);
                while(result.next()){
                    // Rows "X" then "Y" build "X" and then "X,Y". A name that itself contains a
                    // comma turns into two options in webService.
                    flagging = flagging.isEmpty() ? result.getString("FLAGGING") : flagging + "," + result.getString("FLAGGING");
                }
            } catch (SQLException e) {
                // Handles failures while executing or reading the query; names gathered before the
                // failure are still returned.
                LogUtil.error(this.getClass().getName(), e, "Error message di sini : "+e.getMessage());
            }
        } catch (SQLException e) {
            // Handles failures while getting the connection or preparing the statement; in that
            // case the result is "".
            LogUtil.error(this.getClass().getName(), e, "Error message di sini : "+e.getMessage());
        }
        return flagging;
    }


   @Override
    public String getLabel(){
        return plugin_name;
    }

    @Override
    public String getClassName(){
        return pluginClassName;
    }

    @Override
    public String getPropertyOptions(){
        // The plugin's property form is loaded from a JSON resource bundled with this class.
        return AppUtil.readPluginResource(pluginClassName, "/properties/UserViewPermission.json");
    }

}
