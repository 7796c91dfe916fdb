package com.ibm.appsecure.service;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Keeps one HttpSession per login id by storing it as a ServletContext attribute keyed by that id.
 */
public class SessionAuthService {

	private static final Logger LOGGER = Logger
			.getLogger(SessionAuthService.class);

	/**
	 * Invalidates the Session Object stored in ServletContext under the given
	 * login id, if one exists.
	 * 
	 * @param sc
	 *            Servlet Context Object of Web Module
	 * @param loginId
	 *            Key used to store the Session Object in ServletContext
	 */
	public static final void invalidateDuplicateSession(ServletContext sc,
			String loginId) {
		HttpSession session = null;
		if ((session = (HttpSession) sc.getAttribute(loginId)) != null) {
			LOGGER.debug("Invalidating Duplicate Session Object - "
					+ session.getId());
			// The attribute is removed before invalidation, so the context no longer refers to a
			// session that has ended.
			removeUserSession(sc, loginId);
			session.invalidate();
		} else {
			LOGGER.debug("Duplicate Session Object Doesn't exists");
		}
	}

	/**
	 * Stores Session Object in Servlet Context under the given login id.
	 * 
	 * @param sc
	 *            Servlet Context Object of Web Module
	 * @param session
	 *            HttpSession Object
	 * @param loginId
	 *            Key used to store the Session Object in ServletContext
	 */
	public static final void storeUserSession(ServletContext sc,
			HttpSession session, String loginId) throws NullPointerException {
		// A null session is rejected rather than stored, since setAttribute with a null value
		// would remove the attribute instead.
		if (session != null) {
			LOGGER.debug("Storing User Session - " + session.getId());
			sc.setAttribute(loginId, session);
		} else {
			throw new NullPointerException();
		}
	}

	/**
	 * Removes Session Object stored under the given login id from Servlet
	 * Context.
	 * 
	 * @param sc
	 *            Servlet Context Object of Web Module
	 * @param loginId
	 *            Key used to store the Session Object in ServletContext
	 */
	public static final void removeUserSession(ServletContext sc,
			String loginId) {
		LOGGER.debug("Removing User Session Object");
		sc.removeAttribute(loginId);
	}
}
