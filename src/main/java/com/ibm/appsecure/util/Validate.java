package com.ibm.appsecure.util;

import com.ibm.appsecure.exception.ValidationException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class provides implementation for the validation methods.
 *
 */
public class Validate implements IValidate {

	/**
	 * This is the main  method to validate username and password against GSD directives.
	 * @param userID - Userid to be validated
	 * @param pwd - Password to be validated
	 * @throws ValidationException
	 */
	public void validateGSDPolicy(String userID,String pwd) 
	throws ValidationException
	{
		// The user id must also be at least 8 characters, because it reuses the password length
		// rule and that rule's message.
		validateUserID(userID);
		validatePwdLength(pwd);
		validateNumericPosition(pwd);
		validateConsecutiveIdenticalChar(pwd);
		userIdOverlapPwd(userID,pwd);
		validateAlphaNonAlphaChar(pwd);
	}
	
	/**
	 * This method validates username by checking its length and against white space
	 * @param userID - User Id
	 * @throws ValidationException gves detailed exception when the user id is too short or contains white space
	 */
	private void validateUserID(String userID)
	throws ValidationException
	{
		validatePwdLength(userID);
		if (AppUtils.checkForWhitespace(userID))
		{
			ValidationException ve = new ValidationException("Empty white space in userId");
			ve.setMessage(ReadResource.getValue(
					AppSecureConstant.MSG_PROP_FILE,
					AppSecureConstant.MSG_KEY_WHITESPACE
			));
			ve.setMessageId(AppSecureConstant.MSG_KEY_WHITESPACE);
			throw ve;
		}
	}

	/**
	 * This method validates the length of the password for a minimum of 8 characters 
	 * @param pwd - Password type to be validated
	 * @throws ValidationException
	 */
	public void  validatePwdLength(String pwd) throws ValidationException
	{
		// The minimum length of 8 is fixed here, not read from GSD.
		if (pwd.length() <8)
		{
			ValidationException ve = new ValidationException("Password Length Error");
			  ve.setMessage(ReadResource.getValue(
						AppSecureConstant.MSG_PROP_FILE,
						AppSecureConstant.MSG_KEY_PWDLENGTH
				));
			ve.setMessageId(AppSecureConstant.MSG_KEY_PWDLENGTH);
			throw ve;
		}
	}


	/**
	 * This method validates the position of the numeric characters in the password as per GSD directive.
	 * Numeric characters must not be in the first or last
	 * character of the password. 
	 * @param pwd - password for which numeric validation is required
	 * @throws ValidationException
	 */
	public void  validateNumericPosition(String pwd) throws ValidationException 
	{
		//	First and last characters must be non-numerics.

		String regularexp = "[^0-9].*[^0-9]$";
		Pattern pattern = Pattern.compile(regularexp);
		Matcher matcher = pattern.matcher(pwd);
		if (!matcher.matches())
		{
			ValidationException ve = new ValidationException("Password Numeric Position Error");
			ve.setMessage(ReadResource.getValue(
					AppSecureConstant.MSG_PROP_FILE,
					AppSecureConstant.MSG_KEY_PWDNUMERICPOS
			));
			ve.setMessageId(AppSecureConstant.MSG_KEY_PWDNUMERICPOS);
			throw ve;
		}
	}

	/**
	 * This method validates if the same character is used in 3 consecutive places.
	 * @param pwd - Password
	 * @throws ValidationException if the same character is used in 3 consecutive places
	 */
	public void validateConsecutiveIdenticalChar(String pwd) throws ValidationException
	{
		char[] chars = pwd.toCharArray();
		int	numCons = 1;
		for (int i=1;i<chars.length;i++)
		{
			if (chars[i] == chars[i-1])
			{
				numCons++;
			}
			else
				numCons = 1;
			// The check fails on the third identical character in a row, so "aab" passes and
			// "aaab" fails.
			if (numCons > 2)
			{
				ValidationException ve = new ValidationException("Identical characters in password exceeds permissible limit");
				ve.setMessage(ReadResource.getValue(
									AppSecureConstant.MSG_PROP_FILE,
									AppSecureConstant.MSG_KEY_CONSCHARS));
				ve.setMessageId(AppSecureConstant.MSG_KEY_CONSCHARS);
				throw ve;
			}
		}
	}

	/**
	 * This method validates if the user id contained in the password.
	 * @param userID - User Id
	 * @param pwd - Password
	 * @throws ValidationException if user id is contained in password
	 */
	public void userIdOverlapPwd(String userID,String pwd) throws ValidationException
	{
		// The comparison ignores case, so the user id "bob" rejects "xBOBx12y". An empty user id
		// matches every password.
		if ((pwd.toUpperCase()).indexOf(userID.toUpperCase()) > -1)
		{
			ValidationException ve = new ValidationException("UserId overlaps with password");
			ve.setMessage(ReadResource.getValue(
								AppSecureConstant.MSG_PROP_FILE,
								AppSecureConstant.MSG_KEY_OVERLAP));
			ve.setMessageId(AppSecureConstant.MSG_KEY_OVERLAP);
			throw ve;
		}
	}

	
	/**
	 * This method validates the composition of the password class i.e the password should contain both alphabets and non-alphabets
	 * @param pwd - password for complex verification
	 * @throws ValidationException
	 */
	public void validateAlphaNonAlphaChar(String pwd) throws ValidationException
	{
		String expr = null;
		expr = "[a-zA-Z]";
		if (!AppUtils.findRegularExp(expr,pwd))
		{
			ValidationException ve = new ValidationException("Password Composition");
			ve.setMessage(ReadResource.getValue(
					AppSecureConstant.MSG_PROP_FILE,
					AppSecureConstant.MSG_KEY_APHACHAR));
			ve.setMessageId(AppSecureConstant.MSG_KEY_APHACHAR);
			throw ve;
		}
		expr = "[^a-zA-Z]";
		if (!AppUtils.findRegularExp(expr,pwd))
		{
			ValidationException ve = new ValidationException("Password Composition");
			ve.setMessage(ReadResource.getValue(
							AppSecureConstant.MSG_PROP_FILE,
							AppSecureConstant.MSG_KEY_NONAPHACHAR));
			ve.setMessageId(AppSecureConstant.MSG_KEY_NONAPHACHAR);
			throw ve;
		}
		// The restricted-character and whitespace checks are part of the composition rule, so a
		// failure can come from any of these four messages.
		if (AppUtils.checkSpecialChar(AppSecureConstant.RES_KEY_RESRICTEDCHAR,pwd))
		{
			ValidationException ve = new ValidationException("Invalid special characters");
			ve.setMessage(ReadResource.getValue(
								AppSecureConstant.MSG_PROP_FILE,
								AppSecureConstant.MSG_KEY_SPLCHAR));
			ve.setMessageId(AppSecureConstant.MSG_KEY_SPLCHAR);
			throw ve;
		}
		if (AppUtils.checkForWhitespace(pwd))
		{
			ValidationException ve = new ValidationException("Empty white space in password");
			ve.setMessage(ReadResource.getValue(
					AppSecureConstant.MSG_PROP_FILE,
					AppSecureConstant.MSG_KEY_WHITESPACE
			));
			ve.setMessageId(AppSecureConstant.MSG_KEY_WHITESPACE);
			throw ve;
		}
	}

	/**
	 * This method checks whether any substring of 3 characters of the new password occurs in the old password
	 * (ignoring case) and prohibits the usage of the same password or substrings thereof. 
	 * @param newPwd - New password value
	 * @param oldPwd - Old password value
	 * @throws ValidationException
	 */
	public void validateIdenticalCharOnPrevPwd(String newPwd,String oldPwd) 
		throws ValidationException
	{
		String subStr = null;
		for (int i=0;i<newPwd.length();i++)
		{
			// Every 3-character window of newPwd is compared with oldPwd, ignoring case. With
			// "abcdef" and an old password containing "CDE", it fails at i=2. A new password
			// shorter than 3 characters is never checked.
			if (i+3>newPwd.length()) break;
			subStr = newPwd.substring(i,i+3);
			if (oldPwd.toUpperCase().indexOf(subStr.toUpperCase()) != -1)
			{
				ValidationException ve = new ValidationException("Password Composition");
				ve.setMessage(ReadResource.getValue(
						AppSecureConstant.MSG_PROP_FILE,
						AppSecureConstant.MSG_KEY_PREVPWDCOMP));
				ve.setMessageId(AppSecureConstant.MSG_KEY_PREVPWDCOMP);
				throw ve;
			}
		}
	}

}
