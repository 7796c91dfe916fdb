/*
 * Declares the extended password checks that ExtendedValidation implements: a GSD policy check
 * against the previous password, history and expiry checks through the user DAO, and credential
 * authentication.
 */
package com.ibm.appsecure.util;

import com.ibm.appsecure.exception.ValidationException;
import com.ibm.core.exception.AppLevelException;
import com.ibm.core.exception.DAOException;
import com.ibm.core.exception.SysLevelException;

public interface IExtendValidate 
{
	
	public  void validateGSDPolicy(String userId,
								  	 String pwd,
								  	String oldPwd) throws ValidationException;
	
	public void chkPasswordHistory(String userId,String pwd)throws ValidationException,DAOException, AppLevelException,SysLevelException;
	
	public void chkPasswordInterval(String userId,String pwd)throws ValidationException,DAOException, AppLevelException,SysLevelException;
	
	/**
	 * maxCount is parsed as an integer, and an account whose failed-login count reaches it is
	 * refused.
	 */
	public Object authenticateCredentials(String userId,String pwd,String paramDTO,String maxCount) throws ValidationException,DAOException, AppLevelException,SysLevelException;

}
