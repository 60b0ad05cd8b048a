/*
 * Holds one running instance of a state machine and moves it between states by transition code.
 * transitionState looks for a transition with the given code among the current state's transitions
 * and asks it for the next state. It then hands the old and new states to the subclass's
 * afterTransition hook, and only after that replaces the current state. Subclasses supply
 * afterTransition, which in this package persists the change. The identifiers are fixed at
 * construction, and the current state is the only field that changes.
 */
package com.belvefen.fsm.instance;

import com.belvefen.fsm.exception.MissingTransitionException;
import com.belvefen.fsm.exception.NoTransitionPathException;
import com.belvefen.fsm.exception.TransitionException;
import com.belvefen.fsm.transition.Transition;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class StateInstance {

    private final String definitionCode;
    private final String instanceId;
    private final String businessKey;

    /**
     * Current state. It is replaced only after a matching transition and afterTransition have both
     * completed, so a failure in either leaves the old state in place.
     */
    private State state;
    //是否忽略未映射到的状态迁移编码 ,默认为false
    private boolean ignoreMissingTransition = false;

    public StateInstance(String definitionCode, String instanceId, String businessKey, State state) {
        this.definitionCode = definitionCode;
        this.instanceId = instanceId;
        this.businessKey = businessKey;
        this.state = state;
    }

    public State getState() {
        return state;
    }

    /**
     * 状态迁移
     *
     * @param transitionCode
     */
    public void transitionState(String transitionCode) {
        // Delegates with an empty parameter map, so this overload never passes null as paramMap to
        // a transition.
        transitionState(transitionCode, Collections.emptyMap());
    }

    /**
     * 状态迁移
     *
     * @param transitionCode
     * @param paramMap
     */
    public void transitionState(String transitionCode, Map<String, Object> paramMap) {

        // A state with no outgoing transitions aborts the call.
        if (!state.canTransition()) {
            // This is raised outside the try block below, so it reaches the caller as is rather
            // than wrapped in TransitionException.
            throw new NoTransitionPathException("当前状态没有可迁移路径：" + state.getStateCode());
        }

        List<Transition> transitionList = state.getTransitions();

        try {
            boolean isTransition = false;

            // Only the first transition whose code equals transitionCode runs, and the break skips
            // any later ones with the same code. The comparison calls equals on the transition's
            // code, so a null transitionCode simply matches nothing.
            for (Transition transition : transitionList) {

                if (!transition.getTransitionCode().equals(transitionCode)) {
                    continue;
                }

                State newState = transition.onTransition(state, businessKey, paramMap);
                //状态迁移之后
                afterTransition(this.instanceId, businessKey, state, newState);

                /**
                 * 将当前状态更新为新状态
                 */
                this.state = newState;
                // Records the match so the missing-transition check below does not fire.
                isTransition = true;
                break;
            }

            //是否允许状态迁移不存在Transition的情况
            if (!ignoreMissingTransition && !isTransition) {
                // Because this is thrown inside the try, the catch below rethrows it wrapped in a
                // TransitionException. With ignoreMissingTransition set to true, an unmatched code
                // leaves the state unchanged and the method returns normally.
                throw new MissingTransitionException("状态迁移失败，未匹配到适合的迁移编码：StateCode=" + state.getStateCode() + ",TransitionCode=" + transitionCode);
            }
        } catch (Exception e) {
            // Wraps any exception from onTransition, from afterTransition or from the check above,
            // adding the state code. If afterTransition failed, state.getStateCode() still names
            // the old state, because the assignment had not yet run.
            throw new TransitionException("状态迁移异常：StateCode=" + state.getStateCode() + ",TransitionCode=" + transitionCode, e);
        }
    }

    /**
     * 状态迁移之后执行的代码
     *
     * @param oldState 迁移之前的状态
     * @param newState 迁移之后的状态
     */
    protected abstract void afterTransition(String instanceId, String businessKey, State oldState, State newState);

    public String getInstanceId() {
        return instanceId;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public String getDefinitionCode() {
        return definitionCode;
    }
}
