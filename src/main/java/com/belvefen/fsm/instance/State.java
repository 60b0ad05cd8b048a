/*
 * Models a state graph as linked nodes: each State owns its outgoing transitions, and each
 * transition points at a target State, so a root State reaches the whole graph. Graphs may loop,
 * as when a rejected state leads back to apply, so the search walks them depth-first and remembers
 * the nodes it has visited.
 */
package com.belvefen.fsm.instance;

import com.belvefen.fsm.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a state graph: its name, its code and its outgoing transitions.
 */
public class State {

    private final String stateName;
    private final String stateCode;
    /**
     * getTransitions returns this list itself, so anything added to it changes the graph.
     */
    private final List<Transition> transitions = new ArrayList<>();

    public State(String stateName, String stateCode) {
        this.stateName = stateName;
        this.stateCode = stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void addTransition(Transition transition) {
        transitions.add(transition);
    }

    public List<Transition> getTransitions() {
        return transitions;
    }

    /**
     * 是否存在可迁移路径
     */
    public boolean canTransition() {
        return !transitions.isEmpty();
    }

    /**
     * Finds the state with this code reachable from this one, itself included; null when none.
     */
    public State findState(String stateCode) {
        return findState(stateCode, new ArrayList<>());
    }

    private State findState(String stateCode, List<State> visited) {
        // Stops endless recursion around cycles; State does not override equals, so contains
        // compares by identity.
        if (visited.contains(this)) {
            return null;
        }
        visited.add(this);
        if (this.stateCode.equals(stateCode)) {
            return this;
        }
        // Depth-first in insertion order: the first transition whose subgraph holds the code wins.
        for (Transition transition : transitions) {
            State found = transition.getTargetState().findState(stateCode, visited);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
