/*
 * Struts plug-in that, at module startup, reads the queryConfig init parameter of the action
 * servlet and maps it to a file-system path through the servlet context. It then hands that path
 * to the shared Config instance to load. Failures are only logged, so startup always carries on.
 */
package com.ibm.appsecure.plugin;

import com.ibm.core.plugin.Config;

import java.io.IOException;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;
import org.xml.sax.SAXException;

public class QueryPlugin implements PlugIn {

	private static final Logger LOGGER = Logger.getLogger(QueryPlugin.class);

	private static final String QRY_CONF_PARAM = "queryConfig";
	private static final String MSG_EX = "Query configuration parameter missing in web.xml";

	/**
	 * Nothing loaded in init is released when the module shuts down.
	 */
	public void destroy() {
	}

	public void init(ActionServlet servlet, ModuleConfig config)
			throws ServletException {
		String _qryConfig = servlet.getInitParameter(QRY_CONF_PARAM);
		_qryConfig = servlet.getServletContext().getRealPath(_qryConfig);
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("process() -  : queryConfig = " + _qryConfig);
		}
		// This check comes after getRealPath, so a path the container cannot map also stops
		// loading here, without throwing.
		if (_qryConfig == null) {
			LOGGER.error(MSG_EX);
			return;
		}

		try {
			Config.getInstance().loadConfigFile(_qryConfig);
		} catch (Exception ex) {
			if (ex instanceof IOException) {
				LOGGER.error("process() - Failed to parse configuration file",
						ex);
			} else if (ex instanceof SAXException) {
				LOGGER.error("process() - Invalid configuration file format",
						ex);
			} else {
				LOGGER.error("process() - Failed to load configuration file", ex);
			}
		}
	}
}
