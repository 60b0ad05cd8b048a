/*
 * Unchecked exception for a missing transition path; its constructors forward message and cause
 * unchanged to RuntimeException, so no throws clause is needed.
 */
package com.belvefen.fsm.exception;

/**
 * @description 无迁移路径异常
 */
public class NoTransitionPathException extends RuntimeException{

    public NoTransitionPathException() {
    }

    public NoTransitionPathException(String message) {
        super(message);
    }

    public NoTransitionPathException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoTransitionPathException(Throwable cause) {
        super(cause);
    }

}
