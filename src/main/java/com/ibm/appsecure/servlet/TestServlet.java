/*
 * Test front end that routes every GET and POST to one handler. The handler picks a login,
 * create-user or change-password check from the request parameters and calls GSDService. A
 * successful login replaces any session kept in the servlet context under the login id with the
 * current one. Both success and validation failure forward to /result.jsp, and a failure message
 * goes in the Error attribute.
 */
package com.ibm.appsecure.servlet;

import com.ibm.appsecure.exception.ValidationException;
import com.ibm.appsecure.service.GSDService;
import com.ibm.appsecure.service.SessionAuthService;
import com.ibm.appsecure.temp.UserDTO;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class TestServlet extends HttpServlet {

	private static final Logger LOGGER = Logger.getLogger(TestServlet.class);
	private static final String MSG_EX = "Query configuration parameter missing in web.xml";
	/**
	 * DTO setting read once in init and passed to every login check; when it is absent, the login
	 * check is skipped.
	 */
	private String _param = null;

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		_param = config.getInitParameter("userdto");
	}

	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		process(req, res);
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		process(req, res);
	}

	protected void process(HttpServletRequest req, HttpServletResponse res)
			throws ServletException {
		GSDService srv = new GSDService();

		try {

			LOGGER.debug(req.getParameter("txt_loginId") + " -- ****");
			String createUsr = req.getParameter("create user");
			String oldPwd = req.getParameter("txt_oldpwd");

			// With no create-user and no old-password parameter, this is a login. A create-user
			// value of ON in any case means create user, even if an old password is also sent.
			// Only an old password means change password. Any other create-user value runs no
			// check but still forwards.
			if (createUsr == null && oldPwd == null) {
				if (_param != null) {
					LOGGER.debug("Condition - Login");
					UserDTO userInfo = (UserDTO) srv.validateCredentials(req
							.getParameter("txt_loginId"), req.getParameter("txt_password"), _param);

					LOGGER.debug("Name --> " + userInfo.getLoginName());
					LOGGER.debug("RoleId --> " + userInfo.getRoleId());

					// The earlier session for this id is invalidated before the current one is
					// stored; if that was the request's own session, getSession(true) then
					// supplies a fresh one.
					SessionAuthService.invalidateDuplicateSession(
							getServletContext(), req
									.getParameter("txt_loginId"));
					SessionAuthService.storeUserSession(getServletContext(),
							req.getSession(true), req
									.getParameter("txt_loginId"));
				} else {
					LOGGER
							.debug("Configuration error - dto object not configured in deployment descriptor");
				}
			} else if (createUsr != null && createUsr.equalsIgnoreCase("ON")) {
				LOGGER.debug("Condition - Create User");
				srv.validateCredentials(req.getParameter("txt_loginId"), req.getParameter("txt_password"));
			} else if (createUsr == null && oldPwd != null) {
				LOGGER.debug("Condition - Change Pwd");
				srv.validateChangePwd(req.getParameter("txt_loginId"), req
						.getParameter("txt_password"), oldPwd);
			}

			req.getRequestDispatcher("/result.jsp").forward(req, res);
		} catch (Exception e) {
			// Failed checks still reach the result page. Other exceptions, including a failed
			// forward above, are wrapped in ServletException.
			if (e instanceof ValidationException) {
				ValidationException v = (ValidationException) e;
				req.setAttribute("Error", v.getMessage());
				try {
					req.getRequestDispatcher("/result.jsp").forward(req, res);
				} catch (IOException ioe) {
					ioe.printStackTrace();
				} catch (ServletException se) {
					se.printStackTrace();
				}
			} else {
				e.printStackTrace();
				throw new ServletException(e);
			}
		}
	}
}
