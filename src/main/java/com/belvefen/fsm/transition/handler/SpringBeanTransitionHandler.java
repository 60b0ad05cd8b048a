/*
 * A transition handler bound to a bean name, which the handler factory reports as its argument.
 */
package com.belvefen.fsm.transition.handler;

public interface SpringBeanTransitionHandler extends StateTransitionHandler {

    String getBeanName();

}
