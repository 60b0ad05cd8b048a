/*
 * Models one edge of the state machine: a code, a fixed target state, an optional guard and a
 * handler. onTransition checks the guard against the current state, then runs the handler and
 * returns the target. When the guard refuses, it returns the current state unchanged.
 */
package com.belvefen.fsm.transition;

import com.belvefen.fsm.instance.State;
import com.belvefen.fsm.transition.handler.StateTransitionHandler;

import java.util.Map;

public class Transition {

    private final String transitionCode;
    private StateTransitionHandler transitionHandler;
    private TransitionCondition condition;

    private final State targetState;


    /**
     * Handler and condition are set afterwards through setters, and onTransition needs the handler
     * set.
     */
    public Transition(String transitionCode, State targetState){
        this.transitionCode = transitionCode;
        this.targetState = targetState;
    }

    public State onTransition(State state, String businessKey, Map<String, Object> paramMap){
        boolean canTransition = true;
        // With no condition, the move always goes ahead.
        if(this.condition != null) {
            canTransition = this.condition.onCondition(state, paramMap);
        }
        if(canTransition){
            // The handler is checked only after the guard passes, so a missing handler fails only
            // on a move that would actually happen.
            if(transitionHandler == null){
                throw new RuntimeException("尚未配置状态迁移处理器，transitionCode="+transitionCode);
            }
            transitionHandler.onHandle(targetState, businessKey, paramMap);
            return targetState;
        }
        // condition not met: stay in the current state
        return state;
    }

    public State getTargetState() {
        return targetState;
    }

    public StateTransitionHandler getTransitionHandler() {
        return transitionHandler;
    }

    public void setTransitionHandler(StateTransitionHandler transitionHandler) {
        this.transitionHandler = transitionHandler;
    }

    public TransitionCondition getCondition() {
        return condition;
    }

    public void setCondition(TransitionCondition condition) {
        this.condition = condition;
    }

    public String getTransitionCode() {
        return transitionCode;
    }
}
