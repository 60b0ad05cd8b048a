/*
 * Unchecked exception that keeps only the message; tests expect it when an unknown definition code
 * is looked up.
 */
package com.belvefen.fsm.exception;

public class StateDefinitionNotExistException extends RuntimeException {

    public StateDefinitionNotExistException(String definitionCode, String message) {
        super(message);
    }

}
