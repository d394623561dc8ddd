/*
 * Reads and writes ticket rows in the platform's setupDataSource through plain JDBC, for the step
 * that resolves a ticket. getTicketId maps a process id to its ticket row, and
 * getTicketStatusByTicketID fetches that ticket's newest status row. insertNewTicketStatus appends
 * a RESOLVED status row, and UpdateOwnerTicket chains the two reads to reset the ticket's owner
 * group. Every method opens and closes its own connection, logs an SQLException and goes on with
 * an empty, null or false result instead of throwing.
 */
package id.co.valroza.telkom.oss.plugin.dao;

import id.co.valroza.telkom.oss.plugin.model.TicketStatus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.UUID;

import javax.sql.DataSource;

import org.joget.apps.app.service.AppUtil;
import org.joget.commons.util.LogUtil;

public class InsertTicketStatusResolvedDao {

    /**
     * The ticket whose form record id is the process id; its ticket id stays "" when there is none.
     */
    public TicketStatus getTicketId(String processId) {
        TicketStatus ts = new TicketStatus();

        // Looked up from the platform context on every call rather than kept in a field.
        DataSource ds = (DataSource) AppUtil.getApplicationContext().getBean("setupDataSource");

        StringBuilder query = new StringBuilder();
        query.append(" SELECT ");
        query.append(" a.c_ticket_id, ");
        query.append(" a.c_owner_group ");
        query.append(" FROM app_fd_ticket a ");
        query.append(" WHERE a.id=? ");

        // try-with-resources closes the statement and the connection even when preparing or
        // running the query fails.
        try (Connection con = ds.getConnection();
                PreparedStatement ps = con.prepareStatement(query.toString());) {

            ps.setString(1, processId);

            try (ResultSet rs = ps.executeQuery();) {
                // Only the first row is read. With no match the object keeps its defaults: ticket
                // id "" and owner group null.
                if (rs.next()) {
                    ts.setTicketId(rs.getString("c_ticket_id"));
                    ts.setOwnerGroup(rs.getString("c_owner_group"));
                }
            }

        } catch (SQLException ex) {
            LogUtil.error(getClass().getName(), ex, "Error : " + ex.getMessage());
        }
        return ts;
    }

    /**
     * The ticket's newest status row by its creation date.
     */
    public TicketStatus getTicketStatusByTicketID(String ticketId) {
        TicketStatus ts = new TicketStatus();

        DataSource ds = (DataSource) AppUtil.getApplicationContext().getBean("setupDataSource");

        StringBuilder query = new StringBuilder();
        query.append(" SELECT ");
        query.append(" a.datecreated, ");
        query.append(" a.c_owner_group, ");
        query.append(" a.c_assigned_owner_group ");
        query.append(" FROM app_fd_ticket_status a ");
        query.append(" WHERE a.c_ticket_id=? ");
        // Newest first, so the single rs.next() below picks the latest status. When two rows share
        // a datecreated, the database decides which one comes first.
        query.append(" ORDER BY a.datecreated DESC ");

        try (Connection con = ds.getConnection();
                PreparedStatement ps = con.prepareStatement(query.toString());) {

            ps.setString(1, ticketId);

            try (ResultSet rs = ps.executeQuery();) {
                // With no status row, the date and both groups stay null.
                if (rs.next()) {
                    ts.setDateCreated(rs.getTimestamp("datecreated"));
                    ts.setOwnerGroup(rs.getString("c_owner_group"));
                    ts.setAssignedOwnerGroup(rs.getString("c_assigned_owner_group"));
                }
            }

        } catch (SQLException ex) {
            LogUtil.error(getClass().getName(), ex, "Error : " + ex.getMessage());
        }
        return ts;
    }

    /**
     * Appends one status row with a new random UUID as id and the current time. Returns true only
     * when the insert reports at least one row, and false after a logged SQLException.
     */
    public boolean insertNewTicketStatus(TicketStatus ts) {
        boolean status = false;
        DataSource ds = (DataSource) AppUtil.getApplicationContext().getBean("setupDataSource");

        StringBuilder query = new StringBuilder();
        query.append(" INSERT INTO app_fd_ticket_status ");
        query.append(" (id, datecreated, c_ticket_id, c_status, c_owner_group, c_assigned_owner_group, c_status_tracking) ");
        query.append(" VALUES (?, ?, ?, ?, ?, ?, ?) ");

        try (Connection con = ds.getConnection();
                PreparedStatement ps = con.prepareStatement(query.toString());) {

            ps.setString(1, UUID.randomUUID().toString());
            // Stamped here from the JVM clock. The passed object's dateCreated is not used.
            ps.setTimestamp(2, new Timestamp(System.currentTimeMillis()));
            ps.setString(3, ts.getTicketId());
            ps.setString(4, "RESOLVED");
            ps.setString(5, ts.getOwnerGroup());
            ps.setString(6, ts.getAssignedOwnerGroup());
            ps.setString(7, ts.getStatusTracking());
            status = ps.executeUpdate() > 0;

        } catch (SQLException ex) {
            LogUtil.error(getClass().getName(), ex, "Error : " + ex.getMessage());
        }
        return status;
    }

    /**
     * Gives the ticket to the owner group of its newest status row, the group that resolved it.
     */
    public void UpdateOwnerTicket(String processId) {
        // With no ticket row for the process, the ticket id is "" and the status lookup below runs
        // with "" as its key.
        TicketStatus ticket = getTicketId(processId);
        TicketStatus last = getTicketStatusByTicketID(ticket.getTicketId());

        DataSource ds = (DataSource) AppUtil.getApplicationContext().getBean("setupDataSource");

        StringBuilder query = new StringBuilder();
        query.append(" UPDATE app_fd_ticket ");
        query.append(" SET c_owner_group=? ");
        query.append(" WHERE id=? ");

        try (Connection con = ds.getConnection();
                PreparedStatement ps = con.prepareStatement(query.toString());) {

            // Null when no status row was found. Because the WHERE is on the process id, a process
            // without a ticket row changes nothing.
            ps.setString(1, last.getOwnerGroup());
            ps.setString(2, processId);
            ps.executeUpdate();

        } catch (SQLException ex) {
            LogUtil.error(getClass().getName(), ex, "Error : " + ex.getMessage());
        }
    }
}
