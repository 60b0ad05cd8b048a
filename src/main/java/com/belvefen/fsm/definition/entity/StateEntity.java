/*
 * Gives typed ValueMap accessors for one state row. The row is linked to its definition through
 * definitionId and carries a flag saying whether it is that definition's root state.
 */
package com.belvefen.fsm.definition.entity;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

public class StateEntity extends ValueMap {

    public final static String STATE_ID = "stateId";

    public final static String DEFINITION_ID = "definitionId";

    public final static String STATE_CODE = "stateCode";

    public final static String STATE_NAME = "stateName";

    /**
     * StateQuery filters on this key alongside the definition code, so it selects a definition's
     * states by their root flag.
     */
    public final static String IS_ROOT_STATE = "isRootState";

    public StateEntity() {
    }

    public StateEntity(Map<String, Object> valueMap) {
        super(valueMap);
    }

    /**
     * Leaves stateId and isRootState unset; they must be set through their own setters.
     */
    public StateEntity(String definitionId, String stateCode, String stateName) {
        setDefinitionId(definitionId);
        setStateCode(stateCode);
        setStateName(stateName);
    }

    public void setStateId(String stateId) {
        super.setValue(STATE_ID, stateId);
    }

    public String getStateId() {
        return super.getValueAsString(STATE_ID);
    }

    public void setStateCode(String stateCode) {
        super.setValue(STATE_CODE, stateCode);
    }

    public String getStateCode() {
        return super.getValueAsString(STATE_CODE);
    }

    public void setStateName(String stateName) {
        super.setValue(STATE_NAME, stateName);
    }

    public String getStateName() {
        return super.getValueAsString(STATE_NAME);
    }

    public void setDefinitionId(String definitionId) {
        super.setValue(DEFINITION_ID, definitionId);
    }

    public String getDefinitionId() {
        return super.getValueAsString(DEFINITION_ID);
    }

    /**
     * Takes a boxed Boolean, so null can be passed as well as true or false.
     */
    public void setIsRootState(Boolean isRootState) {
        super.setValue(IS_ROOT_STATE, isRootState);
    }

    public Boolean getIsRootState() {
        return super.getValueAsBoolean(IS_ROOT_STATE);
    }
}
