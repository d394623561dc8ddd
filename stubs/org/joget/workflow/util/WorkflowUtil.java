/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.workflow.util;

import java.util.Arrays;
import java.util.List;

public class WorkflowUtil {

    private static String currentUsername;
    private static List<String> currentRoles = Arrays.asList();

    public static String getCurrentUsername() {
        return currentUsername;
    }

    public static boolean isCurrentUserInRole(String role) {
        return currentRoles.contains(role);
    }

    /** Host side: the user who is signed in now, with that user's roles. */
    public static void setCurrentUser(String username, String... roles) {
        currentUsername = username;
        currentRoles = Arrays.asList(roles);
    }
}
