/*
 * Gives typed ValueMap accessors for one transition row. The row holds the state it leaves
 * (stateId) and the state it enters (targetStateId). It also holds a handler, chosen by an integer
 * type code with a string of arguments, and a condition type with its own arguments.
 */
package com.belvefen.fsm.definition.entity;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

public class TransitionEntity extends ValueMap {

    /**
     * These are integer codes for the handler kind. setHandlerType accepts any Integer, so only
     * these four values correspond to a named kind.
     */
    public final static int HANDLER_TYPE_HTTP = 1;
    public final static int HANDLER_TYPE_EVENT = 2;
    public final static int HANDLER_TYPE_SPRING_BEAN = 3;
    public final static int HANDLER_TYPE_CLASS = 4;

    public final static String TRANSITION_ID = "transitionId";

    /**
     * Each key constant names the map entry; TransitionQuery also uses stateId as the name of the
     * parameter it reads from its map.
     */
    public final static String TRANSITION_CODE = "transitionCode";

    public final static String TRANSITION_NAME = "transitionName";

    public final static String STATE_ID = "stateId";//所属状态ID

    public final static String HANDLER_TYPE = "handlerType";

    public final static String HANDLER_ARGS = "handlerArgs";

    public final static String CONDITION_TYPE = "conditionType";

    public final static String CONDITION_ARGS = "conditionArgs";

    public final static String TARGET_STATE_ID = "targetStateId";//目标状态Id

    public TransitionEntity() {
    }

    public TransitionEntity(Map<String, Object> valueMap) {
        super(valueMap);
    }

    /**
     * Sets only the owning state and the code. The name, handler, condition and target are set
     * separately, and transitionId stays unset.
     */
    public TransitionEntity(String stateId,String transitionCode) {
        setStateId(stateId);
        setTransitionCode(transitionCode);
    }

    public void setTransitionId(String transitionId) {
        super.setValue(TRANSITION_ID, transitionId);
    }

    public String getTransitionId() {
        return super.getValueAsString(TRANSITION_ID);
    }

    public void setTransitionCode(String transitionCode) {
        super.setValue(TRANSITION_CODE, transitionCode);
    }

    public String getTransitionCode() {
        return super.getValueAsString(TRANSITION_CODE);
    }

    public void setTransitionName(String transitionName) {
        super.setValue(TRANSITION_NAME, transitionName);
    }

    public String getTransitionName() {
        return super.getValueAsString(TRANSITION_NAME);
    }

    public void setStateId(String stateId) {
        super.setValue(STATE_ID, stateId);
    }

    public String getStateId() {
        return super.getValueAsString(STATE_ID);
    }

    /**
     * Stored as an Integer, so a handler type can be passed as null.
     */
    public void setHandlerType(Integer handlerType) {
        super.setValue(HANDLER_TYPE, handlerType);
    }

    public Integer getHandlerType() {
        return super.getValueAsInteger(HANDLER_TYPE);
    }

    public void setHandlerArgs(String handlerArgs) {
        super.setValue(HANDLER_ARGS, handlerArgs);
    }

    public String getHandlerArgs() {
        return super.getValueAsString(HANDLER_ARGS);
    }

    public void setConditionType(Integer conditionType) {
        super.setValue(CONDITION_TYPE, conditionType);
    }

    public Integer getConditionType() {
        return super.getValueAsInteger(CONDITION_TYPE);
    }

    public void setConditionArgs(String conditionArgs) {
        super.setValue(CONDITION_ARGS, conditionArgs);
    }

    public String getConditionArgs() {
        return super.getValueAsString(CONDITION_ARGS);
    }

    public void setTargetStateId(String targetStateId) {
        super.setValue(TARGET_STATE_ID, targetStateId);
    }

    public String getTargetStateId() {
        return super.getValueAsString(TARGET_STATE_ID);
    }
}
