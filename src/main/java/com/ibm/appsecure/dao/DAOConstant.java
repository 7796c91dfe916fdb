/*
 * JNDI environment prefix for DAO entries and the name of the user DAO entry.
 */
package com.ibm.appsecure.dao;

public class DAOConstant {

    public static final String CONFIG_DAO_PATH  = "java:comp/env/dao/";
    public static final String USR_DAO_NAME     = "UserDAO";
}
