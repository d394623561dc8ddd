/*
 * Carries one ticket row or ticket-status row between the DAO's queries and its insert. Each query
 * fills only the fields it selects and leaves the others at their defaults.
 */
package id.co.valroza.telkom.oss.plugin.model;

import java.sql.Timestamp;

public class TicketStatus {

    /**
     * Starts as "" rather than null, and that is what getTicketId returns when no ticket row
     * matches.
     */
    private String ticketId = "";
    private String ownerGroup;
    private String assignedOwnerGroup;
    /**
     * Written to c_status_tracking by the insert. The resolve test expects hours:minutes:seconds,
     * such as 1:2:5.
     */
    private String statusTracking;
    private Timestamp dateCreated;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getOwnerGroup() {
        return ownerGroup;
    }

    public void setOwnerGroup(String ownerGroup) {
        this.ownerGroup = ownerGroup;
    }

    public String getAssignedOwnerGroup() {
        return assignedOwnerGroup;
    }

    public void setAssignedOwnerGroup(String assignedOwnerGroup) {
        this.assignedOwnerGroup = assignedOwnerGroup;
    }

    public String getStatusTracking() {
        return statusTracking;
    }

    public void setStatusTracking(String statusTracking) {
        this.statusTracking = statusTracking;
    }

    public Timestamp getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Timestamp dateCreated) {
        this.dateCreated = dateCreated;
    }
}
