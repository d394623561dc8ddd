/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.apps.app.dao;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.joget.apps.app.model.AppDefinition;
import org.joget.apps.app.model.EnvironmentVariable;

public class EnvironmentVariableDao {

    private final Map<List<Object>, EnvironmentVariable> variables = new ConcurrentHashMap<>();

    public EnvironmentVariable loadById(String id, AppDefinition appDef) {
        return variables.get(Arrays.asList(appDef, id));
    }

    /** Host side: adds or replaces an app's variable. */
    public void saveOrUpdate(AppDefinition appDef, EnvironmentVariable variable) {
        variables.put(Arrays.asList(appDef, variable.getId()), variable);
    }
}
