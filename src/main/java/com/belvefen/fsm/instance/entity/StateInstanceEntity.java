/*
 * Carries one state instance row as a key-value map. It offers typed getters and setters over
 * fixed keys for the instance ID, definition code, business key, current state code, and the
 * create and modify dates. Values are stored through the inherited setValue and read back through
 * getValueAsString or getValueAsDate.
 */
package com.belvefen.fsm.instance.entity;

import com.belvefen.fsm.instance.StateInstance;
import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class StateInstanceEntity extends ValueMap {

    /**
     * Map keys under which each field is stored. The instanceId and businessKey names match the
     * parameter keys that the service and StateInstanceQuery use for lookups.
     */
    public final static String INSTANCE_ID = "instanceId";
    public final static String DEFINITION_CODE = "definitionCode";
    public final static String BUSINESS_KEY = "businessKey";
    public final static String STATE_CODE = "stateCode";
    public final static String CREATE_DATE = "createDate";
    public final static String MODIFY_DATE = "modifyDate";

    public StateInstanceEntity() {
    }

    public StateInstanceEntity(Map<String, Object> map) {
        super(map);
    }

    public StateInstanceEntity(String instanceId, String businessKey, String stateCode) {
        setInstanceId(instanceId);
        setBusinessKey(businessKey);
        setStateCode(stateCode);
    }

    /**
     * Copies the four identity fields, taking the state code from stateInstance.getState(); the
     * create and modify dates stay unset. When called during afterTransition, getState() still
     * returns the old state.
     */
    public StateInstanceEntity(StateInstance stateInstance){
        setInstanceId(stateInstance.getInstanceId());
        setBusinessKey(stateInstance.getBusinessKey());
        setStateCode(stateInstance.getState().getStateCode());
        setDefinitionCode(stateInstance.getDefinitionCode());
    }

    public void setInstanceId(String instanceId) {
        super.setValue(INSTANCE_ID,instanceId);
    }

    public String getInstanceId() {
        return super.getValueAsString(INSTANCE_ID);
    }

    public void setBusinessKey(String businessKey) {
        super.setValue(BUSINESS_KEY,businessKey);
    }

    public String getBusinessKey() {
        return super.getValueAsString(BUSINESS_KEY);
    }

    public void setCreateDate(Date createDate) {
        super.setValue(CREATE_DATE,createDate);
    }

    public Date getCreateDate() {
        return super.getValueAsDate(CREATE_DATE);
    }

    public void setModifyDate(Date modifyDate) {
        super.setValue(MODIFY_DATE,modifyDate);
    }

    public Date getModifyDate() {
        return super.getValueAsDate(MODIFY_DATE);
    }

    public void setDefinitionCode(String definitionCode) {
        super.setValue(DEFINITION_CODE, definitionCode);
    }

    public String getDefinitionCode() {
        return super.getValueAsString(DEFINITION_CODE);
    }

    public void setStateCode(String stateCode) {
        super.setValue(STATE_CODE,stateCode);
    }

    public String getStateCode() {
        return super.getValueAsString(STATE_CODE);
    }
}
