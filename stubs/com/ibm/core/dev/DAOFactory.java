/*
 * Stand-in for the maker's core framework class of this name, which no registry serves:
 * looks up a DAO class name in JNDI and creates that class.
 */
package com.ibm.core.dev;

import com.ibm.core.exception.DAOException;

import javax.naming.InitialContext;

public class DAOFactory {

    public static Object getDAO(String name) throws DAOException {
        try {
            String className = (String) new InitialContext().lookup(name);
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }
}
