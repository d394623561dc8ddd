/*
 * Exercises CraFlaggingReportPermission against rows inserted through the platform's
 * setupDataSource. It covers authorisation by the admin bypass and by flagging from a user's CRA
 * activity, and the web service that lists flagging names as options. The rows chain form to T4
 * child to activity through C_PARENT_ID and C_FK.
 */
package id.co.valroza.telkom.oss.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import javax.sql.DataSource;

import org.joget.apps.app.service.AppUtil;
import org.joget.workflow.util.WorkflowUtil;
import org.json.JSONArray;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class CraFlaggingReportPermissionTest {

    private final JdbcTemplate db = new JdbcTemplate((DataSource) AppUtil.getApplicationContext().getBean("setupDataSource"));

    @Test
    public void isAuthorizeByAdminBypassOrFlagging() {
        CraFlaggingReportPermission permission = new CraFlaggingReportPermission();
        // With this option on, the admin role alone is enough.
        permission.setProperty("allowAdminJoget", "yes");
        WorkflowUtil.setCurrentUser("admin", "ROLE_ADMIN");
        assertTrue(permission.isAuthorize());

        // One CRA created by user night, one T4 row under it and one activity under that, dated
        // yesterday from 02:00 to 03:30. The assertions below expect this activity to grant
        // NO_INPUT and refuse INPUT for night.
        db.update("INSERT INTO APP_FD_CRA_CREATE (ID, CREATEDBY) VALUES ('cra-1', 'night')");
        db.update("INSERT INTO APP_FD_CRA_CREATE_T4 (ID, C_PARENT_ID) VALUES ('t4-1', 'cra-1')");
        db.update("INSERT INTO APP_FD_CRA_CREATE_ACT (ID, C_FK, C_AWAL, C_WAKTU_START, C_WAKTU_SELESAI) VALUES ('act-1', 't4-1', ?, '02:00', '03:30')",
                LocalDate.now().minusDays(1).toString());
        WorkflowUtil.setCurrentUser("night");
        permission.setProperty("allowedGroupIds", "NO_INPUT");
        assertTrue(permission.isAuthorize());
        permission.setProperty("allowedGroupIds", "INPUT");
        assertFalse(permission.isAuthorize());

        // User day has no CRA rows, so even both values joined by a semicolon grant nothing.
        WorkflowUtil.setCurrentUser("day");
        permission.setProperty("allowedGroupIds", "INPUT;NO_INPUT");
        assertFalse(permission.isAuthorize());
    }

    @Test
    public void webServiceListsTheFlaggingsAndPropertyOptionsNameBothSettings() throws Exception {
        // Cleared first, so the option count depends only on the two rows added next.
        db.update("DELETE FROM APP_FD_CRA_MASTER_FR");
        // fr-1's name holds two comma-separated values, which come back as separate options,
        // giving three in all.
        db.update("INSERT INTO APP_FD_CRA_MASTER_FR (ID, C_NAME) VALUES ('fr-1', 'A,B'), ('fr-2', 'C')");
        MockHttpServletResponse response = new MockHttpServletResponse();
        new CraFlaggingReportPermission().webService(new MockHttpServletRequest(), response);
        JSONArray options = new JSONArray(response.getContentAsString());
        assertEquals(3, options.length());
        // Each option uses the same text for its label and its value.
        assertEquals("A", options.getJSONObject(0).getString("label"));
        assertEquals("A", options.getJSONObject(0).getString("value"));
        assertEquals("B", options.getJSONObject(1).getString("value"));
        assertEquals("C", options.getJSONObject(2).getString("value"));

        // Both settings used above must appear among the plugin's property options.
        String properties = new JSONArray(new CraFlaggingReportPermission().getPropertyOptions()).toString();
        assertTrue(properties.contains("\"allowAdminJoget\"") && properties.contains("\"allowedGroupIds\""));
    }
}
