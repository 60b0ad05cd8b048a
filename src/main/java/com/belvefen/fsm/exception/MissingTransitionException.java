/*
 * Unchecked exception for a missing transition; its four constructors pass message and cause
 * straight to RuntimeException, so callers need not declare it.
 */
package com.belvefen.fsm.exception;

public class MissingTransitionException extends RuntimeException{

    public MissingTransitionException() {
    }

    public MissingTransitionException(String message) {
        super(message);
    }

    public MissingTransitionException(String message, Throwable cause) {
        super(message, cause);
    }

    public MissingTransitionException(Throwable cause) {
        super(cause);
    }

}
