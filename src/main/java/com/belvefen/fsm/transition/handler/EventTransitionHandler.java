/*
 * A transition handler named by a queue, which the handler factory reports as its argument.
 */
package com.belvefen.fsm.transition.handler;

public interface EventTransitionHandler extends StateTransitionHandler {

    String getQueueName();

}
