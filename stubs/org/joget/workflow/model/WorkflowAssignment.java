/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.workflow.model;

public class WorkflowAssignment {

    private String processId;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }
}
