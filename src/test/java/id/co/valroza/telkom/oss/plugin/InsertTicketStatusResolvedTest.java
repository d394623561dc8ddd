/*
 * Runs InsertTicketStatusResolved.execute with a map whose only entry is a workflowAssignment
 * holding a process id, then reads the tables back. One case seeds a ticket and its latest status
 * and checks the RESOLVED row and the ticket's new owner. The other uses a process with no ticket
 * and checks that no status row is added.
 */
package id.co.valroza.telkom.oss.plugin;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.Map;

import javax.sql.DataSource;

import org.joget.apps.app.service.AppUtil;
import org.joget.workflow.model.WorkflowAssignment;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class InsertTicketStatusResolvedTest {

    private final JdbcTemplate db = new JdbcTemplate((DataSource) AppUtil.getApplicationContext().getBean("setupDataSource"));

    @Test
    public void resolvingRecordsTheStatusAndHandsTheTicketBack() {
        db.update("INSERT INTO APP_FD_TICKET (ID, C_TICKET_ID, C_OWNER_GROUP) VALUES ('proc-1', 'IN-1', 'A')");
        // 1 h 2 min 5 s ago, with 200 ms to spare for the run
        db.update("INSERT INTO APP_FD_TICKET_STATUS (ID, DATECREATED, C_TICKET_ID, C_STATUS, C_OWNER_GROUP, C_ASSIGNED_OWNER_GROUP)"
                + " VALUES ('st-1', ?, 'IN-1', 'ANALYSIS', 'A', 'B')", new Timestamp(System.currentTimeMillis() - 3725200));

        execute("proc-1");

        Map<String, Object> resolved = db.queryForMap("SELECT * FROM APP_FD_TICKET_STATUS WHERE C_TICKET_ID = 'IN-1' AND C_STATUS = 'RESOLVED'");
        // The groups come out swapped relative to the ANALYSIS row: B now owns the ticket and A is
        // the assigned group.
        assertEquals("B", resolved.get("C_OWNER_GROUP"));
        assertEquals("A", resolved.get("C_ASSIGNED_OWNER_GROUP"));
        // Elapsed time since the last status, as hours:minutes:seconds without zero padding. The
        // extra 200 ms keeps the seconds at 5 unless the run takes longer than 800 ms.
        assertEquals("1:2:5", resolved.get("C_STATUS_TRACKING"));
        // The RESOLVED row is now the newest one, so the ticket takes its owner group B.
        assertEquals("B", db.queryForObject("SELECT C_OWNER_GROUP FROM APP_FD_TICKET WHERE ID = 'proc-1'", String.class));
    }

    @Test
    public void aProcessWithoutTicketAddsNoStatus() {
        int before = db.queryForObject("SELECT COUNT(*) FROM APP_FD_TICKET_STATUS", Integer.class);
        execute("proc-none");
        assertEquals(before, (int) db.queryForObject("SELECT COUNT(*) FROM APP_FD_TICKET_STATUS", Integer.class));
    }

    private void execute(String processId) {
        WorkflowAssignment assignment = new WorkflowAssignment();
        assignment.setProcessId(processId);
        new InsertTicketStatusResolved().execute(Collections.singletonMap("workflowAssignment", assignment));
    }
}
