/*
 * Stand-in for the maker's core framework class of this name, which no registry serves:
 * a DAO that could not be looked up or created.
 */
package com.ibm.core.exception;

public class DAOException extends Exception {

    public DAOException() {
    }

    public DAOException(Throwable cause) {
        super(cause);
    }
}
