/*
 * Calls ExtendedValidation in-process. Each password rule is checked with one case that breaks it,
 * and the thrown message is compared with the bundle text for its key. The tests also cover the
 * comparison with the old password, failures when the DAO is missing, and the values that the
 * utility classes read from the bundles.
 */
package com.ibm.appsecure.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.appsecure.exception.ValidationException;
import com.ibm.core.exception.DAOException;

import java.util.HashMap;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;

public class ValidateTest {

	private final ExtendedValidation validate = new ExtendedValidation();

	/**
	 * The comparison is against the bundle text rather than a literal, so rewording a message
	 * keeps the tests valid.
	 */
	private static void assertBroken(String key, ValidationException e) {
		assertEquals(ReadResource.getValue(AppSecureConstant.MSG_PROP_FILE, key), e.getMessage());
	}

	private void assertPolicyBroken(String key, String userId, String pwd) {
		try {
			validate.validateGSDPolicy(userId, pwd);
			fail("accepted " + userId + "/" + pwd);
		} catch (ValidationException e) {
			assertBroken(key, e);
		}
	}

	@Test
	public void eachGSDRuleRejectsItsCaseAndAGoodPasswordPasses() throws Exception {
		validate.validateGSDPolicy("jsmith01", "Good#pass1x");
		// A user id shorter than eight characters fails with the length key.
		assertPolicyBroken(AppSecureConstant.MSG_KEY_PWDLENGTH, "jsmith", "Good#pass1x");
		assertPolicyBroken(AppSecureConstant.MSG_KEY_WHITESPACE, "j smith01", "Good#pass1x");
		assertPolicyBroken(AppSecureConstant.MSG_KEY_PWDLENGTH, "jsmith01", "Go#pa1x");
		assertPolicyBroken(AppSecureConstant.MSG_KEY_PWDNUMERICPOS, "jsmith01", "1ood#pass1x");
		assertPolicyBroken(AppSecureConstant.MSG_KEY_PWDNUMERICPOS, "jsmith01", "Good#pass1");
		assertPolicyBroken(AppSecureConstant.MSG_KEY_CONSCHARS, "jsmith01", "Good#paaa1x");
		// The overlap check ignores case: "xJSMITH01x" contains the user id.
		assertPolicyBroken(AppSecureConstant.MSG_KEY_OVERLAP, "jsmith01", "xJSMITH01x");
		// This password has no letters at all, and the next one has no character other than a
		// letter.
		assertPolicyBroken(AppSecureConstant.MSG_KEY_APHACHAR, "jsmith01", "#1234567#");
		assertPolicyBroken(AppSecureConstant.MSG_KEY_NONAPHACHAR, "jsmith01", "Goodpassx");
		assertPolicyBroken(AppSecureConstant.MSG_KEY_SPLCHAR, "jsmith01", "Good<pass1x");
		assertPolicyBroken(AppSecureConstant.MSG_KEY_WHITESPACE, "jsmith01", "Good pass1x");
	}

	@Test
	public void newPasswordMustNotShareThreeCharactersWithTheOldOne() throws Exception {
		validate.validateGSDPolicy("jsmith01", "Good#pass1x", "Other%xy9z");
		try {
			// "xxPASzz" shares the run "pas" with "Good#pass1x" when case is ignored, while
			// "Other%xy9z" shares no three characters with it.
			validate.validateGSDPolicy("jsmith01", "Good#pass1x", "xxPASzz");
			fail();
		} catch (ValidationException e) {
			assertBroken(AppSecureConstant.MSG_KEY_PREVPWDCOMP, e);
		}
	}

	@Test
	public void missingUserDaoFailsTheChecksWithDebugLoggingOff() throws Exception {
		// INFO turns debug logging off, so the paths guarded by debug checks run without it. The
		// finally resets the level to null so the logger inherits again.
		Logger.getLogger(ExtendedValidation.class).setLevel(Level.INFO);
		try {
			validate.authenticateCredentials("jsmith01", "digest", null, "3");
			fail();
		} catch (DAOException e) {
		}
		try {
			validate.chkPasswordInterval("jsmith01", "Good#pass1x");
			fail();
		} catch (DAOException e) {
		} finally {
			Logger.getLogger(ExtendedValidation.class).setLevel(null);
		}
	}

	@Test
	public void utilitiesReadTheBundles() {
		// The restricted characters are removed and the rest keep their order: "a<b;c&" gives
		// "abc".
		assertEquals("abc", AppUtils.escSpecialChar(AppSecureConstant.RES_KEY_RESRICTEDCHAR, "a<b;c&"));
		HashMap values = ReadResource.getValues(AppSecureConstant.RES_PROP_FILE,
				new String[] {AppSecureConstant.RES_KEY_PWDLIMIT, AppSecureConstant.RES_KEY_PWDDISABLELIMIT});
		// These limits, 90 days and 3 failures, are the numbers that the expiry and lockout tests
		// in WebAppTest rely on.
		assertEquals("90", values.get(AppSecureConstant.RES_KEY_PWDLIMIT));
		assertEquals("3", values.get(AppSecureConstant.RES_KEY_PWDDISABLELIMIT));
	}
}
