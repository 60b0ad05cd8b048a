/*
 * Gives typed accessors over a ValueMap for one state-definition record. Each getter and setter
 * reads or writes the map entry keyed by the matching constant.
 */
package com.belvefen.fsm.definition.entity;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

public class StateDefinitionEntity extends ValueMap {

    /**
     * These key strings double as query parameter names; for example, StateDefinitionQuery reads
     * definitionCode from its parameter map.
     */
    public final static String DEFINITION_ID = "definitionId";

    public final static String DEFINITION_NAME = "definitionName";

    public final static String DEFINITION_CODE = "definitionCode";

    public StateDefinitionEntity() {
    }

    public StateDefinitionEntity(Map<String, Object> valueMap) {
        super(valueMap);
    }

    /**
     * Sets only the code and the name; definitionId stays unset until it is assigned separately.
     */
    public StateDefinitionEntity(String definitionCode,String definitionName) {
        setDefinitionCode(definitionCode);
        setDefinitionName(definitionName);
    }

    public void setDefinitionId(String definitionId) {
        super.setValue(DEFINITION_ID, definitionId);
    }

    public String getDefinitionId() {
        return super.getValueAsString(DEFINITION_ID);
    }

    public void setDefinitionName(String definitionName) {
        super.setValue(DEFINITION_NAME, definitionName);
    }

    public String getDefinitionName() {
        return super.getValueAsString(DEFINITION_NAME);
    }

    public void setDefinitionCode(String definitionCode) {
        super.setValue(DEFINITION_CODE, definitionCode);
    }

    public String getDefinitionCode() {
        return super.getValueAsString(DEFINITION_CODE);
    }
}
