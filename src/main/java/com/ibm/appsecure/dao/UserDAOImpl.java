/*
 * Runs the user-account stored queries for IUserDAO through DBUtil.i. Each method looks up a
 * StoredQuery by its QueryConstants key, resolves the data-source URL for it, puts its arguments
 * into a positional parameter list, and calls executeQuery, returning the List it produces, or
 * executeUpdate for the two write methods. All six methods share one exception mapping, so any
 * Exception raised inside their try blocks leaves as AppLevelException or SysLevelException. No
 * state is kept between calls besides the static logger.
 */
package com.ibm.appsecure.dao;

import com.ibm.core.dev.db.DBUtil;
import com.ibm.core.exception.AppLevelException;
import com.ibm.core.exception.SysLevelException;
import com.ibm.core.plugin.StoredQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class UserDAOImpl implements IUserDAO {

    private static final Logger LOGGER =
            Logger.getLogger(UserDAOImpl.class);

    
    
    
    /**
     * Returns the rows the password-history query yields for the id and candidate password,
     * passing no result type name.
     */
    public List chkPwdHistory(String id, String pwd) throws SysLevelException, AppLevelException {
        
        StoredQuery stQ;
        String dsURL;
        List recList = new ArrayList();
        
        try {
        
        stQ      = DBUtil.i.getStoredQuery(QueryConstants.USER_PWD_HISTORY);
        dsURL   = DBUtil.i.getdataSrcUrl(stQ);
        
        // Debug output runs only when both lookups gave values; a null stQ is not rejected here
        // but fails at stQ.getQuery() below with a NullPointerException.
        if (stQ != null && dsURL != null && LOGGER.isDebugEnabled())
        LOGGER.debug(new StringBuffer().append("Values for StoredQuery ---> ").append(stQ.getQuery()).append("   ").append(dsURL).toString());
        
        
        
        
        // Bound in list order: id first, then pwd.
        List l = new ArrayList();
        l.add(id);
        l.add(pwd);
        
        
        recList = DBUtil.i.executeQuery(dsURL, stQ.getQuery(), l, null);
        
        } catch (Exception e) {
            if (e instanceof NullPointerException) {
                LOGGER.error("Stored Query doesn't exists", e);
                throw new AppLevelException(e);
            }
            if (e instanceof AppLevelException) {
                throw (AppLevelException)e;
            }
                if (e instanceof SysLevelException) {
                    throw (SysLevelException)e;
                }
                throw new SysLevelException(e);
        
        }
        // Holds whatever executeQuery returned; the initial empty list is replaced on every
        // successful run.
        return recList;
    }

    /**
     * Credential lookup: binds id, pwd and maxCount in that order, and forwards dto as
     * executeQuery's fourth argument, which the other read methods leave null.
     */
    public List findUserById(String id, String pwd, String maxCount, String dto) throws SysLevelException, AppLevelException {
        StoredQuery stQ;
        String dsURL;
        List recList = new ArrayList();
        
        try {
        
        stQ     = DBUtil.i.getStoredQuery(QueryConstants.USER_LOGIN_CREDENTIAL);
        dsURL   = DBUtil.i.getdataSrcUrl(stQ);
        
        if (stQ != null && dsURL != null && LOGGER.isDebugEnabled())
        LOGGER.debug(new StringBuffer().append("Values for StoredQuery ---> ").append(stQ.getQuery()).append("   ").append(dsURL).toString());
        
        
        List l = new ArrayList();
        l.add(id);
        l.add(pwd);
        l.add(maxCount);
        
        
        
        
        recList = DBUtil.i.executeQuery(dsURL, stQ.getQuery(), l, dto);
        
        } catch (Exception e) {
            // Same exception mapping as chkPwdHistory.
            if (e instanceof NullPointerException) {
                LOGGER.error("Stored Query doesn't exists", e);
                throw new AppLevelException(e);
            } 
            
                if (e instanceof AppLevelException) {
                    throw (AppLevelException)e;
                } 
            
                if (e instanceof SysLevelException) {
                    throw (SysLevelException)e;
                }
                throw new SysLevelException(e);
            
        }
        return recList;
    }
    
    /**
     * Reads the password-expiry query for the account; only id is placed in the parameter list.
     */
    public List chkPwdInterval(String id, String pwd) throws SysLevelException, AppLevelException {

        StoredQuery stQ;
        String dsURL;
        List recList = new ArrayList();
        
        try {
            
        stQ     = DBUtil.i.getStoredQuery(QueryConstants.USER_PWD_INTERVAL);
        dsURL   = DBUtil.i.getdataSrcUrl(stQ);
        
        if (stQ != null && dsURL != null && LOGGER.isDebugEnabled())
        LOGGER.debug(new StringBuffer().append("Values for StoredQuery ---> ").append(stQ.getQuery()).append("   ").append(dsURL).toString());
        
        List l = new ArrayList();
        l.add(id);
        
        recList = DBUtil.i.executeQuery(dsURL, stQ.getQuery(), l, null);
        
        } catch (Exception e) {
            if (e instanceof NullPointerException) {
                LOGGER.error("Stored Query doesn't exists", e);
                throw new AppLevelException(e);
            } 
            
                if (e instanceof AppLevelException) {
                    throw (AppLevelException)e;
                } 
            
                if (e instanceof SysLevelException) {
                    throw (SysLevelException)e;
                }
                throw new SysLevelException(e);
            
        }
        return recList;
        
    }

    
    /**
     * Write method: executes the invalid-login statement for id via executeUpdate and returns
     * nothing, so failures are reported only as exceptions.
     */
    public void updateInvalidLogin(String id) throws SysLevelException, AppLevelException {
        
        StoredQuery stQ;
        String dsURL;
        
        try {
            
        stQ     = DBUtil.i.getStoredQuery(QueryConstants.USER_LOGIN_INVALID);
        dsURL   = DBUtil.i.getdataSrcUrl(stQ);
        
        if (stQ != null && dsURL != null && LOGGER.isDebugEnabled())
        LOGGER.debug(new StringBuffer().append("Values for StoredQuery ---> ").append(stQ.getQuery()).append("   ").append(dsURL).toString());
        List l = new ArrayList();
        l.add(id);
        
        
        DBUtil.i.executeUpdate(dsURL, stQ.getQuery(), l);
        
        } catch (Exception e) {
            // Same mapping as the read methods: a null stored query ends here as
            // AppLevelException.
            if (e instanceof NullPointerException) {
                LOGGER.error("Stored Query doesn't exists", e);
                throw new AppLevelException(e);
            } 
            
                if (e instanceof AppLevelException) {
                    throw (AppLevelException)e;
                } 
            
                if (e instanceof SysLevelException) {
                    throw (SysLevelException)e;
                }
                throw new SysLevelException(e);
            
        }
       
    }

    /**
     * Runs the reset statement for id with executeUpdate, using the same lookup and exception
     * mapping as updateInvalidLogin.
     */
    public void resetLoginCount(String id) throws SysLevelException, AppLevelException {

        StoredQuery stQ;
        String dsURL;
        
        try {
            
        stQ     = DBUtil.i.getStoredQuery(QueryConstants.USER_LOGIN_RESET);
        dsURL   = DBUtil.i.getdataSrcUrl(stQ);
        
        if (stQ != null && dsURL != null && LOGGER.isDebugEnabled())
        LOGGER.debug(new StringBuffer().append("Values for StoredQuery ---> ").append(stQ.getQuery()).append("   ").append(dsURL).toString());
        List l = new ArrayList();
        l.add(id);
        
        
        DBUtil.i.executeUpdate(dsURL, stQ.getQuery(), l);
        
        } catch (Exception e) {
            if (e instanceof NullPointerException) {
                LOGGER.error("Stored Query doesn't exists", e);
                throw new AppLevelException(e);
            } 
            
                if (e instanceof AppLevelException) {
                    throw (AppLevelException)e;
                } 
            
                if (e instanceof SysLevelException) {
                    throw (SysLevelException)e;
                }
                throw new SysLevelException(e);
            
        }
       
    
    }

    /**
     * Returns the rows of the lock-status query for id; this method does not interpret them.
     */
    public List findUserDisableStatus(String id) throws SysLevelException, AppLevelException {
        
        StoredQuery stQ;
        String dsURL;
        List recList = new ArrayList();
        
        try {
        
        stQ     = DBUtil.i.getStoredQuery(QueryConstants.USER_LOGIN_SUSPEND);
        dsURL   = DBUtil.i.getdataSrcUrl(stQ);
        
        if (stQ != null && dsURL != null && LOGGER.isDebugEnabled())
        LOGGER.debug(new StringBuffer().append("Values for StoredQuery ---> ").append(stQ.getQuery()).append("   ").append(dsURL).toString());
        
        List l = new ArrayList();
        l.add(id);
        
        
        
        // As in the other read methods, no result type name is passed, unlike findUserById.
        recList = DBUtil.i.executeQuery(dsURL, stQ.getQuery(), l, null);
        
        } catch (Exception e) {
            if (e instanceof NullPointerException) {
                LOGGER.error("Stored Query doesn't exists", e);
                throw new AppLevelException(e);
            } 
            
                if (e instanceof AppLevelException) {
                    throw (AppLevelException)e;
                } 
            
                if (e instanceof SysLevelException) {
                    throw (SysLevelException)e;
                }
                throw new SysLevelException(e);
            
        }
        
        return recList;
    
        
    }
}
