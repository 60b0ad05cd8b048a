/*
 * The action run when a transition fires, given the target state, the business key and the
 * parameters.
 */
package com.belvefen.fsm.transition.handler;

import com.belvefen.fsm.instance.State;

import java.util.Map;

public interface StateTransitionHandler {
    void onHandle(State targetState, String businessKey, Map<String, Object> paramMap);
}
