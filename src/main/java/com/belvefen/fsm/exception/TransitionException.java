/*
 * Unchecked exception that wraps the cause of a failed move with a message.
 */
package com.belvefen.fsm.exception;

public class TransitionException extends RuntimeException {

    public TransitionException(String message, Throwable cause) {
        super(message, cause);
    }

}
