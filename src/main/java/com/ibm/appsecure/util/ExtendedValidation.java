package com.ibm.appsecure.util;

import com.ibm.appsecure.dao.DAOConstant;
import com.ibm.appsecure.dao.IUserDAO;
import com.ibm.appsecure.exception.ValidationException;
import com.ibm.core.dev.DAOFactory;
import com.ibm.core.exception.AppLevelException;
import com.ibm.core.exception.DAOException;
import com.ibm.core.exception.SysLevelException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class provides implementations for all extended security validations in relation to a user. 
 * It extends Validation class and in turn gets access to all login validations done using GSD policy.
 * It adds validation of the password against history and expiry, and authentication of credentials.
 */
public class ExtendedValidation extends Validate implements IExtendValidate
{
	private final static Logger LOGGER = Logger.getLogger(ExtendedValidation.class);
	private StringBuffer daoEnvEntry = null;
	/**
	 * This method validates the new password against GSD, including the comparison with the
	 * previous password.
	 * @param userId - Userid to be validated
	 * @param pwd - Password to be validated
	 * @param oldPwd - previous password value
	 * @throws ValidationException
	 */
	public void validateGSDPolicy(String userId,
								  String pwd,
								  String oldPwd) throws ValidationException
	{
		// The checks run in this order and the first failing one throws. Unlike the two-argument
		// policy in Validate, the user id is not checked here, and the new password is compared
		// with oldPwd.
		super.validatePwdLength(pwd);
		super.validateNumericPosition(pwd);
		super.validateConsecutiveIdenticalChar(pwd);
		super.userIdOverlapPwd(userId,pwd);
		super.validateAlphaNonAlphaChar(pwd);
		super.validateIdenticalCharOnPrevPwd(pwd,oldPwd);
	}

	/**
	 * This method is to validate password (provided by the caller) against history.
	 * @param userId - UserId
	 * @param pwd - Password of the user
	 * @throws ValidationException containing details on password clashes with history
	 * @throws AppLevelException
	 * @throws DAOException
	 * @throws SysLevelException
	 */
	public void chkPasswordHistory(String userId, String pwd) 
			throws ValidationException, DAOException, AppLevelException, SysLevelException
	{
		IUserDAO usrDao = null;
		// Each method rebuilds this field, so concurrent calls on one instance write the same
		// shared buffer.
		daoEnvEntry = new StringBuffer(DAOConstant.CONFIG_DAO_PATH);
		daoEnvEntry.append(DAOConstant.USR_DAO_NAME);
		LOGGER.debug(new StringBuffer("DAO Path -- ").append(daoEnvEntry.toString()).toString());
		try {
			// A lookup failure is only logged. The null DAO is then handled by the branch below.
			usrDao = (IUserDAO)DAOFactory.getDAO(daoEnvEntry.toString());
		} catch (DAOException e) {
			LOGGER.error(e);
		}
		if (usrDao != null)
		{
			// Only the first value of the first row is read, and it is treated as a count of
			// history matches. Any value above 0 rejects the password.
			List list = usrDao.chkPwdHistory(userId,pwd);
			if (list.size() > 0)
			{
				Map map = (Map)list.get(0);
				Set set = map.keySet();
				Iterator itr = set.iterator();
				// If the first row has no columns, or the list is empty, the password passes the
				// history check.
				if (itr.hasNext())
				{
					String key = (String)itr.next();
					String value = (String)map.get(key);
					if (Integer.parseInt(value) > 0)
					{
						LOGGER.debug("Password matches with history");
						ValidationException ve = new ValidationException("Password matches with history");
						ve.setMessage(ReadResource.getValue(
								AppSecureConstant.MSG_PROP_FILE,
								AppSecureConstant.MSG_KEY_PWDEXISTS
						));
						ve.setMessageId(AppSecureConstant.MSG_KEY_PWDEXISTS);
						throw ve;
					}
					LOGGER.debug("password valid");
				}
			}
		}
		else
		{
			// A missing DAO fails the call, as in the other two methods.
			throw new AppLevelException("Query failed - Unable to check password history");
		}
	}
	
	/**
	 * This method validates password against the validity period given in GSD. If no record is
	 * found for the user, an invalid user id exception is thrown.
	 * @param userId - UserId
	 * @param pwd - Password
	 * @throws ValidationException exception containing details upon validation failure or when no record exists for the user id. 
	 * @throws AppLevelException
	 * @throws DAOException
	 * @throws SysLevelException
	 */
	public void chkPasswordInterval(String userId, String pwd)
			throws ValidationException, DAOException, AppLevelException, SysLevelException
	{
		IUserDAO usrDao = null;	
		daoEnvEntry = new StringBuffer(DAOConstant.CONFIG_DAO_PATH);
		daoEnvEntry.append(DAOConstant.USR_DAO_NAME);
		LOGGER.debug(new StringBuffer("DAO Path -- ").append(daoEnvEntry.toString()).toString());
		try {
			usrDao = (IUserDAO)DAOFactory.getDAO(daoEnvEntry.toString());
		} catch (DAOException e) {
			LOGGER.error(e);
		}
		if (usrDao != null)
		{
			List list = usrDao.chkPwdInterval(userId,pwd);
			// No row for the user is reported as an invalid user id rather than as an expired
			// password.
			if (list.size() <= 0)
			{
				ValidationException ve = new ValidationException("Invalid User Id");
				String msg = ReadResource.getValue(AppSecureConstant.MSG_PROP_FILE,
											AppSecureConstant.MSG_KEY_INVALIDUSRID);
				ve.setMessage(msg);
				ve.setMessageId(AppSecureConstant.MSG_KEY_INVALIDUSRID);
				throw ve;
			}
			String limit = ReadResource.getValue(AppSecureConstant.RES_PROP_FILE,
								      	 		 AppSecureConstant.RES_KEY_PWDLIMIT);
			Map map = (Map)list.get(0);
			Set set = map.keySet();
			Iterator itr = set.iterator();
			if (itr.hasNext())
			{
				String key = (String)itr.next();
				String value = (String)map.get(key);
				// The first column is compared with the absolute value of PwdExpiryLimit. A limit
				// of -90 behaves like 90, so a value of 91 expires the password. Both values must
				// parse as numbers, or a NumberFormatException escapes.
				if (Double.parseDouble(value) > Math.abs(Double.parseDouble(limit)))
				{
					LOGGER.debug("Limit expired");				
					ValidationException ve = new ValidationException("Limit expired");
					String msg = ReadResource.getValue(AppSecureConstant.MSG_PROP_FILE,
														AppSecureConstant.MSG_KEY_PWDEXPR);
					ve.setMessage(msg);
					ve.setMessageId(AppSecureConstant.MSG_KEY_PWDEXPR);
					throw ve;
				}
				LOGGER.debug("password valid");				
			}
		}
		else
		{
			// When the DAO is missing, DAOException is thrown.
			if (LOGGER.isDebugEnabled())
			{
				LOGGER.debug("Failed to return User DAO object");
			}
			throw new DAOException();
		}
	}
	/**
	 * This method authenticates the userid and password. It first checks the lock status of the
	 * account, then matches the userid and password and returns the first record. If no record is
	 * retrieved then throws invalidLogin exception or else logs the user successfully.  
	 * @param userId - UserId
	 * @param pwd - Password
	 * @param paramDTO - String containing input parameters to return
	 * @param maxCount -  String holding the invalid login limit
	 * @return - Object containg details of the user logged
	 * @throws ValidationException
	 * @throws DAOException - Upon failure in DAO retreival
	 * @throws AppLevelException 
	 * @throws SysLevelException
	 */
	public Object authenticateCredentials(String userId, String pwd, String paramDTO,String maxCount) 
		throws ValidationException, DAOException, AppLevelException, SysLevelException 
	{
				IUserDAO usrDao = null;
				Object dto = null;
				daoEnvEntry = new StringBuffer(DAOConstant.CONFIG_DAO_PATH);
				daoEnvEntry.append(DAOConstant.USR_DAO_NAME);
				LOGGER.debug(new StringBuffer("DAO Path -- ").append(daoEnvEntry.toString()).toString());
				try {
					usrDao = (IUserDAO)DAOFactory.getDAO(daoEnvEntry.toString());
				} catch (DAOException e) {
					LOGGER.error(e);
				}
				if (usrDao != null)
				{
					/**
					 * Select user account lock status based on userId
					 */			
					List list = usrDao.findUserDisableStatus(userId);
					// An unknown user gets the same generic invalid-login message as a wrong
					// password.
					if (list.size() <= 0)
					{
						ValidationException ve = new ValidationException("Authentication Failed");
						String msg = ReadResource.getValue(AppSecureConstant.MSG_PROP_FILE,
								  			AppSecureConstant.MSG_KEY_INVALIDLOGIN);
						ve.setMessage(msg);					
						ve.setMessageId(AppSecureConstant.MSG_KEY_INVALIDLOGIN);
						throw ve;
					}
					Map map = (Map)list.get(0);
					Set set = map.keySet();
					Iterator itr = set.iterator();
					// The iterator's next() is called without hasNext(), so a row with no columns
					// throws NoSuchElementException.
					String key = (String)itr.next();
					String value = (String)map.get(key);
					//	Retrieve user account locked count
					int cnt = Integer.parseInt(value);
		
					//			 Compare with the given invalid login limit 
					int val = Integer.parseInt(maxCount);
					LOGGER.debug(new StringBuffer("Disable value ---> ").append(cnt).toString());
					LOGGER.debug(new StringBuffer("Disable Limit value ---> ").append(val).toString());
						
					// The account counts as locked once the failed-login count reaches maxCount.
					// With maxCount "3", a count of 3 is rejected before the password is even
					// checked.
					if (cnt >= val) 
					{									
						ValidationException ve = new ValidationException("Authentication Failed");
						String msg = ReadResource.getValue(AppSecureConstant.MSG_PROP_FILE,
											  AppSecureConstant.MSG_KEY_ACCTLOCKED);
						ve.setMessage(msg);
						ve.setMessageId(AppSecureConstant.MSG_KEY_ACCTLOCKED);
						LOGGER.debug(new StringBuffer(AppSecureConstant.MSG_KEY_ACCTLOCKED)
												.append("----> ")
												.append(msg)
												.toString());
						throw ve;
					}
						
		
					// The lock check has to run first, so that a locked account cannot
					// authenticate even with the correct password.
					list = usrDao.findUserById(userId,pwd,maxCount,paramDTO);	
					LOGGER.debug("Performing authentication validation");
					if (list.size() <= 0)
					{
						LOGGER.debug(new StringBuffer(String.valueOf(userId)).append(" authentication failed").toString());
						/**
						 * Update invalid login count in DB
						 */
						usrDao.updateInvalidLogin(userId);
		
						ValidationException ve = new ValidationException("Authentication Failed");
						String msg = ReadResource.getValue(AppSecureConstant.MSG_PROP_FILE,
										   AppSecureConstant.MSG_KEY_INVALIDLOGIN);
						ve.setMessage(msg);
						ve.setMessageId(AppSecureConstant.MSG_KEY_INVALIDLOGIN);
						throw ve;
					}
					LOGGER.debug(new StringBuffer(String.valueOf(userId)).append(" sucessfully authenticated").toString());		
					dto = list.get(0);		
					/**
					 * Authentication is successful. hence reset login count to Zero(0)
					 */		
					usrDao.resetLoginCount(userId);		
				}
				else
				{
					// As in chkPasswordInterval, a missing DAO throws DAOException.
					if (LOGGER.isDebugEnabled())
					{
						LOGGER.debug("Failed to return User DAO object");
					}
					throw new DAOException();
				}
				return dto;		
	}
}
