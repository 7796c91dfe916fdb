/*
 * Stand-in for the maker's core framework class of this name, which no registry serves:
 * a system-level failure, such as a database error.
 */
package com.ibm.core.exception;

public class SysLevelException extends Exception {

    public SysLevelException(Throwable cause) {
        super(cause);
    }
}
