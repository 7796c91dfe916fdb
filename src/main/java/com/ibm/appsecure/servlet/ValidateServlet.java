/*
 * Servlet whose only work is to load the query configuration file into the shared Config instance
 * once, at startup; it serves no content for GET or POST.
 */
package com.ibm.appsecure.servlet;

import com.ibm.core.plugin.Config;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

public class ValidateServlet extends HttpServlet {

	private static final Logger LOGGER = Logger
			.getLogger(ValidateServlet.class);

	private static final String QRY_CONF_PARAM = "queryConfig";
	private static final String MSG_EX = "Query configuration parameter missing in web.xml";

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		// Runs after super.init, which stores the config that getInitParameter and
		// getServletContext rely on.
		process();
	}

	/**
	 * Left empty, so requests get no content.
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
	}

	protected void process() {
		String _qryConfig = getInitParameter(QRY_CONF_PARAM);
		_qryConfig = getServletContext().getRealPath(_qryConfig);
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("process() -  : queryConfig = " + _qryConfig);
		}
		// This check comes after getRealPath, so an unmappable path also ends loading here without
		// throwing, and the servlet still starts.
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
