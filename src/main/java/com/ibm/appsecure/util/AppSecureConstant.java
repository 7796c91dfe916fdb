package com.ibm.appsecure.util;

/**
 * This class contains values of commmon constants,keys used to retrieve resource bundle values.
 */
public class AppSecureConstant 
{
	// Global Security Directives
	/**
	 * Property file name containing GSD entries.
	 */
	public static final String RES_PROP_FILE="GSD";
	/**
	 * Resource bundle key for password expiry days GSD entry;
	 */
	public static final String RES_KEY_PWDLIMIT="PwdExpiryLimit";
	/**
	 * Resource bundle key for password restricted character set  GSD entry;
	 */
	public static final String RES_KEY_RESRICTEDCHAR ="SpecialCharacters";
	/**
	 * Resource bundle key for password failed login count  GSD entry;
	 */
	public static final String RES_KEY_PWDDISABLELIMIT ="PasswordDisableLimit";
	
	// Error Message Properties
	/**
	 * Property file name containing application messages.
	 */
	public static final String MSG_PROP_FILE = "ApplicationResources";
	/**
	 * Message key valued specifying that the password matches the password history
	 */
	public static final String MSG_KEY_PWDEXISTS = "msg.security.id01";
	/**
	 * Message key valued specifying that the password is expired 
	 */
	public static final String MSG_KEY_PWDEXPR ="msg.security.id02";
	/**
	 * Message key valued specifying that the password length does not match with GSD
	 */
	public static final String MSG_KEY_PWDLENGTH = "msg.security.id03";
	/**
	 * Message key valued specifying invalid numeric position of password
	 */
	public static final String MSG_KEY_PWDNUMERICPOS = "msg.security.id04";
	/**
	 * Message key valued specifying that the user id or password contains white space
	 */
	public static final String MSG_KEY_WHITESPACE = "msg.security.id05";
	/**
	 * Message key valued specifying the password contains 3 identical consecutive characters
	 */
	public static final String MSG_KEY_CONSCHARS = "msg.security.id06";
	/**
	 * Message key valued specifying user id overlaps with password
	 */
	public static final String MSG_KEY_OVERLAP = "msg.security.id07";
	/**
	 * Password does not have an alphabetic character.
	 */
	public static final String MSG_KEY_APHACHAR = "msg.security.id08";
	/**
	 * Password shares a substring with the previous password
	 */
	public static final String MSG_KEY_PREVPWDCOMP ="msg.security.id09";
	/**
	 * Password contains restricted special characters
	 */
	public static final String MSG_KEY_SPLCHAR ="msg.security.id010";
	/**
	 * Invalid user id.
	 */
	public static final String MSG_KEY_INVALIDUSRID ="msg.security.id011";
	/**
	 * Password does not have a non-alphabetic character.
	 */
	public static final String MSG_KEY_NONAPHACHAR ="msg.security.id012";
	/**
	 * Invalid login
	 */
	public static final String MSG_KEY_INVALIDLOGIN ="msg.security.id013";
	/**
	 * Account locked
	 */
	public static final String MSG_KEY_ACCTLOCKED ="msg.security.id014";

	
}
