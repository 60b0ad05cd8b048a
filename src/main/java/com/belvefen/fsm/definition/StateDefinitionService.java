/*
 * Declares how a state graph is stored and fetched by definition code, plus the entity codes used
 * to look up its persisted tables.
 */
package com.belvefen.fsm.definition;

import com.belvefen.fsm.instance.State;

public interface StateDefinitionService {
    public final static String CODE_STATE_DEFINITION = "FSM_STATE_DEFINITION";
    public final static String CODE_STATE = "FSM_STATE";
    public final static String CODE_TRANSITION = "FSM_TRANSITION";

    public void addStateDefinition(String definitionCode,String definitionName,State state);

    public State getState(String definitionCode);

}
