/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.plugin.base;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface PluginWebSupport {

    void webService(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;
}
