/*
 * A guard that decides from the current state and the parameters whether a transition may proceed.
 */
package com.belvefen.fsm.transition;

import com.belvefen.fsm.instance.State;

import java.util.Map;

public interface TransitionCondition {

    boolean onCondition(State currentState, Map<String, Object> paramMap);
}
