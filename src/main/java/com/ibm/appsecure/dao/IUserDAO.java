/*
 * User-account data access contract: password history and expiry checks, credential lookup taking
 * maxCount and a returnDTO name, failed-login counting and reset, and lock status. Every method
 * may throw SysLevelException or AppLevelException, and the read methods return untyped Lists.
 */
package com.ibm.appsecure.dao;

import com.ibm.core.exception.AppLevelException;
import com.ibm.core.exception.SysLevelException;

import java.util.List;

public interface IUserDAO {

        public List chkPwdHistory(String id, String pwd) throws SysLevelException, AppLevelException;
        public List chkPwdInterval(String id, String pwd) throws SysLevelException, AppLevelException;
        public List findUserById(String id, String pwd, String maxCount, String returnDTO) throws SysLevelException, AppLevelException;
        public void updateInvalidLogin(String id) throws SysLevelException, AppLevelException;
        public void resetLoginCount(String id) throws SysLevelException, AppLevelException;
        public List findUserDisableStatus(String id) throws SysLevelException, AppLevelException;
    
    
}
