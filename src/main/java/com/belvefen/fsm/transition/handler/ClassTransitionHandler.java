/*
 * Exposes the class name that the handler factory reports as a class-type handler's argument.
 */
package com.belvefen.fsm.transition.handler;

public interface ClassTransitionHandler {

    String getClassName();

}
