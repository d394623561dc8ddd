/*
 * Joget process-tool plugin that, when run on a workflow assignment, records a new status row for
 * the ticket linked to the assignment's origin process. It loads the ticket and its latest status
 * row, swaps the owner groups, and stores the time elapsed since that latest row as an "h:m:s"
 * tracking string. It then inserts the row and calls the DAO's owner update for the process. An
 * empty process id or ticket id only logs an error, and nothing is written.
 */
package id.co.valroza.telkom.oss.plugin;

import id.co.valroza.telkom.oss.plugin.dao.InsertTicketStatusResolvedDao;
import id.co.valroza.telkom.oss.plugin.model.TicketStatus;

import java.sql.Timestamp;
import java.util.Map;

import org.joget.apps.app.service.AppService;
import org.joget.apps.app.service.AppUtil;
import org.joget.commons.util.LogUtil;
import org.joget.plugin.base.DefaultApplicationPlugin;
import org.joget.workflow.model.WorkflowAssignment;

public class InsertTicketStatusResolved extends DefaultApplicationPlugin {

	/**
	 * One string serves as the plugin's name, description and label.
	 */
	public static String pluginName = "Telkom New OSS - Ticket Incident Services - Insert Ticket Status Resolved";

	@Override
	public Object execute(Map props) {
		
		AppService appService = (AppService) AppUtil.getApplicationContext().getBean("appService");
		WorkflowAssignment workflowAssignment = (WorkflowAssignment) props.get("workflowAssignment");
		// The origin process id, not the assignment's own process id, is the key for the ticket
		// lookup and the owner update.
		String processId = appService.getOriginProcessId(workflowAssignment.getProcessId());
		LogUtil.info(getClass().getName(), "processId : "+processId);
		if(!"".equalsIgnoreCase(processId)) {
			InsertTicketStatusResolvedDao dao = new InsertTicketStatusResolvedDao();
			TicketStatus ticket = dao.getTicketId(processId);
			if (!"".equalsIgnoreCase(ticket.getTicketId())) {
				TicketStatus lastStatus = dao.getTicketStatusByTicketID(ticket.getTicketId());
				Timestamp lastTimestamp = lastStatus.getDateCreated();
				
				// Order matters: the new row's assigned owner group takes the ticket's current
				// owner group, before that owner group is overwritten with the previous status row's
				// assigned owner group.
				ticket.setAssignedOwnerGroup(ticket.getOwnerGroup());
				ticket.setOwnerGroup(lastStatus.getAssignedOwnerGroup());
				
				Timestamp currentTimestamp = new Timestamp(System.currentTimeMillis());
				
				// Elapsed milliseconds since the latest status row was created; a negative value
				// yields negative parts.
				long diff = currentTimestamp.getTime() - lastTimestamp.getTime();
				 
				// Calculating difference in
				// seconds
				// by dividing by 1000
				long seconds = diff / 1000;
				 
				// Calculating difference in
				// minutes by dividing
				// by 60
				long minutes = seconds / 60;
				 
				// Calculating difference in
				// hours by dividing
				// by 60
				long hours = minutes / 60;
				
				// Only minutes and seconds wrap at 60, and hours keep growing past 24; for
				// example, 3,725,000 ms gives 3725 s, 62 min and 1 h, so the string is "1:2:5",
				// with no zero padding.
				long _minutes = minutes % 60L;
				long _seconds = (seconds) % 60L;
				
				String statusTracking = hours +":"+_minutes+":"+_seconds;
				ticket.setStatusTracking(statusTracking);
				boolean insertStatus = dao.insertNewTicketStatus(ticket);
				LogUtil.info(getClass().getName(), "STATUS INSERT TICKET STATUS : "+insertStatus);
				
				// Runs after the insert whether or not the insert succeeded.
				dao.UpdateOwnerTicket(processId);
			} else {
				LogUtil.error(getClass().getName(), null, "TICKET ID kosong");
			}
		} else {
			LogUtil.error(getClass().getName(), null, "PROCESS ID kosong");
		}
		
		// Always returns null; the outcome is visible only in the logs.
		return null;
		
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
		return null;
	}

}
