package com.ibm.appsecure.util;

import com.ibm.appsecure.exception.ValidationException;

/**
 * This is the interface or a data-hiding mechanism that defines all the validation functionalities
 *
 */
public interface IValidate {

	/**
	 * The policy check for a user id and password pair. It throws on the first rule that is
	 * broken.
	 */
	public  void validateGSDPolicy(String userId,String pwd) throws ValidationException;

	/**
	 * This method validates the length of the password for a minimum of 8 characters 
	 * @param pwd - Password type to be validated
	 * @throws ValidationException
	 */
	public void validatePwdLength(String pwd)throws ValidationException;

	/**
	 * This method validates the position of the numeric characters in the password as per GSD directive.
	 * Numeric characters must not be in the first or last
	 * character of the password. 
	 * @param pwd - password for which numeric validation is required
	 * @throws ValidationException
	 */
	public void validateNumericPosition(String pwd) throws ValidationException;

	/**
	 * This method validates if the same character is used in 3 consecutive places.
	 * @param pwd - Password
	 * @throws ValidationException if the same character is used in 3 consecutive places
	 */
	public void validateConsecutiveIdenticalChar(String pwd) throws ValidationException;
	
	/**
	 * This method validates if the user id contained in the password.
	 * @param userID - User Id
	 * @param pwd - Password
	 * @throws ValidationException if user id is contained in password
	 */
	public void userIdOverlapPwd(String userID,String pwd) throws ValidationException;

	/**
	 * This method validates the composition of the password class i.e the password should contain both alphabets and non-alphabets
	 * @param pwd - password for complex verification
	 * @throws ValidationException
	 */
	public void validateAlphaNonAlphaChar(String pwd) throws ValidationException;

	/**
	 * This method checks whether any substring of 3 characters of the new password occurs in the old password
	 * (ignoring case) and prohibits the usage of the same password or substrings thereof. 
	 * @param newPwd - New password value
	 * @param oldPwd - Old password value
	 * @throws ValidationException
	 */
	public void validateIdenticalCharOnPrevPwd(String newPwd,String oldPwd) throws ValidationException;

}
