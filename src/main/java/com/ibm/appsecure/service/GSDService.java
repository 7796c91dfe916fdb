/*
 * Checks login credentials and password changes against password policy, handing the rule checks
 * to Validate and ExtendedValidation. Passwords are turned into digests through Encryption before
 * they are authenticated or compared with history. Each public method passes a ValidationException
 * through unchanged and replaces any other exception with a generic ValidationException, so
 * callers only need to handle that one type.
 */
package com.ibm.appsecure.service;

import com.ibm.appsecure.exception.ValidationException;
import com.ibm.appsecure.util.AppSecureConstant;
import com.ibm.appsecure.util.AppUtils;
import com.ibm.appsecure.util.Encryption;
import com.ibm.appsecure.util.ExtendedValidation;
import com.ibm.appsecure.util.IEncryption;
import com.ibm.appsecure.util.IExtendValidate;
import com.ibm.appsecure.util.IValidate;
import com.ibm.appsecure.util.ReadResource;
import com.ibm.appsecure.util.Validate;

import org.apache.log4j.Logger;

public class GSDService {

	private StringBuffer daoEnvEntry = null;
	private static final Logger LOGGER = Logger.getLogger(GSDService.class);

	public void validateCredentials(String userId, String pwd)
			throws ValidationException {
		IValidate validate = new Validate();
		validate.validateGSDPolicy(userId, pwd);
	}

	public Object validateCredentials(String userId, String pwd,
			String paramDTO) throws ValidationException {

		Object result = null;

		try {
			IExtendValidate validateExt = new ExtendedValidation();

			// Restricted characters are refused before any digest or lookup is done; the
			// user-facing text comes from the message properties file.
			if (AppUtils.checkSpecialChar(AppSecureConstant.RES_KEY_RESRICTEDCHAR, pwd)) {
				ValidationException ve = new ValidationException(
						"Invalid special characters");
				ve.setMessage(ReadResource.getValue(AppSecureConstant.MSG_PROP_FILE,
						AppSecureConstant.MSG_KEY_SPLCHAR));
				throw ve;
			} else {
				/*
				 * Generate digest before validating password
				 */

				String hashVal = getDigest(pwd);
				String limit = ReadResource.getValue(AppSecureConstant.RES_PROP_FILE,
						AppSecureConstant.RES_KEY_PWDDISABLELIMIT);

				// A missing or empty disable limit ends the login as a failed login, not as a
				// configuration error reaching the caller.
				if (limit == null || "".equals(limit)) {
					LOGGER
							.debug("Password disable limit unspecified in configuration");
					ValidationException ve = new ValidationException(
							"Invalid special characters");
					ve.setMessage(ReadResource.getValue(
							AppSecureConstant.MSG_PROP_FILE, AppSecureConstant.MSG_KEY_INVALIDLOGIN));
					throw ve;
				}
				result = validateExt.authenticateCredentials(userId, hashVal,
						paramDTO, limit);

				// Runs only when authenticateCredentials returned without throwing, and it takes
				// the plain password, not the digest.
				validateExt.chkPasswordInterval(userId, pwd);
			}
		} catch (Exception e) {
			if (e instanceof ValidationException) {
				throw (ValidationException) e;
			} else {
				LOGGER.error("Failed to validate: " + e);
				throw new ValidationException("Failed to validate");
			}
		}

		return result;
	}

	public void validateChangePwd(String userId, String newPwd, String oldPwd)
			throws ValidationException {
		// Policy rules are checked before history, so a new password that breaks the rules is
		// never hashed or looked up.
		try {
			IExtendValidate validateExt = new ExtendedValidation();

			/*
			 * Validate GSD Rules
			 */
			validateExt.validateGSDPolicy(userId, newPwd, oldPwd);

			/*
			 * Check User's Password History
			 */
			validateExt.chkPasswordHistory(userId, getDigest(newPwd));
		} catch (Exception e) {
			if (e instanceof ValidationException) {
				throw (ValidationException) e;
			} else {
				LOGGER.error("Failed to validate: " + e);
				throw new ValidationException("Failed to validate");
			}
		}
	}

	/**
	 * When the digest fails with anything other than a ValidationException, this returns null
	 * instead of throwing, and the callers pass that null on.
	 */
	private String getDigest(String text) throws ValidationException {

		String _hashVal = null;

		try {
			IEncryption encryption = new Encryption();
			_hashVal = encryption.generateDigest(text);
		} catch (Exception e) {
			if (e instanceof ValidationException) {
				throw (ValidationException) e;
			} else {
				LOGGER.error("Failed to validate: " + e);
			}
		}
		return _hashVal;
	}
}
