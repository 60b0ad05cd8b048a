/*
 * Unchecked exception that keeps only the message; tests expect it when a definition code is added
 * twice.
 */
package com.belvefen.fsm.exception;

public class StateDefinitionExistException extends RuntimeException {

    public StateDefinitionExistException(String definitionCode, String message) {
        super(message);
    }

}
