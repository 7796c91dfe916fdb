/*
 * Runs the web application end to end. An H2 file database is loaded from the schema script, and
 * then Jetty serves the webapp folder on a free local port. Each test writes its users straight
 * into the database and sends form posts over HTTP, and it checks that the page holds the expected
 * ApplicationResources text. The server, context and base URL are static and shared, and so is the
 * database file, so each test uses its own login ids.
 */
package com.ibm.appsecure.servlet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.appsecure.dao.QueryConstants;
import com.ibm.appsecure.util.AppSecureConstant;
import com.ibm.appsecure.util.Encryption;
import com.ibm.appsecure.util.ReadResource;
import com.ibm.core.plugin.Config;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Scanner;

import javax.servlet.ServletContext;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.session.Session;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs through the web application, as web.xml and struts-config.xml join it. */
public class WebAppTest {

	/**
	 * AUTO_SERVER lets the test's own JDBC connections and the web application open the same file
	 * database at the same time.
	 */
	private static final String DB_URL = "jdbc:h2:./target/appsecure;AUTO_SERVER=TRUE";
	/**
	 * Every user added by addUser gets the digest of this password, and several tests compare
	 * against it.
	 */
	private static final String PWD = "Secret#ab1x";
	private static Server server;
	private static WebAppContext webapp;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		try (Connection con = DriverManager.getConnection(DB_URL)) {
			// The schema must exist before the server starts, because the application may touch
			// the database while it starts.
			con.createStatement().execute("RUNSCRIPT FROM 'src/main/sql/schema.sql'");
		}
		server = new Server();
		// No port is set, so the connector binds any free port, which is read back once the server
		// has started.
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		webapp = new WebAppContext("src/main/webapp", "/");
		// The env and plus configurations give the webapp its JNDI entries. The web.xml and
		// annotation configurations register its servlets.
		webapp.setConfigurations(new Configuration[] {new WebInfConfiguration(), new WebXmlConfiguration(),
				new EnvConfiguration(), new PlusConfiguration(), new AnnotationConfiguration()});
		// Classes are taken from the test classpath first, so the webapp and the test share the
		// same Config singleton and resource classes.
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		server.start();
		base = "http://127.0.0.1:" + connector.getLocalPort() + "/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/** Adds the user anew, its password set daysOld days ago, with the given passwords in its history. */
	private static void addUser(String id, int daysOld, String... history) throws Exception {
		try (Connection con = DriverManager.getConnection(DB_URL)) {
			// Both tables are cleared for the id first, so a rerun on the same database file
			// starts from a known state.
			for (String table : new String[] {"users", "pwd_history"}) {
				PreparedStatement delete = con.prepareStatement("DELETE FROM " + table + " WHERE login_id = ?");
				delete.setString(1, id);
				delete.executeUpdate();
			}
			PreparedStatement insert = con.prepareStatement("INSERT INTO users (login_id, login_name, role_id, pwd, pwd_date)"
					+ " VALUES (?, 'Test User', 'user', ?, DATEADD(DAY, -CAST(? AS INT), CURRENT_DATE))");
			insert.setString(1, id);
			insert.setString(2, new Encryption().generateDigest(PWD));
			insert.setInt(3, daysOld);
			insert.executeUpdate();
			insert = con.prepareStatement("INSERT INTO pwd_history VALUES (?, ?)");
			insert.setString(1, id);
			for (String pwd : history) {
				insert.setString(2, new Encryption().generateDigest(pwd));
				insert.executeUpdate();
			}
		}
	}

	/** The session cookie that opening the form page gives. */
	private static String openSession() throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(base + "index.jsp").openConnection();
		assertTrue(read(con).contains("txt_oldpwd"));
		// Only the "NAME=value" part before the first ";" is kept, which is the form a Cookie
		// request header takes.
		return con.getHeaderField("Set-Cookie").split(";")[0];
	}

	private static String post(String path, String cookie, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		// params alternate name and value, so ("a","1","b","2") gives "a=1&b=2". An odd count
		// throws an index error.
		for (int n = 0; n < params.length; n += 2) {
			body.append(n == 0 ? "" : "&").append(URLEncoder.encode(params[n], "UTF-8"))
					.append('=').append(URLEncoder.encode(params[n + 1], "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
		if (cookie != null) {
			con.setRequestProperty("Cookie", cookie);
		}
		// Writing a body makes HttpURLConnection send a POST.
		con.setDoOutput(true);
		con.getOutputStream().write(body.toString().getBytes("UTF-8"));
		// For an HTTP error status, getInputStream throws IOException, which the last test relies
		// on.
		return read(con);
	}

	private static String read(HttpURLConnection con) throws Exception {
		try (Scanner in = new Scanner(con.getInputStream(), "UTF-8")) {
			// The "\A" delimiter makes the whole response one token.
			return in.useDelimiter("\\A").next();
		}
	}

	private static void assertShows(String key, String page) {
		// A null key stands for the success text. Other keys are looked up in the message bundle.
		String text = key == null ? "The request succeeded." : ReadResource.getValue(AppSecureConstant.MSG_PROP_FILE, key);
		assertTrue(page, page.contains(text));
	}

	private static String login(String id, String pwd) throws Exception {
		return post("login.do", null, "txt_loginId", id, "txt_password", pwd);
	}

	@Test
	public void storedQueriesAreLoadedAtStart() {
		for (String name : new String[] {QueryConstants.USER_PWD_HISTORY, QueryConstants.USER_PWD_INTERVAL,
				QueryConstants.USER_LOGIN_CREDENTIAL, QueryConstants.USER_LOGIN_INVALID,
				QueryConstants.USER_LOGIN_RESET, QueryConstants.USER_LOGIN_SUSPEND}) {
			// The queries are loaded while the webapp starts, so a null here means the query file
			// was not read.
			assertNotNull(name, Config.getInstance().getStoredQuery(name));
		}
	}

	@Test
	public void loginSucceedsAndFailsOnWrongPasswordOrUnknownId() throws Exception {
		addUser("tlogin01", 0);
		assertShows(null, login("tlogin01", PWD));
		assertShows(AppSecureConstant.MSG_KEY_INVALIDLOGIN, login("tlogin01", "Wrong#ab1x"));
		assertShows(AppSecureConstant.MSG_KEY_INVALIDLOGIN, login("nobody01", PWD));
		// A login id that holds quotes and an OR clause must still be refused as an unknown user.
		assertShows(AppSecureConstant.MSG_KEY_INVALIDLOGIN, login("x' OR '1'='1", PWD));
	}

	@Test
	public void accountLocksAfterDisableLimitOfFailedLogins() throws Exception {
		addUser("tlock001", 0);
		// Two failures followed by a success must not lock the account, so the success has to
		// clear the failure count.
		login("tlock001", "Wrong#ab1x");
		login("tlock001", "Wrong#ab1x");
		assertShows(null, login("tlock001", PWD));
		for (int n = 0; n < 3; n++) {
			assertShows(AppSecureConstant.MSG_KEY_INVALIDLOGIN, login("tlock001", "Wrong#ab1x"));
		}
		// After three straight failures, even the correct password shows the locked message.
		assertShows(AppSecureConstant.MSG_KEY_ACCTLOCKED, login("tlock001", PWD));
	}

	@Test
	public void expiredPasswordIsRejected() throws Exception {
		// With the 90-day limit, 91 days is expired and 90 days is still accepted, which pins the
		// boundary.
		addUser("texpir01", 91);
		assertShows(AppSecureConstant.MSG_KEY_PWDEXPR, login("texpir01", PWD));
		addUser("texpir01", 90);
		assertShows(null, login("texpir01", PWD));
	}

	@Test
	public void restrictedCharacterIsRejectedAtLogin() throws Exception {
		addUser("tspecial", 0);
		// "<" is a restricted character, so this is refused before the password is compared.
		assertShows(AppSecureConstant.MSG_KEY_SPLCHAR, login("tspecial", "Secret<ab1x"));
	}

	@Test
	public void policyCheckFailsAndPasses() throws Exception {
		// Sending booleanProperty runs the policy check instead of a login. This password is
		// refused because it starts with a digit.
		assertShows(AppSecureConstant.MSG_KEY_PWDNUMERICPOS,
				post("login.do", null, "txt_loginId", "newuser01", "txt_password", "1Good#pass", "booleanProperty", "on"));
		assertShows(null, post("login.do", null, "txt_loginId", "newuser01", "txt_password", "Good#pass1x", "booleanProperty", "on"));
	}

	@Test
	public void changePasswordChecksOldPasswordAndHistory() throws Exception {
		// The history holds Used#pass1x. The second post shares "Secret#" with the current
		// password, and the third shares neither.
		addUser("tchange1", 0, "Used#pass1x");
		assertShows(AppSecureConstant.MSG_KEY_PWDEXISTS, post("changePassword.do", null,
				"txt_loginId", "tchange1", "txt_oldpwd", PWD, "txt_password", "Used#pass1x"));
		assertShows(AppSecureConstant.MSG_KEY_PREVPWDCOMP, post("changePassword.do", null,
				"txt_loginId", "tchange1", "txt_oldpwd", PWD, "txt_password", "Secret#xy1z"));
		assertShows(null, post("changePassword.do", null,
				"txt_loginId", "tchange1", "txt_oldpwd", PWD, "txt_password", "Good#pass1x"));
	}

	@Test
	public void testServletKeepsOneSessionPerLoginId() throws Exception {
		addUser("tsession", 0);
		ServletContext context = webapp.getServletContext();
		String first = openSession();
		// A successful login stores the caller's session in the servlet context under the login
		// id.
		assertShows(null, post("test", first, "txt_loginId", "tsession", "txt_password", PWD));
		Session firstSession = (Session) context.getAttribute("tsession");
		assertTrue(first.contains(firstSession.getId()));
		assertShows(AppSecureConstant.MSG_KEY_INVALIDLOGIN, post("test", null, "txt_loginId", "tsession", "txt_password", "Wrong#ab1x"));
		// A failed login from another client leaves the stored session alone.
		assertTrue(firstSession.isValid());
		String second = openSession();
		assertShows(null, post("test", second, "txt_loginId", "tsession", "txt_password", PWD));
		// A successful login from a second session ends the first one and takes its place.
		assertFalse(firstSession.isValid());
		assertTrue(second.contains(((Session) context.getAttribute("tsession")).getId()));
		assertShows(null, post("test", second, "txt_loginId", "tsession", "txt_password", PWD));
		// A repeat from the same session, and a post with no cookie at all, both still succeed.
		assertShows(null, post("test", null, "txt_loginId", "tsession", "txt_password", PWD));
	}

	@Test
	public void testServletShowsFailedLoginPolicyAndHistoryMessages() throws Exception {
		// The form fields choose the path: a password alone logs in, "create user" runs the policy
		// check, and txt_oldpwd runs a password change against the history.
		addUser("tservlet", 0, "Used#pass1x");
		String cookie = openSession();
		assertShows(AppSecureConstant.MSG_KEY_INVALIDLOGIN,
				post("test", cookie, "txt_loginId", "tservlet", "txt_password", "Wrong#ab1x"));
		assertShows(AppSecureConstant.MSG_KEY_CONSCHARS,
				post("test", cookie, "txt_loginId", "tservlet", "txt_password", "Goood#pass1x", "create user", "on"));
		assertShows(AppSecureConstant.MSG_KEY_PWDEXISTS,
				post("test", cookie, "txt_loginId", "tservlet", "txt_oldpwd", PWD, "txt_password", "Used#pass1x"));
	}

	@Test
	public void testServletFailsRequestsThatCannotBeChecked() throws Exception {
		String cookie = openSession();
		// A request with no password, or with an old password but no new one, gives a "Failed to
		// validate" page.
		assertTrue(post("test", cookie, "txt_loginId", "tservlet").contains("Failed to validate"));
		assertTrue(post("test", cookie, "txt_loginId", "tservlet", "txt_oldpwd", PWD).contains("Failed to validate"));
		try {
			// With "create user" and no password, the server answers with status 500.
			// HttpURLConnection reports that as an IOException whose message names the code.
			post("test", cookie, "txt_loginId", "tservlet", "create user", "on");
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(" 500 "));
		}
	}
}
