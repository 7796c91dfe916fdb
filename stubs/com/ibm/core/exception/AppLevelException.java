/*
 * Stand-in for the maker's core framework class of this name, which no registry serves:
 * an application-level failure, such as a stored query that does not exist.
 */
package com.ibm.core.exception;

public class AppLevelException extends Exception {

    public AppLevelException(String message) {
        super(message);
    }

    public AppLevelException(Throwable cause) {
        super(cause);
    }
}
