/*
 * Keys of stored queries that UserDAOImpl passes to DBUtil.i.getStoredQuery; each constant is used
 * by exactly one DAO method.
 */
package com.ibm.appsecure.dao;

public class QueryConstants {
    
    //store query 
    
    public static final String USER_PWD_HISTORY     = "validatePwdHistory";
    public static final String USER_PWD_INTERVAL    = "validatePwdExpiry";
    public static final String USER_LOGIN_CREDENTIAL= "authenticate";
    public static final String USER_LOGIN_INVALID   =  "invalidLoginCnt";
    public static final String USER_LOGIN_RESET   =  "resetLoginCnt";
    public static final String USER_LOGIN_SUSPEND   =  "chkAcctLocked";


}
