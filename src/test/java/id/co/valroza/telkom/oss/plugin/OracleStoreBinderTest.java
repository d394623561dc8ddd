/*
 * Drives OracleStoreBinder.store several times on one record, against a table created here. The
 * first value inserts the row and a later value updates it. A value not in yyyy-MM-dd HH:mm:ss
 * form leaves the row unchanged, and an empty value clears the date. Database sessions are counted
 * to check that the stores leave no connection open.
 */
package id.co.valroza.telkom.oss.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.joget.apps.app.service.AppUtil;
import org.joget.apps.form.model.Element;
import org.joget.apps.form.model.Form;
import org.joget.apps.form.model.FormData;
import org.joget.apps.form.model.FormRowSet;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class OracleStoreBinderTest {

    @Test
    public void storeInsertsThenUpdatesThenClearsTheDate() {
        JdbcTemplate db = new JdbcTemplate((DataSource) AppUtil.getApplicationContext().getBean("setupDataSource"));
        // The table is app_fd_ plus the form id, and the column is c_ plus the element id, which
        // are the names the assertions read back.
        db.execute("CREATE TABLE app_fd_ticket_date (id VARCHAR2(255) PRIMARY KEY, c_due_date TIMESTAMP)");
        Form form = new Form();
        form.setProperty("id", "ticket_date");
        Element dueDate = form.addChild(new Element());
        dueDate.setProperty("id", "due_date");

        int connections = openConnections(db);
        store(dueDate, "2026-12-17 08:30:00");
        assertEquals(Timestamp.valueOf("2026-12-17 08:30:00"), rows(db).get(0).get("C_DUE_DATE"));
        store(dueDate, "2026-12-18 09:00:00");
        // Still one row, so the second store updated the existing record instead of adding one.
        assertEquals(1, rows(db).size());
        assertEquals(Timestamp.valueOf("2026-12-18 09:00:00"), rows(db).get(0).get("C_DUE_DATE"));
        // A day-first value is not taken, so the previously stored timestamp remains.
        store(dueDate, "18/12/2026");
        assertEquals(Timestamp.valueOf("2026-12-18 09:00:00"), rows(db).get(0).get("C_DUE_DATE"));
        // The session count matches the count before the stores, so every connection they opened
        // was closed.
        assertEquals(connections, openConnections(db));
        store(dueDate, "");
        assertNull(rows(db).get(0).get("C_DUE_DATE"));
    }

    private void store(Element element, String value) {
        FormData formData = new FormData();
        // The primary key comes from the form data, so every call targets record rec-1.
        formData.setPrimaryKeyValue("rec-1");
        formData.addRequestParameter("due_date", value);
        new OracleStoreBinder().store(element, new FormRowSet(), formData);
    }

    private int openConnections(JdbcTemplate db) {
        // Relies on a database that exposes INFORMATION_SCHEMA.SESSIONS.
        return db.queryForObject("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS", Integer.class);
    }

    private List<Map<String, Object>> rows(JdbcTemplate db) {
        return db.queryForList("SELECT c_due_date FROM app_fd_ticket_date WHERE id = 'rec-1'");
    }
}
