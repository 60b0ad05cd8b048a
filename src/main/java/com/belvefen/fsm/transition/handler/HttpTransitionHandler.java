/*
 * A transition handler bound to a URL, which the handler factory reports as its argument.
 */
package com.belvefen.fsm.transition.handler;

public interface HttpTransitionHandler  extends StateTransitionHandler{

    String getHttpUrl();
}
